package es.zentetec.meteogalicia.model.observacion.estacions;

import java.util.List;

/**
 * The daily measures of one station (Gson, an entry of DatoDiario.listaEstacions).
 */
public class EstacionDiario {

    private List<MedidaEstacion> listaMedidas;

    public List<MedidaEstacion> getListaMedidas() {
        return listaMedidas;
    }
}
