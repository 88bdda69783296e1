/*
 * Holds a port's id, name and default flag, all set once in the constructor with no setters.
 */
package es.zentetec.meteogalicia.model;

/**
 * A port with tide forecasts.
 */
public class Porto {

    private String _id;
    private String nome;
    private boolean isDefault;

    public Porto(String _id, String nome, boolean isDefault) {
        this._id = _id;
        this.nome = nome;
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
