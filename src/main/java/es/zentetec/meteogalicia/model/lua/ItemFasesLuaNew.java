package es.zentetec.meteogalicia.model.lua;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * One moon phase: data as "dd/MM/yyyy HH:mm", the phase name and its id, which names the icon
 * (wl + id). Other item elements are skipped.
 */
@Root(name = "item", strict = false)
public class ItemFasesLuaNew {

    @Element(name = "data")
    private String data;

    @Element(name = "estado")
    private String estado;

    @Element(name = "idLua")
    private String idLua;

    public String getData() {
        return data;
    }

    public String getEstado() {
        return estado;
    }

    public String getIdLua() {
        return idLua;
    }
}
