package es.zentetec.meteogalicia.model.concellos.predhoras;

import es.zentetec.meteogalicia.model.MTN;

/**
 * Forecast of one day for a concello (Gson): dataPredicion as "yyyy-MM-dd'T'HH:mm:ss", the day's
 * minimum and maximum, the warning level 0..3 and the morning, afternoon and night values, where
 * -9999 means no value.
 */
public class PredDiaConcello {

	private String dataPredicion;
	private Integer tMin;
	private Integer tMax;
	private Integer nivelAviso;
	private MTN ceo;
	private MTN vento;
	private MTN pchoiva;
	private MTN tmaxFranxa;
	private MTN tminFranxa;

	public String getDataPredicion() {
		return dataPredicion;
	}

	public Integer gettMin() {
		return tMin;
	}

	public Integer gettMax() {
		return tMax;
	}

	public Integer getNivelAviso() {
		return nivelAviso;
	}

	public MTN getCeo() {
		return ceo;
	}

	public MTN getVento() {
		return vento;
	}

	public MTN getPchoiva() {
		return pchoiva;
	}

	public MTN getTmaxFranxa() {
		return tmaxFranxa;
	}

	public MTN getTminFranxa() {
		return tminFranxa;
	}
}
