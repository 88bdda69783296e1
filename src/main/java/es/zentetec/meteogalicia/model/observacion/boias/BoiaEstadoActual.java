/*
 * Current state of stations split into two separate lists, one of BoiaEstadoMeteo and one of
 * BoiaEstadoOndas; the setters store the given lists by reference and both stay null until set.
 */
package es.zentetec.meteogalicia.model.observacion.boias;

import java.util.List;

public class BoiaEstadoActual {

    private List<BoiaEstadoMeteo> listEstadoActualMeteo;
    private List<BoiaEstadoOndas> listEstadoActualOndas;

    public List<BoiaEstadoMeteo> getListEstadoActualMeteo() {
        return listEstadoActualMeteo;
    }

    public void setListEstadoActualMeteo(List<BoiaEstadoMeteo> listEstadoActualMeteo) {
        this.listEstadoActualMeteo = listEstadoActualMeteo;
    }

    public List<BoiaEstadoOndas> getListEstadoActualOndas() {
        return listEstadoActualOndas;
    }

    public void setListEstadoActualOndas(List<BoiaEstadoOndas> listEstadoActualOndas) {
        this.listEstadoActualOndas = listEstadoActualOndas;
    }
}
