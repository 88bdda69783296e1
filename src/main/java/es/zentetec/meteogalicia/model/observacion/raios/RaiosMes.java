package es.zentetec.meteogalicia.model.observacion.raios;

import java.util.List;

/**
 * The days of a month that have lightning data (Gson), as epoch milliseconds.
 */
public class RaiosMes {

    private List<Long> datas;

    public List<Long> getDatas() {
        return datas;
    }
}
