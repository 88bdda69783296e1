/*
 * Top-level wrapper whose single estacion field holds an XMLBoiaEstacion, null until set.
 */
package es.zentetec.meteogalicia.model.observacion.boias;

public class XMLBoiaEstadoActual {

    private XMLBoiaEstacion estacion;

    public XMLBoiaEstacion getEstacion() {
        return estacion;
    }

    public void setEstacion(XMLBoiaEstacion estacion) {
        this.estacion = estacion;
    }
}
