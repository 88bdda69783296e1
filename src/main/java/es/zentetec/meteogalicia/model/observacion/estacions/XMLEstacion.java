/*
 * Links XMLDiarios to its XMLData node, and the data field is null until set.
 */
package es.zentetec.meteogalicia.model.observacion.estacions;

public class XMLEstacion {

    private XMLData data;

    public XMLData getData() {
        return data;
    }

    public void setData(XMLData data) {
        this.data = data;
    }

}
