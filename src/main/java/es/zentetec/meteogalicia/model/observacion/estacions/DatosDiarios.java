/*
 * Top-level holder whose single field is the list of DatoDiario entries, each pairing a date with
 * station records.
 */
package es.zentetec.meteogalicia.model.observacion.estacions;

import java.util.List;

/** ROOT Json-file */
public class DatosDiarios {

    /**
     * Null until the setter runs.
     */
    private List<DatoDiario> listDatosDiarios;

    public List<DatoDiario> getListDatosDiarios() {
        return listDatosDiarios;
    }

    public void setListDatosDiarios(List<DatoDiario> listDatosDiarios) {
        this.listDatosDiarios = listDatosDiarios;
    }

}
