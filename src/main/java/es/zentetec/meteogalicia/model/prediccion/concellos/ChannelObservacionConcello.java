/*
 * Holds the list of ItemObservacionConcello entries in one field. The setter stores the list it
 * receives, whose parameter name differs from the field name.
 */
package es.zentetec.meteogalicia.model.prediccion.concellos;

import java.util.List;

public class ChannelObservacionConcello {

    private List<ItemObservacionConcello> listaObservacionConcellos;

    public List<ItemObservacionConcello> getListaObservacionConcellos() {
        return listaObservacionConcellos;
    }

    public void setListaObservacionConcellos(List<ItemObservacionConcello> observacionConcellos) {
        this.listaObservacionConcellos = observacionConcellos;
    }

}
