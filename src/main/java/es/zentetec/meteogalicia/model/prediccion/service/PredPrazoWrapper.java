/*
 * Top-level holder pairing a list of PredPrazo records with a urlBase string. Both fields start
 * null.
 */
package es.zentetec.meteogalicia.model.prediccion.service;

import java.util.List;

public class PredPrazoWrapper {
	
	private List<PredPrazo> listaPredicions;
	/**
	 * Plain text with no checks; nothing in this class combines it with the urlMapa values of the
	 * maps in the listed records.
	 */
	private String urlBase;
	
	public List<PredPrazo> getListaPredicions() {
		return listaPredicions;
	}
	public void setListaPredicions(List<PredPrazo> listaPredicions) {
		this.listaPredicions = listaPredicions;
	}
	public String getUrlBase() {
		return urlBase;
	}
	public void setUrlBase(String urlBase) {
		this.urlBase = urlBase;
	}
	
}
