/*
 * Middle level of the XMLDiarios tree, carrying the list of XMLPropertyParametro entries.
 */
package es.zentetec.meteogalicia.model.observacion.estacions;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class XMLData {

    /**
     * Gson reads the JSON key parametro into this list.
     */
    @SerializedName("parametro")
    private List<XMLPropertyParametro> parametro;

    public List<XMLPropertyParametro> getParametro() {
        return parametro;
    }

    public void setParametro(List<XMLPropertyParametro> parametro) {
        this.parametro = parametro;
    }
}
