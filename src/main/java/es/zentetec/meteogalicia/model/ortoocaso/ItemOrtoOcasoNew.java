/*
 * Maps one item element of an RSS feed into string fields for zone, date and time data through
 * Simple XML annotations. Every value, hours and duration included, stays as raw element text, so
 * any parsing or formatting happens in the caller. Each field has one getter and one setter, with
 * no conversion.
 */
package es.zentetec.meteogalicia.model.ortoocaso;

import org.simpleframework.xml.Element;

@Element(name = "item")
public class ItemOrtoOcasoNew {

    /**
     * With required = false, Simple XML leaves the field null when the element is absent instead
     * of failing the read. This holds for every field except title.
     */
    @Element(name="description", required = false)
    private String description;

    @Element(name="dataPredicion", required = false)
    private String dataPredicion;

    @Element(name="guid", required = false)
    private String guid;

    /**
     * Hours like this one arrive as text in whatever format the feed uses, and nothing here
     * validates them.
     */
    @Element(name="horaMediodia", required = false)
    private String horaMediodia;

    @Element(name="horaOcaso", required = false)
    private String horaOcaso;

    @Element(name="horaOrto", required = false)
    private String horaOrto;

    /**
     * Duration is a plain string too, not a number or a Duration object.
     */
    @Element(name="duracion", required = false)
    private String duracion;

    @Element(name="link", required = false)
    private String link;

    @Element(name="nomeZona", required = false)
    private String nomeZona;

    @Element(name="tipoZona", required = false)
    private String tipoZona;

    @Element(name="point", required = false)
    private String point;

    /**
     * Title has no required = false, so it defaults to required, and an item without a title
     * element makes deserialization throw.
     */
    @Element(name="title")
    private String title;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getGuid() {
        return guid;
    }

    public void setGuid(String guid) {
        this.guid = guid;
    }

    public String getPoint() {
        return point;
    }

    public void setPoint(String point) {
        this.point = point;
    }

    public String getDataPredicion() {
        return dataPredicion;
    }

    public void setDataPredicion(String dataPredicion) {
        this.dataPredicion = dataPredicion;
    }

    public String getHoraOrto() {
        return horaOrto;
    }

    public void setHoraOrto(String horaOrto) {
        this.horaOrto = horaOrto;
    }

    public String getHoraOcaso() {
        return horaOcaso;
    }

    public void setHoraOcaso(String horaOcaso) {
        this.horaOcaso = horaOcaso;
    }

    public String getHoraMediodia() {
        return horaMediodia;
    }

    public void setHoraMediodia(String horaMediodia) {
        this.horaMediodia = horaMediodia;
    }

    public String getDuracion() {
        return duracion;
    }

    public void setDuracion(String duracion) {
        this.duracion = duracion;
    }

    public String getNomeZona() {
        return nomeZona;
    }

    public void setNomeZona(String nomeZona) {
        this.nomeZona = nomeZona;
    }

    public String getTipoZona() {
        return tipoZona;
    }

    public void setTipoZona(String tipoZona) {
        this.tipoZona = tipoZona;
    }


}
