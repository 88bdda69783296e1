/*
 * Triple of boxed Integer values named manha, tarde and noite, used for the grouped fields of
 * PredDiaPraia and PredZonaMar. Each value starts null and is set on its own, so any of the three
 * may be missing.
 */
package es.zentetec.meteogalicia.model.prediccion.service;

public class PropertyValues {

	private Integer manha;
	private Integer noite;
	private Integer tarde;
	
	public Integer getManha() {
		return manha;
	}
	public void setManha(Integer manha) {
		this.manha = manha;
	}
	public Integer getNoite() {
		return noite;
	}
	public void setNoite(Integer noite) {
		this.noite = noite;
	}
	public Integer getTarde() {
		return tarde;
	}
	public void setTarde(Integer tarde) {
		this.tarde = tarde;
	}
	
}
