/*
 * Holds one air-quality entry made of an identifier, a display name and a default flag, each of
 * which its setter can change later.
 */
package es.zentetec.meteogalicia.model.observacion.calidade;

public class CalidadeAire {

    private String _id;
    private String nome;
    private boolean isDefault;

    /**
     * All three values are stored as given, with no null or empty checks.
     */
    public CalidadeAire(String id, String nome, boolean isDefault) {
        this._id = id;
        this.nome = nome;
        this.isDefault = isDefault;
    }

    public boolean isDefault() {
        return isDefault;
    }

    public void setIsDefault(boolean aDefault) {
        isDefault = aDefault;
    }

    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public String getNome() {
        return nome;
    }

    public void setNome(String nome) {
        this.nome = nome;
    }
}
