/*
 * Plain holder that groups an image string, a Long date, two Integer-keyed maps and a list of
 * ZonaAlertasHelper. Every field stays null until its setter runs.
 */
package es.zentetec.meteogalicia.model.alertas;

import java.util.List;
import java.util.Map;

public class AlertaImagenObject {

	private String imaxen;
	private Long date;
	/**
	 * Both the keys and the values are boxed Integers, so a lookup for an absent key yields null,
	 * not zero.
	 */
	private Map<Integer, Integer> mapTiposAlertasLevel;
	/**
	 * Each Integer key maps to its own list of ZonaAlertasNew zones. The setter stores the
	 * caller's map reference, so later changes by the caller show here.
	 */
	private Map<Integer, List<ZonaAlertasNew>> mapTiposZonas;
	private List<ZonaAlertasHelper> zonasHelper;
	
	public String getImaxen() {
		return imaxen;
	}
	public void setImaxen(String imaxen) {
		this.imaxen = imaxen;
	}
	public Long getDate() {
		return date;
	}
	public void setDate(Long date) {
		this.date = date;
	}
	
	public Map<Integer, Integer> getMapTiposAlertasLevel() {
		return mapTiposAlertasLevel;
	}
	public void setMapTiposAlertasLevel(Map<Integer, Integer> mapTiposAlertasLevel) {
		this.mapTiposAlertasLevel = mapTiposAlertasLevel;
	}
	
	
	public Map<Integer, List<ZonaAlertasNew>> getMapTiposZonas() {
		return mapTiposZonas;
	}
	public void setMapTiposZonas(Map<Integer, List<ZonaAlertasNew>> mapTiposZonas) {
		this.mapTiposZonas = mapTiposZonas;
	}
	
	public void setZonasHelper(List<ZonaAlertasHelper> zonasHelper) {
		this.zonasHelper = zonasHelper;
		
	}
	public List<ZonaAlertasHelper> getZonasHelper() {
		return zonasHelper;
	}
	
	
}
