/*
 * Mutable holder for a single PrediccionConcello reference, which stays null until setPredConcello
 * is called and is then returned unchanged by the getter.
 */
package es.zentetec.meteogalicia.model.prediccion.service;

public class PredConcelloWrapper {
	
	private PrediccionConcello predConcello;

	public PrediccionConcello getPredConcello() {
		return predConcello;
	}

	public void setPredConcello(PrediccionConcello predConcello) {
		this.predConcello = predConcello;
	}
	
}
