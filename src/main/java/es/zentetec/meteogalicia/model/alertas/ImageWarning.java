/*
 * Mutable pair of boxed Integers, an alert number and an intensity. Both stay null until set.
 */
package es.zentetec.meteogalicia.model.alertas;

public class ImageWarning {


	private Integer alertNumber;
	private Integer intensity;
	
	public Integer getAlertNumber() {
		return alertNumber;
	}
	public void setAlertNumber(Integer alertNumber) {
		this.alertNumber = alertNumber;
	}
	public Integer getIntensity() {
		return intensity;
	}
	public void setIntensity(Integer intensity) {
		this.intensity = intensity;
	}

	
	
}
