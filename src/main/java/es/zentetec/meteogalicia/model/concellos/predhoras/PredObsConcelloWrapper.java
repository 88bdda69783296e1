/*
 * Single-field holder wrapping one PredObsConcello, which stays null until setPredObsConcello is
 * called; it adds no behaviour of its own.
 */
package es.zentetec.meteogalicia.model.concellos.predhoras;

public class PredObsConcelloWrapper {
	
	private PredObsConcello predObsConcello;
	
	public PredObsConcelloWrapper() {}
	
	public PredObsConcello getPredObsConcello() {
		return predObsConcello;
	}
	
	public void setPredObsConcello(PredObsConcello predObsConcello) {
		this.predObsConcello = predObsConcello;
	}
}
