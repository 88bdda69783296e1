package es.zentetec.meteogalicia.model;

import java.util.List;

/**
 * A section of the favourites screen; its id is the tipo of the FavoritosItem it holds.
 */
public class FavoritosItemHeader {

    private int id;
    private String title;
    private List<FavoritosItem> items;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<FavoritosItem> getItems() {
        return items;
    }

    public void setItems(List<FavoritosItem> items) {
        this.items = items;
    }
}
