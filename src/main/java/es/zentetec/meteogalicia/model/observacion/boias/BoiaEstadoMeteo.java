/*
 * Flat, mutable record of one station's latest meteo reading: location, naming and timestamp
 * fields as strings, icon codes, ide and tipo as nullable Integers, and two temperatures as
 * nullable Floats. Only plain getters and setters exist, with no conversion or validation, so
 * every field starts null and holds whatever the caller sets.
 */
package es.zentetec.meteogalicia.model.observacion.boias;

public class BoiaEstadoMeteo {

    /**
     * latitude and lonxitude are strings, and both a local and a UTC timestamp are kept as
     * unparsed text, so any arithmetic or date handling must parse them first.
     */
    private String concello,
            dataLocal,
            dataUTC,
            latitude,
            lonxitude,
            nome,
            provincia;
    /**
     * Boxed Integers let a missing code or id stay null rather than read as zero; unboxing a null
     * one into an int throws NullPointerException.
     */
    private Integer icono_temp,
            icono_vento,
            ide,
            tipo;
    /**
     * Boxed Floats, so an unset temperature stays null instead of showing 0.0 as a primitive float
     * would.
     */
    private Float temp_superficie_auga,
            temperatura;

    public String getConcello() {
        return concello;
    }

    public void setConcello(String concello) {
        this.concello = concello;
    }

    public String getDataLocal() {
        return dataLocal;
    }

    public void setDataLocal(String dataLocal) {
        this.dataLocal = dataLocal;
    }

    public String getDataUTC() {
        return dataUTC;
    }

    public void setDataUTC(String dataUTC) {
        this.dataUTC = dataUTC;
    }

    public Integer getIcono_temp() {
        return icono_temp;
    }

    public void setIcono_temp(Integer icono_temp) {
        this.icono_temp = icono_temp;
    }

    public Integer getIcono_vento() {
        return icono_vento;
    }

    public void setIcono_vento(Integer icono_vento) {
        this.icono_vento = icono_vento;
    }

    public Integer getIde() {
        return ide;
    }

    public void setIde(Integer ide) {
        this.ide = ide;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLonxitude() {
        return lonxitude;
    }

    public void setLonxitude(String lonxitude) {
        this.lonxitude = lonxitude;
    }

    public String getNome() {
        return nome;
    }

    public void setNome(String nome) {
        this.nome = nome;
    }

    public String getProvincia() {
        return provincia;
    }

    public void setProvincia(String provincia) {
        this.provincia = provincia;
    }

    public Float getTemp_superficie_auga() {
        return temp_superficie_auga;
    }

    public void setTemp_superficie_auga(Float temp_superficie_auga) {
        this.temp_superficie_auga = temp_superficie_auga;
    }

    public Float getTemperatura() {
        return temperatura;
    }

    public void setTemperatura(Float temperatura) {
        this.temperatura = temperatura;
    }

    public Integer getTipo() {
        return tipo;
    }

    public void setTipo(Integer tipo) {
        this.tipo = tipo;
    }
}
