/*
 * Holds one drawer row for MenuAdapter; when the row is tapped, NavigationDrawerFragment passes
 * getId to the host activity as the section id.
 */
package es.zentetec.meteogalicia.model;

import java.util.List;

/**
 * One drawer entry: the section id, its title and its normal and selected icons.
 */
public class MenuItemHeader {

    private int id;
    private String title;
    private int icon;
    private int iconSelected;
    private List<MenuItemHeader> items;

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

    public int getIcon() {
        return icon;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public int getIconSelected() {
        return iconSelected;
    }

    public void setIconSelected(int iconSelected) {
        this.iconSelected = iconSelected;
    }

    public void setItems(List<MenuItemHeader> items) {
        this.items = items;
    }
}
