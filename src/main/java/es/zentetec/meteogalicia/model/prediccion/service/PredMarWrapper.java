/*
 * Top-level holder of a list of PredMarDia records, each of which lists its own PredZonaMar
 * entries; the list starts null and is stored by reference.
 */
package es.zentetec.meteogalicia.model.prediccion.service;

import java.util.List;

public class PredMarWrapper {

	private List<PredMarDia> listaPredDiaMaritima;

	public List<PredMarDia> getListaPredDiaMaritima() {
		return listaPredDiaMaritima;
	}

	public void setListaPredDiaMaritima(List<PredMarDia> listaPredDiaMaritima) {
		this.listaPredDiaMaritima = listaPredDiaMaritima;
	}
	
}
