/*
 * Holds one observation for a concello with plain typed values instead of Property wrappers: ids
 * and the ico fields as Integer, temperatures as Double, and timestamps and name as String. The
 * same moment is kept twice, as dataUTC and dataLocal text, and nothing here converts one into the
 * other.
 */
package es.zentetec.meteogalicia.model.prediccion.concellos;

public class ItemObservacionConcello {

    /**
     * All numeric fields are boxed, so missing values read back as null, and unboxing such a null
     * into an int or double throws NullPointerException.
     */
    private Integer idConcello;
    private String dataUTC;
    private String dataLocal;
    private Double temperatura;
    private Double sensacionTermica;
    private Integer icoEstadoCeo;
    private Integer icoVento;
    private String nomeConcello;

    /**
     * Returned as the stored text, with no time zone parsing in this class.
     */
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

    public Integer getIcoEstadoCeo() {
        return icoEstadoCeo;
    }

    public void setIcoEstadoCeo(Integer icoEstadoCeo) {
        this.icoEstadoCeo = icoEstadoCeo;
    }

    public Integer getIcoVento() {
        return icoVento;
    }

    public void setIcoVento(Integer icoVento) {
        this.icoVento = icoVento;
    }

    public Integer getIdConcello() {
        return idConcello;
    }

    public void setIdConcello(Integer idConcello) {
        this.idConcello = idConcello;
    }

    public String getNomeConcello() {
        return nomeConcello;
    }

    public void setNomeConcello(String nomeConcello) {
        this.nomeConcello = nomeConcello;
    }

    public Double getSensacionTermica() {
        return sensacionTermica;
    }

    public void setSensacionTermica(Double sensacionTermica) {
        this.sensacionTermica = sensacionTermica;
    }

    public Double getTemperatura() {
        return temperatura;
    }

    public void setTemperatura(Double temperatura) {
        this.temperatura = temperatura;
    }
}
