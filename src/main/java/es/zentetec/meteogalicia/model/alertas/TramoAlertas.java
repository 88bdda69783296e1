/*
 * One alert time span. The start, end and level are Property objects from the prediccion package,
 * and a free-text comment is kept as a plain String. Every field starts null.
 */
package es.zentetec.meteogalicia.model.alertas;

import es.zentetec.meteogalicia.model.prediccion.Property;

public class TramoAlertas {

	/**
	 * The start and end are Property objects, not parsed dates, so any conversion falls to the
	 * caller.
	 */
	private Property dataIni;
	private Property dataFin;
	private Property nivel;
	private String comentario;
	public Property getDataIni() {
		return dataIni;
	}
	public void setDataIni(Property dataIni) {
		this.dataIni = dataIni;
	}
	public Property getDataFin() {
		return dataFin;
	}
	public void setDataFin(Property dataFin) {
		this.dataFin = dataFin;
	}
	public Property getNivel() {
		return nivel;
	}
	public void setNivel(Property nivel) {
		this.nivel = nivel;
	}
	public String getComentario() {
		return comentario;
	}
	public void setComentario(String comentario) {
		this.comentario = comentario;
	}
	
	
}
