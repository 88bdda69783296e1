/*
 * Holds a place with its saved id, concello code, latitude, longitude, name and default flag; the
 * setters let a place be filled in after it is built.
 */
package es.zentetec.meteogalicia.model;

/**
 * A MeteoSIX place: its saved id (0 while not saved), concello code, position and name. Passed
 * between fragments as Gson JSON.
 */
public class Lugar {

    /**
     * Primitive, so the constructor's Integer id must not be null: it is unboxed here.
     */
    private int _id;
    private String idConcello;
    private Double lat;
    private Double lng;
    private String nome;
    /**
     * Boxed, so it stays null after the no-argument constructor, and getDefault returns it
     * unchanged.
     */
    private Boolean isDefault;

    public Lugar() {
    }

    public Lugar(Integer _id, String idConcello, Double lat, Double lng, String nome, Boolean isDefault) {
        this._id = _id;
        this.idConcello = idConcello;
        this.lat = lat;
        this.lng = lng;
        this.nome = nome;
        this.isDefault = isDefault;
    }

    public int get_id() {
        return _id;
    }

    public void set_id(int _id) {
        this._id = _id;
    }

    public String getIdConcello() {
        return idConcello;
    }

    public Double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public Double getLng() {
        return lng;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }

    public String getNome() {
        return nome;
    }

    public void setNome(String nome) {
        this.nome = nome;
    }

    public Boolean getDefault() {
        return isDefault;
    }
}
