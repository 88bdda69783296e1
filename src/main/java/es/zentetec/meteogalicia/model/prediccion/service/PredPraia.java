/*
 * Mutable bean for one named entry with a Long id, a latitude and longitude pair and a list of
 * PredDiaPraia records, held inside PredPraiaWrapper. All fields start null.
 */
package es.zentetec.meteogalicia.model.prediccion.service;

import java.util.List;

public class PredPraia {

	private Long idPraia;
	/**
	 * Boxed Double, so an absent coordinate stays null instead of 0.0; unboxing it would throw
	 * NullPointerException.
	 */
	private Double lat;
	/**
	 * Stored by reference, so edits to the list passed in show through the getter.
	 */
	private List<PredDiaPraia> listaPredDiaPraia;
	private Double lon;
	private String nomePraia;
	
	public Long getIdPraia() {
		return idPraia;
	}
	public void setIdPraia(Long idPraia) {
		this.idPraia = idPraia;
	}
	public Double getLat() {
		return lat;
	}
	public void setLat(Double lat) {
		this.lat = lat;
	}
	public List<PredDiaPraia> getListaPredDiaPraia() {
		return listaPredDiaPraia;
	}
	public void setListaPredDiaPraia(List<PredDiaPraia> listaPredDiaPraia) {
		this.listaPredDiaPraia = listaPredDiaPraia;
	}
	public Double getLon() {
		return lon;
	}
	public void setLon(Double lon) {
		this.lon = lon;
	}
	public String getNomePraia() {
		return nomePraia;
	}
	public void setNomePraia(String nomePraia) {
		this.nomePraia = nomePraia;
	}
	
}
