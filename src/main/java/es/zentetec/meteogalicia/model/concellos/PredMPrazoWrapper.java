/*
 * Single-field wrapper that holds one PredMPrazo, null until set.
 */
package es.zentetec.meteogalicia.model.concellos;

public class PredMPrazoWrapper {

	private PredMPrazo predMPrazo;

	public PredMPrazo getPredMPrazo() {
		return predMPrazo;
	}

	public void setPredMPrazo(PredMPrazo predMPrazo) {
		this.predMPrazo = predMPrazo;
	}

	/**
	 * This nests PredMPrazo's own toString. A null predMPrazo prints as predMPrazo=null.
	 */
	@Override
	public String toString() {
		return "PredMPrazoWrapper{" +
				"predMPrazo=" + predMPrazo +
				'}';
	}
}
