/*
 * Holds one weather station: id, latitude and longitude as text, UTM x and y, province, concello,
 * station name and default flag. Equality and hash use only _id, so a HashSet or List.indexOf
 * matches a station by id whatever its other fields hold.
 */
package es.zentetec.meteogalicia.model;

import java.util.Objects;

/**
 * A weather station row of the local table. Two stations with the same id are equal, so a station
 * found by one query can be looked up in a list from another.
 */
public class Estacion {

    /**
     * Key of equals and hashCode; changing it with set_id while the object is in a HashSet or
     * HashMap leaves it under its old hash.
     */
    private String _id;
    private String latitude;
    private String lonxitude;
    private Double utm_x;
    private Double utm_y;
    private String provincia;
    private String concello;
    private String estacion;
    private boolean isDefault;

    public Estacion() {
    }

    public Estacion(String _id, String latitude, String lonxitude, Double utm_x, Double utm_y, String provincia,
                    String concello, String estacion, boolean isDefault) {
        this._id = _id;
        this.latitude = latitude;
        this.lonxitude = lonxitude;
        this.utm_x = utm_x;
        this.utm_y = utm_y;
        this.provincia = provincia;
        this.concello = concello;
        this.estacion = estacion;
        this.isDefault = isDefault;
    }

    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLonxitude() {
        return lonxitude;
    }

    public String getProvincia() {
        return provincia;
    }

    public void setProvincia(String provincia) {
        this.provincia = provincia;
    }

    public String getConcello() {
        return concello;
    }

    public void setConcello(String concello) {
        this.concello = concello;
    }

    public String getEstacion() {
        return estacion;
    }

    public void setEstacion(String estacion) {
        this.estacion = estacion;
    }

    public boolean isDefault() {
        return isDefault;
    }

    @Override
    public boolean equals(Object o) {
        // With a null _id a station equals only itself, so two stations without ids never match.
        return this == o || o instanceof Estacion && _id != null && _id.equals(((Estacion) o)._id);
    }

    @Override
    public int hashCode() {
        // Objects.hashCode gives 0 for a null id, in line with equals.
        return Objects.hashCode(_id);
    }
}
