/*
 * Holds the list of WebCam entries. The field is declared after its accessors, which Java allows.
 */
package es.zentetec.meteogalicia.model.observacion.webcams;

import java.util.List;

public class StateWebCams {

    // Root Json-file
    public List<WebCam> getListaCamaras() {
        return listaCamaras;
    }

    public void setListaCamaras(List<WebCam> listaCamaras) {
        this.listaCamaras = listaCamaras;
    }

    /**
     * Null until the setter runs.
     */
    private List<WebCam> listaCamaras;


}
