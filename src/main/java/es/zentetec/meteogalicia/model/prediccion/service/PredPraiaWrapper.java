/*
 * Holder with a single PredPraia reference, which is null until setPredPraia is called.
 */
package es.zentetec.meteogalicia.model.prediccion.service;

public class PredPraiaWrapper {

	private PredPraia predPraia;

	public PredPraia getPredPraia() {
		return predPraia;
	}

	public void setPredPraia(PredPraia predPraia) {
		this.predPraia = predPraia;
	}
	
}
