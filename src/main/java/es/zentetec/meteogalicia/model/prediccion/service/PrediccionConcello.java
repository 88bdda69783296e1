package es.zentetec.meteogalicia.model.prediccion.service;

/**
 * Forecast of PredConcelloWrapper; nothing reads from it.
 */
public class PrediccionConcello {
}
