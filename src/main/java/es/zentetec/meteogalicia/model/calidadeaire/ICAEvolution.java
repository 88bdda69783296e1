/*
 * Holds a list of ICAStationHourValue entries under the name evolucion. The list is null until
 * set.
 */
package es.zentetec.meteogalicia.model.calidadeaire;

import java.util.List;

public class ICAEvolution {

	private List<ICAStationHourValue> evolucion;

	public List<ICAStationHourValue> getEvolucion() {
		return evolucion;
	}

	public void setEvolucion(List<ICAStationHourValue> evolucion) {
		this.evolucion = evolucion;
	}

}
