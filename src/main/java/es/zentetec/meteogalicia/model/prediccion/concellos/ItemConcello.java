/*
 * Holds one forecast row for a concello in which every value, including the date and the name, is
 * wrapped in a Property instead of a plain type. The ceo, vento and pChoiva values each come in
 * three variants suffixed M, T and N, while tMax and tMin appear once each. The accessors only
 * read and write fields, without checks.
 */
package es.zentetec.meteogalicia.model.prediccion.concellos;

import es.zentetec.meteogalicia.model.prediccion.Property;

public class ItemConcello {

    /**
     * Every field is null until its setter runs, so callers must check before reading the Property
     * inside.
     */
    private Property dataPredicion;
    private Property nomeConcello;
    private Property ceoM;
    private Property ceoT;
    private Property ceoN;
    private Property tMax;
    private Property tMin;
    private Property ventoM;
    private Property ventoT;
    private Property ventoN;
    private Property pChoivaM;
    private Property pChoivaT;
    private Property pChoivaN;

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

    public Property getCeoM() {
        return ceoM;
    }

    public void setCeoM(Property ceoM) {
        this.ceoM = ceoM;
    }

    public Property getCeoT() {
        return ceoT;
    }

    public void setCeoT(Property ceoT) {
        this.ceoT = ceoT;
    }

    public Property getCeoN() {
        return ceoN;
    }

    public void setCeoN(Property ceoN) {
        this.ceoN = ceoN;
    }

    /**
     * Accessor names such as gettMax keep the field's lowercase first letter, so the part after
     * get matches the field tMax exactly.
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

    public Property getVentoM() {
        return ventoM;
    }

    public void setVentoM(Property ventoM) {
        this.ventoM = ventoM;
    }

    public Property getVentoT() {
        return ventoT;
    }

    public void setVentoT(Property ventoT) {
        this.ventoT = ventoT;
    }

    public Property getVentoN() {
        return ventoN;
    }

    public void setVentoN(Property ventoN) {
        this.ventoN = ventoN;
    }

    /**
     * The same naming applies here: getpChoivaM pairs with the field pChoivaM.
     */
    public Property getpChoivaM() {
        return pChoivaM;
    }

    public void setpChoivaM(Property pChoivaM) {
        this.pChoivaM = pChoivaM;
    }

    public Property getpChoivaT() {
        return pChoivaT;
    }

    public void setpChoivaT(Property pChoivaT) {
        this.pChoivaT = pChoivaT;
    }

    public Property getpChoivaN() {
        return pChoivaN;
    }

    public void setpChoivaN(Property pChoivaN) {
        this.pChoivaN = pChoivaN;
    }
}
