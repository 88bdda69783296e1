/*
 * Groups daily station records under one date: the date stays an unparsed string next to the list
 * of EstacionDiario entries.
 */
package es.zentetec.meteogalicia.model.observacion.estacions;

import java.util.List;

public class DatoDiario {

    /**
     * No date parsing is done here, so the string keeps whatever format it arrived in.
     */
    private String data;
    private List<EstacionDiario> listaEstacions;

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public List<EstacionDiario> getListaEstacions() {
        return listaEstacions;
    }

    public void setListaEstacions(List<EstacionDiario> listaEstacions) {
        this.listaEstacions = listaEstacions;
    }

}
