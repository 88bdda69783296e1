package es.zentetec.meteogalicia.model;

/**
 * One favourite of any kind: its numeric id, title, tipo (1 concello, 2 praia, 3 porto,
 * 4 estacion, 5 boia, 6 calidade do aire, 7 lugar) and whether it is the default one.
 */
public class FavoritosItem {

    private int id;
    private String title;
    private int tipo;
    private boolean isDefault;

    public FavoritosItem(int id, String title, int tipo, boolean isDefault) {
        this.id = id;
        this.title = title;
        this.tipo = tipo;
        this.isDefault = isDefault;
    }

    /**
     * For the kinds whose id is kept as text; the text must be a whole number.
     */
    public FavoritosItem(String id, String title, int tipo, boolean isDefault) {
        this(Integer.parseInt(id), title, tipo, isDefault);
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public int getTipo() {
        return tipo;
    }

    public boolean isDefault() {
        return isDefault;
    }
}
