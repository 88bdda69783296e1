/*
 * Mutable bean for one numbered, named zone inside a PredMarDia list. It mixes six PropertyValues
 * fields, two PropertyStringValues fields, four free-text comments and boxed Integer readings. The
 * setters store whatever they get, null included, and every field starts null, so readers must
 * null-check before unboxing or dereferencing.
 */
package es.zentetec.meteogalicia.model.prediccion.service;

public class PredZonaMar {

	/**
	 * Typed as PropertyStringValues, a different type from the PropertyValues used by ceo, mar and
	 * the other grouped fields, so a field cannot move between the two types without changing its
	 * callers; the same holds for forzaVento.
	 */
	private PropertyStringValues alturaOnda;
	private PropertyValues ceo;
	private String comentMar;
	private String comentMarFondo;
	private String comentVento;
	private String comentVisibilidade;
	private PropertyStringValues forzaVento;
	/**
	 * Boxed Integer that stays null until set, so comparing or looking up zones by id needs a null
	 * check first.
	 */
	private Integer idZona;
	private PropertyValues mar;
	private PropertyValues marFondo;
	private String nomeZona;
	/**
	 * These four readings repeat the fields of the same names in PredDiaPraia, but the two classes
	 * share no common type, so changes must be made in both.
	 */
	private Integer tAuga;
	private Integer tMax;
	private Integer tMin;
	private Integer uvMax;
	private PropertyValues vento;
	private PropertyValues visibilidade;
	
	public PropertyStringValues getAlturaOnda() {
		return alturaOnda;
	}
	public void setAlturaOnda(PropertyStringValues alturaOnda) {
		this.alturaOnda = alturaOnda;
	}
	public PropertyValues getCeo() {
		return ceo;
	}
	public void setCeo(PropertyValues ceo) {
		this.ceo = ceo;
	}
	public String getComentMar() {
		return comentMar;
	}
	public void setComentMar(String comentMar) {
		this.comentMar = comentMar;
	}
	public String getComentMarFondo() {
		return comentMarFondo;
	}
	public void setComentMarFondo(String comentMarFondo) {
		this.comentMarFondo = comentMarFondo;
	}
	public String getComentVento() {
		return comentVento;
	}
	public void setComentVento(String comentVento) {
		this.comentVento = comentVento;
	}
	public String getComentVisibilidade() {
		return comentVisibilidade;
	}
	public void setComentVisibilidade(String comentVisibilidade) {
		this.comentVisibilidade = comentVisibilidade;
	}
	public PropertyStringValues getForzaVento() {
		return forzaVento;
	}
	public void setForzaVento(PropertyStringValues forzaVento) {
		this.forzaVento = forzaVento;
	}
	public Integer getIdZona() {
		return idZona;
	}
	public void setIdZona(Integer idZona) {
		this.idZona = idZona;
	}
	public PropertyValues getMar() {
		return mar;
	}
	public void setMar(PropertyValues mar) {
		this.mar = mar;
	}
	public PropertyValues getMarFondo() {
		return marFondo;
	}
	public void setMarFondo(PropertyValues marFondo) {
		this.marFondo = marFondo;
	}
	public String getNomeZona() {
		return nomeZona;
	}
	public void setNomeZona(String nomeZona) {
		this.nomeZona = nomeZona;
	}
	/**
	 * The accessor names keep the field's lowercase t after get and set, matching tAuga, tMax and
	 * tMin exactly.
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
	public PropertyValues getVisibilidade() {
		return visibilidade;
	}
	public void setVisibilidade(PropertyValues visibilidade) {
		this.visibilidade = visibilidade;
	}
	
}
