/*
 * Mutable bean for one entry in PredPrazo's map list, made of two boxed Integer fields, dia and
 * franxa, and a urlMapa string, all null until set.
 */
package es.zentetec.meteogalicia.model.prediccion.service;

public class PredPrazoMapa {

	private Integer dia;
	private Integer franxa;
	/**
	 * Stored exactly as given; nothing in this class joins it with PredPrazoWrapper's urlBase or
	 * checks its form.
	 */
	private String urlMapa;

	public Integer getDia() {
		return dia;
	}
	public void setDia(Integer dia) {
		this.dia = dia;
	}
	public Integer getFranxa() {
		return franxa;
	}
	public void setFranxa(Integer franxa) {
		this.franxa = franxa;
	}
	public String getUrlMapa() {
		return urlMapa;
	}
	public void setUrlMapa(String urlMapa) {
		this.urlMapa = urlMapa;
	}
	
}
