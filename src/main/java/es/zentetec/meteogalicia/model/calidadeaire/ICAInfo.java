package es.zentetec.meteogalicia.model.calidadeaire;

/**
 * Current air-quality index of one station (Gson, an entry of ICAActual.icas).
 */
public class ICAInfo {

	private String estacion;
	private Integer idEstacion;

	public String getEstacion() {
		return estacion;
	}

	public Integer getIdEstacion() {
		return idEstacion;
	}
}
