/*
 * Simple XML maps one item element of a municipality forecast feed into this class. Every value
 * stays a String, including temperatures and the municipality id. Only title is required, and each
 * other element may be absent, leaving its field null. Apart from the feed's usual title, link,
 * description, guid and dates, the item carries the municipality name and id. It also carries tMax
 * and tMin and three M, T and N triples for ceo, vento and pChoiva.
 */
package es.zentetec.meteogalicia.model.concellos;

import org.simpleframework.xml.Element;

@Element(name = "item")
public class ItemConcellosNew {

	/**
	 * Title has no required=false, so an item without a title element makes Simple XML fail the
	 * parse.
	 */
	@Element(name = "title")
	private String title;
	/**
	 * From here on every element is optional, so a missing element leaves its field null.
	 */
	@Element(name = "link", required = false)
	private String link;
	@Element(name = "description", required = false)
	private String description;
	@Element(name = "guid", required = false)
	private String guid;
	@Element(name = "date", required = false)
	private String date;
	@Element(name = "pubDate", required = false)
	private String pubDate;
	@Element(name = "nomeConcello", required = false)
	private String nomeConcello;
	/**
	 * The municipality id is a String here, while PredMPrazo holds idConcello as a Long. Moving
	 * between them needs an explicit parse that can fail on non-numeric text.
	 */
	@Element(name = "idConcello", required = false)
	private String idConcello;
	@Element(name = "dataCreacion", required = false)
	private String dataCreacion;
	@Element(name = "dataPredicion", required = false)
	private String dataPredicion;

	/**
	 * The temperatures are raw text from the feed, so a caller must parse them before any numeric
	 * use and handle null.
	 */
	@Element(name = "tMax", required = false)
	private String tMax;
	@Element(name = "tMin", required = false)
	private String tMin;

	/**
	 * The three suffixes M, T and N each map to a separate optional element, and each can be
	 * absent on its own.
	 */
	@Element(name = "ceoM", required = false)
	private String ceoM;
	@Element(name = "ceoT", required = false)
	private String ceoT;
	@Element(name = "ceoN", required = false)
	private String ceoN;

	@Element(name = "ventoM", required = false)
	private String ventoM;
	@Element(name = "ventoT", required = false)
	private String ventoT;
	@Element(name = "ventoN", required = false)
	private String ventoN;

	/**
	 * This is the same M, T and N pattern as ceo and vento. Each value is held as a String, not a
	 * number.
	 */
	@Element(name = "pChoivaM", required = false)
	private String pChoivaM;
	@Element(name = "pChoivaT", required = false)
	private String pChoivaT;
	@Element(name = "pChoivaN", required = false)
	private String pChoivaN;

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

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getPubDate() {
		return pubDate;
	}

	public void setPubDate(String pubDate) {
		this.pubDate = pubDate;
	}

	public String getNomeConcello() {
		return nomeConcello;
	}

	public void setNomeConcello(String nomeConcello) {
		this.nomeConcello = nomeConcello;
	}

	public String getIdConcello() {
		return idConcello;
	}

	public void setIdConcello(String idConcello) {
		this.idConcello = idConcello;
	}

	public String getDataCreacion() {
		return dataCreacion;
	}

	public void setDataCreacion(String dataCreacion) {
		this.dataCreacion = dataCreacion;
	}

	public String getDataPredicion() {
		return dataPredicion;
	}

	public void setDataPredicion(String dataPredicion) {
		this.dataPredicion = dataPredicion;
	}

	/**
	 * Accessor names keep the field's lowercase first letter, as gettMax and settMax, so callers
	 * must use that exact spelling.
	 */
	public String gettMax() {
		return tMax;
	}

	public void settMax(String tMax) {
		this.tMax = tMax;
	}

	public String gettMin() {
		return tMin;
	}

	public void settMin(String tMin) {
		this.tMin = tMin;
	}

	public String getCeoM() {
		return ceoM;
	}

	public void setCeoM(String ceoM) {
		this.ceoM = ceoM;
	}

	public String getCeoT() {
		return ceoT;
	}

	public void setCeoT(String ceoT) {
		this.ceoT = ceoT;
	}

	public String getCeoN() {
		return ceoN;
	}

	public void setCeoN(String ceoN) {
		this.ceoN = ceoN;
	}

	public String getVentoM() {
		return ventoM;
	}

	public void setVentoM(String ventoM) {
		this.ventoM = ventoM;
	}

	public String getVentoT() {
		return ventoT;
	}

	public void setVentoT(String ventoT) {
		this.ventoT = ventoT;
	}

	public String getVentoN() {
		return ventoN;
	}

	public void setVentoN(String ventoN) {
		this.ventoN = ventoN;
	}

	/**
	 * The pChoiva accessors follow the same spelling, as getpChoivaM, with a lowercase p after get
	 * or set.
	 */
	public String getpChoivaM() {
		return pChoivaM;
	}

	public void setpChoivaM(String pChoivaM) {
		this.pChoivaM = pChoivaM;
	}

	public String getpChoivaT() {
		return pChoivaT;
	}

	public void setpChoivaT(String pChoivaT) {
		this.pChoivaT = pChoivaT;
	}

	public String getpChoivaN() {
		return pChoivaN;
	}

	public void setpChoivaN(String pChoivaN) {
		this.pChoivaN = pChoivaN;
	}

}
