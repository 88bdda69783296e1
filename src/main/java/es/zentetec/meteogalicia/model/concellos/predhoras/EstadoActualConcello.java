/*
 * Mutable bean holding a concello's current state: an update time kept as raw text, two integer
 * icon codes and two float readings, each reached through a plain getter and setter pair.
 */
package es.zentetec.meteogalicia.model.concellos.predhoras;

public class EstadoActualConcello {
	private String dataActualizacion;
	/**
	 * All fields use boxed types, so each stays null until its setter runs, and callers that unbox
	 * them must check for null first.
	 */
	private Integer icoCeo;
	private Integer icoVento;
	private Float sensacionTermica;
	private Float temperatura;

	public String getDataActualizacion() {
		return this.dataActualizacion;
	}

	public void setDataActualizacion(String dataActualizacion) {
		this.dataActualizacion = dataActualizacion;
	}

	public Integer getIcoCeo() {
		return this.icoCeo;
	}

	public void setIcoCeo(Integer icoCeo) {
		this.icoCeo = icoCeo;
	}

	public Integer getIcoVento() {
		return this.icoVento;
	}

	public void setIcoVento(Integer icoVento) {
		this.icoVento = icoVento;
	}

	public Float getSensacionTermica() {
		return this.sensacionTermica;
	}

	public void setSensacionTermica(Float sensacionTermica) {
		this.sensacionTermica = sensacionTermica;
	}

	public Float getTemperatura() {
		return this.temperatura;
	}

	public void setTemperatura(Float temperatura) {
		this.temperatura = temperatura;
	}
}
