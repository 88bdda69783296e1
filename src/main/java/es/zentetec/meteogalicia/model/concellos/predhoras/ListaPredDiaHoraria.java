/*
 * Groups a list of hourly PredHora entries under one integer day value.
 */
package es.zentetec.meteogalicia.model.concellos.predhoras;

import java.util.List;

public class ListaPredDiaHoraria {
	private Integer dia;
	private List<PredHora> listaPredHora;

	public Integer getDia() {
		return this.dia;
	}

	public void setDia(Integer dia) {
		this.dia = dia;
	}

	/**
	 * The accessor pair is named PredHora, not ListaPredHora, so bean introspection sees this
	 * property as predHora.
	 */
	public List<PredHora> getPredHora() {
		return this.listaPredHora;
	}

	public void setPredHora(List<PredHora> listaPredHora) {
		this.listaPredHora = listaPredHora;
	}
}
