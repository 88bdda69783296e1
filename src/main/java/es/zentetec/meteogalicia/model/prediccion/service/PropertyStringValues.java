package es.zentetec.meteogalicia.model.prediccion.service;

/**
 * Morning, afternoon and night values kept as text; the text twin of PropertyValues.
 */
public class PropertyStringValues {
	private String manha;
	private String tarde;
	private String noite;

	public String getManha() {
		return manha;
	}

	public String getTarde() {
		return tarde;
	}

	public String getNoite() {
		return noite;
	}
}
