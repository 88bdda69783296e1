/*
 * Holds two PredHora references side by side; the no-argument constructor leaves both null, and
 * nothing here links or orders the two.
 */
package es.zentetec.meteogalicia.model.concellos.predhoras;

public class PredHoraPair {
	private PredHora predHora1;
	private PredHora predHora2;
	
	public PredHoraPair() {}
	
	public PredHora getPredHora1() {
		return predHora1;
	}
	
	public void setPredHora1(PredHora predHora) {
		this.predHora1 = predHora;
	}
	
	public PredHora getPredHora2() {
		return predHora2;
	}
	
	public void setPredHora2(PredHora predHora) {
		this.predHora2 = predHora;
	}
}
