package es.zentetec.meteogalicia.model.prediccion.faseslua;

import java.util.List;

import es.zentetec.meteogalicia.model.lua.ItemFasesLuaNew;

/**
 * The moon phases of one month, headed by the month name.
 */
public class SectionFasesLua {
    private String name;
    private List<ItemFasesLuaNew> items;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<ItemFasesLuaNew> getItems() {
        return items;
    }

    public void setItems(List<ItemFasesLuaNew> items) {
        this.items = items;
    }
}
