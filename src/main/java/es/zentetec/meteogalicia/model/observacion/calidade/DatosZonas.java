/*
 * Wraps one list of DatosZona records, returned as the same reference that was set, or null if
 * none was set.
 */
package es.zentetec.meteogalicia.model.observacion.calidade;

import java.util.List;

public class DatosZonas {

    private List<DatosZona> datosZona;

    public List<DatosZona> getDatosZona() {
        return datosZona;
    }

    public void setDatosZona(List<DatosZona> datosZona) {
        this.datosZona = datosZona;
    }

}
