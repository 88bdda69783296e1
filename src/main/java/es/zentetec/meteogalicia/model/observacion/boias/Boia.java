/*
 * Mutable station record holding an id, concello, estacion, idestacion, lntipo, provincia and UTM
 * coordinates, plus a default flag. The full constructor and every setter assign fields directly
 * with no checks, so nulls and duplicates pass through unchanged.
 */
package es.zentetec.meteogalicia.model.observacion.boias;

public class Boia {

    /**
     * _id is a String while idestacion is a separate nullable Integer; nothing here keeps the two
     * in step.
     */
    private String  _id,
            concello,
            estacion;
    private Integer idestacion;
    private String lntipo,
            provincia,
            utmx,
            utmy;
    /**
     * Primitive boolean, so it is false unless set to true.
     */
    private boolean isDefault;

    /**
     * Leaves every reference field null and isDefault false, for callers that fill the object
     * through setters.
     */
    public Boia() {
    }

    public Boia(String id, String concello, String estacion, Integer idestacion, String lntipo, String provincia, String utmx, String utmy, boolean isDefault) {
        this._id = id;
        this.concello = concello;
        this.estacion = estacion;
        this.idestacion = idestacion;
        this.lntipo = lntipo;
        this.provincia = provincia;
        this.utmx = utmx;
        this.utmy = utmy;
        this.isDefault = isDefault;
    }

    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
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

    public Integer getIdestacion() {
        return idestacion;
    }

    public void setIdestacion(Integer idestacion) {
        this.idestacion = idestacion;
    }

    public String getLntipo() {
        return lntipo;
    }

    public void setLntipo(String lntipo) {
        this.lntipo = lntipo;
    }

    public String getProvincia() {
        return provincia;
    }

    public void setProvincia(String provincia) {
        this.provincia = provincia;
    }

    public String getUtmx() {
        return utmx;
    }

    public void setUtmx(String utmx) {
        this.utmx = utmx;
    }

    public String getUtmy() {
        return utmy;
    }

    public void setUtmy(String utmy) {
        this.utmy = utmy;
    }

    /**
     * Read through isDefault() and written through setIsDefault, so the getter and setter names do
     * not share a suffix.
     */
    public boolean isDefault() {
        return isDefault;
    }

    public void setIsDefault(boolean aDefault) {
        isDefault = aDefault;
    }
}
