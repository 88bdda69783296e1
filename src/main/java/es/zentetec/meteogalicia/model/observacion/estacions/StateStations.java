/*
 * Holds the current-state list of Station entries in one field, returned and replaced as a whole
 * reference.
 */
package es.zentetec.meteogalicia.model.observacion.estacions;

import java.util.List;

public class StateStations {

    private List<Station> listEstadoActual;

    public List<Station> getListEstadoActual() {
        return listEstadoActual;
    }

    public void setListEstadoActual(List<Station> listEstadoActual) {
        this.listEstadoActual = listEstadoActual;
    }

}
