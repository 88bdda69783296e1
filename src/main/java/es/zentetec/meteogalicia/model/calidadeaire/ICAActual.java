/*
 * Holds one list of ICAInfo entries. The list is null until set.
 */
package es.zentetec.meteogalicia.model.calidadeaire;

import java.util.List;

public class ICAActual {

	private List<ICAInfo> icas;

	public List<ICAInfo> getIcas() {
		return icas;
	}

	public void setIcas(List<ICAInfo> icas) {
		this.icas = icas;
	}

}
