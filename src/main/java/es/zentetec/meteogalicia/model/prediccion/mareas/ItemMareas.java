/*
 * Groups three Property values with a list of PropertyMareas for one entry, and Gson's
 * SerializedName annotation binds the list field to the key mareas. Each accessor passes the
 * stored reference through unchanged, so all fields start null and setters may run in any order.
 */
package es.zentetec.meteogalicia.model.prediccion.mareas;

import com.google.gson.annotations.SerializedName;

import es.zentetec.meteogalicia.model.prediccion.Property;

import java.util.List;

public class ItemMareas {

    private Property dataPredicion;
    private Property nomePorto;
    private Property idPorto;
    /**
     * The getter hands back the same list object the setter stored, with no copy, so adding or
     * removing elements through either reference changes this item as well.
     */
    @SerializedName("mareas")
    private List<PropertyMareas> mareas;

    public Property getDataPredicion() {
        return dataPredicion;
    }

    public void setDataPredicion(Property dataPredicion) {
        this.dataPredicion = dataPredicion;
    }

    public Property getNomePorto() {
        return nomePorto;
    }

    public void setNomePorto(Property nomePorto) {
        this.nomePorto = nomePorto;
    }

    public Property getIdPorto() {
        return idPorto;
    }

    public void setIdPorto(Property idPorto) {
        this.idPorto = idPorto;
    }

    public List<PropertyMareas> getMareas() {
        return mareas;
    }

    public void setMareas(List<PropertyMareas> mareas) {
        this.mareas = mareas;
    }
}
