/*
 * Root of the chain XMLDiarios, then XMLEstacion, then XMLData, then the parametro list.
 */
package es.zentetec.meteogalicia.model.observacion.estacions;

// Root
public class XMLDiarios {

    private XMLEstacion estacion;

    public XMLEstacion getEstacion() {
        return estacion;
    }

    public void setEstacion(XMLEstacion estacion) {
        this.estacion = estacion;
    }
}
