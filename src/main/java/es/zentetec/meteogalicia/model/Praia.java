package es.zentetec.meteogalicia.model;

/**
 * A beach, its position and its concello. In the search lists a row with no concello is a
 * header. Passed between fragments as Gson JSON.
 */
public class Praia {

    private String _id;
    private String nome;
    private Double latitude;
    private Double lonxitude;
    private String concello;
    private boolean isDefault;

    public Praia() {
    }

    public Praia(String _id, String nome, Double latitude, Double lonxitude, String concello, boolean isDefault) {
        this._id = _id;
        this.nome = nome;
        this.latitude = latitude;
        this.lonxitude = lonxitude;
        this.concello = concello;
        this.isDefault = isDefault;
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

    public Double getLatitude() {
        return latitude;
    }

    public Double getLonxitude() {
        return lonxitude;
    }

    public String getConcello() {
        return concello;
    }

    public void setConcello(String concello) {
        this.concello = concello;
    }

    public boolean isDefault() {
        return isDefault;
    }
}
