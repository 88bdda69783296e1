package es.zentetec.meteogalicia.model;

import es.zentetec.meteogalicia.model.prediccion.service.PropertyValues;

/**
 * Morning, afternoon and night values (manha, tarde, noite) of one forecast day; the same shape
 * as PropertyValues.
 */
public class MTN extends PropertyValues {
}
