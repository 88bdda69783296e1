/*
 * Holds nineteen Property values for one entry, each reached through its own getter and setter
 * that only read or write that field. Twelve of them form four triples whose names end in M, T or
 * N. All values start null and are stored without checks or copying.
 */
package es.zentetec.meteogalicia.model.prediccion.praias;

import es.zentetec.meteogalicia.model.prediccion.Property;

public class ItemPraia {

    private Property nomePraia;
    private Property idPraia;
    private Property dataPredicion;
    /**
     * One declaration covers sixteen fields, including the ceo, vento, pChoiva and ondas triples;
     * a field added here needs its own getter and setter written below by hand.
     */
    private Property temperaturaMaximaAire, temperaturaMinimaAire, ceoM, ceoT, ceoN, ventoM, ventoT, ventoN,
            pChoivaM, pChoivaT, pChoivaN, ondasM, ondasT, ondasN, UV, temperaturaAuga;

    public Property getNomePraia() {
        return nomePraia;
    }

    public void setNomePraia(Property nomePraia) {
        this.nomePraia = nomePraia;
    }

    public Property getIdPraia() {
        return idPraia;
    }

    public void setIdPraia(Property idPraia) {
        this.idPraia = idPraia;
    }

    public Property getDataPredicion() {
        return dataPredicion;
    }

    public void setDataPredicion(Property dataPredicion) {
        this.dataPredicion = dataPredicion;
    }

    public Property getTemperaturaMaximaAire() {
        return temperaturaMaximaAire;
    }

    public void setTemperaturaMaximaAire(Property temperaturaMaximaAire) {
        this.temperaturaMaximaAire = temperaturaMaximaAire;
    }

    public Property getTemperaturaMinimaAire() {
        return temperaturaMinimaAire;
    }

    public void setTemperaturaMinimaAire(Property temperaturaMinimaAire) {
        this.temperaturaMinimaAire = temperaturaMinimaAire;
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
     * Accessor names keep the lowercase p of pChoiva after get and set, as in getpChoivaM, so
     * renaming the field means renaming both accessors.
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

    public Property getOndasM() {
        return ondasM;
    }

    public void setOndasM(Property ondasM) {
        this.ondasM = ondasM;
    }

    public Property getOndasT() {
        return ondasT;
    }

    public void setOndasT(Property ondasT) {
        this.ondasT = ondasT;
    }

    public Property getOndasN() {
        return ondasN;
    }

    public void setOndasN(Property ondasN) {
        this.ondasN = ondasN;
    }

    /**
     * The field UV is written in capitals, so its accessors are getUV and setUV.
     */
    public Property getUV() {
        return UV;
    }

    public void setUV(Property UV) {
        this.UV = UV;
    }

    public Property getTemperaturaAuga() {
        return temperaturaAuga;
    }

    /**
     * Like every setter here, this one accepts null and overwrites any earlier value without
     * affecting other fields.
     */
    public void setTemperaturaAuga(Property temperaturaAuga) {
        this.temperaturaAuga = temperaturaAuga;
    }
}
