package es.zentetec.meteogalicia.model.observacion.boias;

/**
 * Latest wave reading of a buoy (Gson); dataLocal is "yyyy-MM-dd'T'HH:mm:ss".
 */
public class BoiaEstadoOndas {

    private String dataLocal;

    public String getDataLocal() {
        return dataLocal;
    }
}
