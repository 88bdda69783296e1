package es.zentetec.meteogalicia.model.prediccion.mareas;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Root;

/**
 * One tide: its state (high or low water), time and height in metres, shown as given. Read from
 * the attributes of a mareas element of the tide feed, or by Gson from the keys of the same names.
 */
@Root(name = "mareas", strict = false)
public class PropertyMareas {

    @Attribute(name = "estado")
    private String estado;

    @Attribute(name = "hora")
    private String hora;

    @Attribute(name = "altura")
    private String altura;

    public String getEstado() {
        return estado;
    }

    public String getHora() {
        return hora;
    }

    public String getAltura() {
        return altura;
    }
}
