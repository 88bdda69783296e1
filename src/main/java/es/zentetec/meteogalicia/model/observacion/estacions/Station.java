/*
 * Gson fills these private fields from the JSON keys of the same names, and the class exposes them
 * only through getters, so a Station is read-only once parsed.
 */
package es.zentetec.meteogalicia.model.observacion.estacions;

/**
 * Current state of one weather station (Gson, an entry of StateStations.listEstadoActual).
 * dataLocal is "yyyy-MM-dd'T'HH:mm:ss"; -9999 marks a missing value or icon.
 */
public class Station {

    private Integer idEstacion;
    private String estacion;
    private String concello;
    private String provincia;
    /**
     * Boxed types stay null when the JSON lacks the key, so callers must check before unboxing.
     */
    private Double lat;
    private Double lon;
    /**
     * UTM coordinates are kept as text, as the JSON gives them, while lat and lon are parsed as
     * numbers.
     */
    private String utmx;
    private String utmy;
    private String dataLocal;
    private Double valorTemperatura;
    private Double valorSensTermica;
    /**
     * Integer rather than int, so an absent icon key leaves null instead of 0.
     */
    private Integer lnIconoCeo;
    private Integer lnIconoTemperatura;
    private Integer lnIconoVento;

    public Integer getIdEstacion() {
        return idEstacion;
    }

    public String getEstacion() {
        return estacion;
    }

    public String getConcello() {
        return concello;
    }

    public String getProvincia() {
        return provincia;
    }

    public Double getLat() {
        return lat;
    }

    public Double getLon() {
        return lon;
    }

    public String getUtmx() {
        return utmx;
    }

    public String getUtmy() {
        return utmy;
    }

    public String getDataLocal() {
        return dataLocal;
    }

    public Double getValorTemperatura() {
        return valorTemperatura;
    }

    public Double getValorSensTermica() {
        return valorSensTermica;
    }

    public Integer getLnIconoCeo() {
        return lnIconoCeo;
    }

    public Integer getLnIconoTemperatura() {
        return lnIconoTemperatura;
    }

    public Integer getLnIconoVento() {
        return lnIconoVento;
    }
}
