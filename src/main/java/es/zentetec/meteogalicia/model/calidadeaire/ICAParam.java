package es.zentetec.meteogalicia.model.calidadeaire;

/**
 * Index of one pollutant at a station (Gson); color is "#RRGGBB".
 */
public class ICAParam {

	private String nombre;
	private Float ica;
	private String color;

	public String getNombre() {
		return nombre;
	}

	public Float getIca() {
		return ica;
	}

	public String getColor() {
		return color;
	}
}
