/*
 * Wrapper for the list of Boia station records under listaEstacionsPlt; the list is stored by
 * reference and may be null.
 */
package es.zentetec.meteogalicia.model.observacion.boias;

import java.util.List;

public class Boias {

    private List<Boia> listaEstacionsPlt;

    public List<Boia> getListaEstacionsPlt() {
        return listaEstacionsPlt;
    }

    public void setListaEstacionsPlt(List<Boia> listaEstacionsPlt) {
        this.listaEstacionsPlt = listaEstacionsPlt;
    }
}
