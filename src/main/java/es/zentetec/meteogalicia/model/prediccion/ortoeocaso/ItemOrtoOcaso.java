/*
 * Holds seven Property values for one entry, each with a getter that returns the stored reference
 * and a setter that replaces it. Nothing checks that values are present or consistent with each
 * other, and every field starts as null.
 */
package es.zentetec.meteogalicia.model.prediccion.ortoeocaso;

import es.zentetec.meteogalicia.model.prediccion.Property;

public class ItemOrtoOcaso {

    /**
     * The fields are independent: for example, setting horaOrto or horaOcaso does not change
     * duracion or horaMediodia, so a caller must set each one itself.
     */
    private Property dataPredicion;
    private Property horaOrto;
    private Property horaOcaso;
    private Property horaMediodia;
    private Property duracion;
    private Property nomeZona;
    private Property tipoZona;

    public Property getDataPredicion() {
        return dataPredicion;
    }

    public void setDataPredicion(Property dataPredicion) {
        this.dataPredicion = dataPredicion;
    }

    public Property getHoraOrto() {
        return horaOrto;
    }

    public void setHoraOrto(Property horaOrto) {
        this.horaOrto = horaOrto;
    }

    public Property getHoraOcaso() {
        return horaOcaso;
    }

    public void setHoraOcaso(Property horaOcaso) {
        this.horaOcaso = horaOcaso;
    }

    public Property getHoraMediodia() {
        return horaMediodia;
    }

    public void setHoraMediodia(Property horaMediodia) {
        this.horaMediodia = horaMediodia;
    }

    public Property getDuracion() {
        return duracion;
    }

    public void setDuracion(Property duracion) {
        this.duracion = duracion;
    }

    public Property getNomeZona() {
        return nomeZona;
    }

    public void setNomeZona(Property nomeZona) {
        this.nomeZona = nomeZona;
    }

    public Property getTipoZona() {
        return tipoZona;
    }

    /**
     * Setters may be called in any order, null is accepted, and a repeated call overwrites the
     * earlier value.
     */
    public void setTipoZona(Property tipoZona) {
        this.tipoZona = tipoZona;
    }

}
