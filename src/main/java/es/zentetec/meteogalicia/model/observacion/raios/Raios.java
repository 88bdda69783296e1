/*
 * Holds the integer data for this feed: three lists of Integer and two single Integer counts, each
 * exposed through a plain getter and setter that do no checks and derive no values.
 */
package es.zentetec.meteogalicia.model.observacion.raios;

import java.util.List;

public class Raios {

    /**
     * Each list is null until set and can hold null elements, because its elements are boxed
     * Integer. Nothing here requires the three lists to have matching lengths.
     */
    private List<Integer> arrayRaiosHistoricoNeg;
    private List<Integer> arrayRaiosHistoricoPos;
    private List<Integer> intervaloValido;
    /**
     * Boxed, so an absent count stays null instead of reading as zero.
     */
    private Integer raiosGalicia;
    private Integer raiosTotal;

    public List<Integer> getArrayRaiosHistoricoNeg() {
        return arrayRaiosHistoricoNeg;
    }

    public void setArrayRaiosHistoricoNeg(List<Integer> arrayRaiosHistoricoNeg) {
        this.arrayRaiosHistoricoNeg = arrayRaiosHistoricoNeg;
    }

    public List<Integer> getArrayRaiosHistoricoPos() {
        return arrayRaiosHistoricoPos;
    }

    public void setArrayRaiosHistoricoPos(List<Integer> arrayRaiosHistoricoPos) {
        this.arrayRaiosHistoricoPos = arrayRaiosHistoricoPos;
    }

    public List<Integer> getIntervaloValido() {
        return intervaloValido;
    }

    public void setIntervaloValido(List<Integer> intervaloValido) {
        this.intervaloValido = intervaloValido;
    }

    public Integer getRaiosGalicia() {
        return raiosGalicia;
    }

    public void setRaiosGalicia(Integer raiosGalicia) {
        this.raiosGalicia = raiosGalicia;
    }

    public Integer getRaiosTotal() {
        return raiosTotal;
    }

    public void setRaiosTotal(Integer raiosTotal) {
        this.raiosTotal = raiosTotal;
    }

}
