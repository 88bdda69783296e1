/*
 * Mutable bean for one dated record that PredPraia keeps in its list, made of four grouped
 * PropertyValues fields, four boxed Integer readings and a date held as text. Every field starts
 * null, and the setters store any value, null included, without checks.
 */
package es.zentetec.meteogalicia.model.prediccion.service;

public class PredDiaPraia {

	private PropertyValues ceo;
	/**
	 * Kept as a String; nothing here parses or checks its format, so any date handling is left to
	 * the caller.
	 */
	private String dataPredicion;
	private PropertyValues mar;
	private PropertyValues pchoiva;
	/**
	 * Boxed Integer, so a missing reading stays null, and unboxing it into an int would throw
	 * NullPointerException.
	 */
	private Integer tAuga;
	private Integer tMax;
	private Integer tMin;
	private Integer uvMax;
	private PropertyValues vento;
	
	public PropertyValues getCeo() {
		return ceo;
	}
	public void setCeo(PropertyValues ceo) {
		this.ceo = ceo;
	}
	public String getDataPredicion() {
		return dataPredicion;
	}
	public void setDataPredicion(String dataPredicion) {
		this.dataPredicion = dataPredicion;
	}
	public PropertyValues getMar() {
		return mar;
	}
	public void setMar(PropertyValues mar) {
		this.mar = mar;
	}
	public PropertyValues getPchoiva() {
		return pchoiva;
	}
	public void setPchoiva(PropertyValues pchoiva) {
		this.pchoiva = pchoiva;
	}
	/**
	 * The accessor names keep the field's lowercase t after get and set, so gettAuga and settAuga
	 * match the field tAuga exactly, as do the tMax and tMin pairs.
	 */
	public Integer gettAuga() {
		return tAuga;
	}
	public void settAuga(Integer tAuga) {
		this.tAuga = tAuga;
	}
	public Integer gettMax() {
		return tMax;
	}
	public void settMax(Integer tMax) {
		this.tMax = tMax;
	}
	public Integer gettMin() {
		return tMin;
	}
	public void settMin(Integer tMin) {
		this.tMin = tMin;
	}
	public Integer getUvMax() {
		return uvMax;
	}
	public void setUvMax(Integer uvMax) {
		this.uvMax = uvMax;
	}
	public PropertyValues getVento() {
		return vento;
	}
	public void setVento(PropertyValues vento) {
		this.vento = vento;
	}
	
}
