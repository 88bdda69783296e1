/*
 * Mutable bean for one record in PredPrazoWrapper's list, with text for a title and two comments,
 * two dates kept as text, an Integer day number, Long tendMax and tendMin values and a list of
 * PredPrazoMapa entries. Every field starts null, and the setters accept any value without checks.
 */
package es.zentetec.meteogalicia.model.prediccion.service;

import java.util.List;

public class PredPrazo {

	private String comentario;
	private String comentarioEsp;
	private String dataActualizacion;
	private String dataPredicion;
	/**
	 * PredPrazoMapa carries its own dia as well, and nothing here keeps the two values in
	 * agreement.
	 */
	private Integer dia;
	/**
	 * Stored by reference, so the getter returns the very list that was passed to the setter.
	 */
	private List<PredPrazoMapa> listaMapas;
	/**
	 * Long rather than Integer, unlike the other numeric readings in this package; unboxing a
	 * missing value throws NullPointerException.
	 */
	private Long tendMax;
	private Long tendMin;
	private String titulo;
	
	public String getComentario() {
		return comentario;
	}
	public void setComentario(String comentario) {
		this.comentario = comentario;
	}
	public String getComentarioEsp() {
		return comentarioEsp;
	}
	public void setComentarioEsp(String comentarioEsp) {
		this.comentarioEsp = comentarioEsp;
	}
	public String getDataActualizacion() {
		return dataActualizacion;
	}
	public void setDataActualizacion(String dataActualizacion) {
		this.dataActualizacion = dataActualizacion;
	}
	public String getDataPredicion() {
		return dataPredicion;
	}
	public void setDataPredicion(String dataPredicion) {
		this.dataPredicion = dataPredicion;
	}
	public Integer getDia() {
		return dia;
	}
	public void setDia(Integer dia) {
		this.dia = dia;
	}
	public List<PredPrazoMapa> getListaMapas() {
		return listaMapas;
	}
	public void setListaMapas(List<PredPrazoMapa> listaMapas) {
		this.listaMapas = listaMapas;
	}
	public Long getTendMax() {
		return tendMax;
	}
	public void setTendMax(Long tendMax) {
		this.tendMax = tendMax;
	}
	public Long getTendMin() {
		return tendMin;
	}
	public void setTendMin(Long tendMin) {
		this.tendMin = tendMin;
	}
	public String getTitulo() {
		return titulo;
	}
	public void setTitulo(String titulo) {
		this.titulo = titulo;
	}
	
}
