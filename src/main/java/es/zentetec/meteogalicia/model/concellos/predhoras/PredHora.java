/*
 * One hourly prediction entry: a prediction date string, two integer icon codes and an integer
 * tMedia, all boxed and null until set.
 */
package es.zentetec.meteogalicia.model.concellos.predhoras;

public class PredHora {
	private String dataPredicion;
	private Integer icoCeo;
	private Integer icoVento;
	private Integer tMedia;

	public String getDataPredicion() {
		return this.dataPredicion;
	}

	public void setDataPredicion(String dataPredicion) {
		this.dataPredicion = dataPredicion;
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

	/**
	 * The accessors are spelled gettMedia and settMedia, so bean introspection resolves them to
	 * the property tMedia.
	 */
	public Integer gettMedia() {
		return this.tMedia;
	}

	public void settMedia(Integer tMedia) {
		this.tMedia = tMedia;
	}
}
