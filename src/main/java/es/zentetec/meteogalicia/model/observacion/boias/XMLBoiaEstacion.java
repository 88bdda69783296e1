package es.zentetec.meteogalicia.model.observacion.boias;

/**
 * Station of the legacy buoy model XMLBoiaEstadoActual; nothing reads from it.
 */
public class XMLBoiaEstacion {
}
