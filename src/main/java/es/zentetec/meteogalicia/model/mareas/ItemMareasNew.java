package es.zentetec.meteogalicia.model.mareas;

import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

import es.zentetec.meteogalicia.model.prediccion.mareas.PropertyMareas;

/**
 * Tides of one port and day: the port name and at least one inline mareas element. Other item
 * elements are skipped.
 */
@Root(name = "item", strict = false)
public class ItemMareasNew {

    @Element(name = "nomePorto")
    private String nomePorto;

    @ElementList(inline = true, entry = "mareas")
    private List<PropertyMareas> mareas;

    public String getNomePorto() {
        return nomePorto;
    }

    public List<PropertyMareas> getMareas() {
        return mareas;
    }
}
