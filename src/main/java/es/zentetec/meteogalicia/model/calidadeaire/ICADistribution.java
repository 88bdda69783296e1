/*
 * Pairs a date, kept as an unparsed String, with a list of ICA entries. Both are null until set.
 */
package es.zentetec.meteogalicia.model.calidadeaire;

import java.util.List;

public class ICADistribution {

	private String fecha;
	private List<ICA> icas;

	public String getFecha() {
		return fecha;
	}

	public void setFecha(String fecha) {
		this.fecha = fecha;
	}

	public List<ICA> getIcas() {
		return icas;
	}

	public void setIcas(List<ICA> icas) {
		this.icas = icas;
	}

}
