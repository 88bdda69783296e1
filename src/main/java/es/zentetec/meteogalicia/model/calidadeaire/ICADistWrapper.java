/*
 * Single-field wrapper around an ICADistribution, which is null until set.
 */
package es.zentetec.meteogalicia.model.calidadeaire;

public class ICADistWrapper {

	private ICADistribution distribucion;

	public ICADistribution getDistribucion() {
		return distribucion;
	}

	public void setDistribucion(ICADistribution distribucion) {
		this.distribucion = distribucion;
	}
	
}
