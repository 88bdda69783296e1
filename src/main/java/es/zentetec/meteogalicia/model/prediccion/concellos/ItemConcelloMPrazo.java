/*
 * Holds one forecast row in the MPrazo form, with a single ceo, vento and pChoiva value in place
 * of the M, T and N variants of ItemConcello, plus an idConcello field. All values are Property
 * wrappers set and read through plain accessors.
 */
package es.zentetec.meteogalicia.model.prediccion.concellos;

import es.zentetec.meteogalicia.model.prediccion.Property;

public class ItemConcelloMPrazo {

    private Property dataPredicion;
    private Property nomeConcello;
    /**
     * The id here is a Property as well, unlike the plain Integer id in ItemObservacionConcello.
     */
    private Property idConcello;
    private Property ceo;
    private Property vento;
    private Property pChoiva;
    private Property tMax;
    private Property tMin;

    public Property getDataPredicion() {
        return dataPredicion;
    }

    public void setDataPredicion(Property dataPredicion) {
        this.dataPredicion = dataPredicion;
    }

    public Property getNomeConcello() {
        return nomeConcello;
    }

    public void setNomeConcello(Property nomeConcello) {
        this.nomeConcello = nomeConcello;
    }

    public Property getIdConcello() {
        return idConcello;
    }

    public void setIdConcello(Property idConcello) {
        this.idConcello = idConcello;
    }

    public Property getCeo() {
        return ceo;
    }

    public void setCeo(Property ceo) {
        this.ceo = ceo;
    }

    public Property getVento() {
        return vento;
    }

    public void setVento(Property vento) {
        this.vento = vento;
    }

    public Property getpChoiva() {
        return pChoiva;
    }

    public void setpChoiva(Property pChoiva) {
        this.pChoiva = pChoiva;
    }

    /**
     * Accessor names keep the lowercase t of tMax and tMin, so they match the field names after
     * get and set.
     */
    public Property gettMax() {
        return tMax;
    }

    public void settMax(Property tMax) {
        this.tMax = tMax;
    }

    public Property gettMin() {
        return tMin;
    }

    public void settMin(Property tMin) {
        this.tMin = tMin;
    }
}
