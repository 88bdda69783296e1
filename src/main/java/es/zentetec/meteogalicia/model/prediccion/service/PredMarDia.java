/*
 * Mutable bean for one dated record that PredMarWrapper lists, holding two text comments, two
 * dates kept as text and a list of PredZonaMar zone entries. Fields start null, and the setters
 * assign without checks.
 */
package es.zentetec.meteogalicia.model.prediccion.service;

import java.util.List;

public class PredMarDia {

	private String comentEspecial;
	private String comentXeral;
	private String dataCreacion;
	private String dataPredicion;
	/**
	 * The setter stores the caller's list reference itself, so later changes to that list show
	 * through the getter, and the getter hands out the same list for callers to modify.
	 */
	private List<PredZonaMar> listaPredZonaMaritima;
	
	public String getComentEspecial() {
		return comentEspecial;
	}
	public void setComentEspecial(String comentEspecial) {
		this.comentEspecial = comentEspecial;
	}
	public String getComentXeral() {
		return comentXeral;
	}
	public void setComentXeral(String comentXeral) {
		this.comentXeral = comentXeral;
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
	public List<PredZonaMar> getListaPredZonaMaritima() {
		return listaPredZonaMaritima;
	}
	public void setListaPredZonaMaritima(List<PredZonaMar> listaPredZonaMaritima) {
		this.listaPredZonaMaritima = listaPredZonaMaritima;
	}
	
}
