package es.zentetec.meteogalicia.model.calidadeaire;

import java.util.List;

/**
 * Air-quality index of a station for one hour (Gson, an entry of ICAEvolution.evolucion): fecha
 * as "dd/MM/yyyy HH:mm", color as "#RRGGBB" and the index of each pollutant.
 */
public class ICAStationHourValue {

	private String fecha;
	private String estacion;
	private String color;
	private Float ica;
	private List<ICAParam> parametros;

	public String getFecha() {
		return fecha;
	}

	public String getEstacion() {
		return estacion;
	}

	public String getColor() {
		return color;
	}

	public Float getIca() {
		return ica;
	}

	public List<ICAParam> getParametros() {
		return parametros;
	}
}
