package es.zentetec.meteogalicia.model;

/**
 * A concello as the app lists it: its 5-digit code, name and UTM coordinates. Passed between
 * fragments as Gson JSON.
 */
public class Concello {

    private String _id;
    private String nome;
    private Double utmX;
    private Double utmY;
    private boolean isDefault;

    public Concello(String _id, String nome, Double utmX, Double utmY, boolean isDefault) {
        this._id = _id;
        this.nome = nome;
        this.utmX = utmX;
        this.utmY = utmY;
        this.isDefault = isDefault;
    }

    public String get_id() {
        return _id;
    }

    public String getNome() {
        return nome;
    }

    public boolean isDefault() {
        return isDefault;
    }
}
