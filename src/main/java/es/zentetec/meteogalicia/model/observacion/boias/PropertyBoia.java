package es.zentetec.meteogalicia.model.observacion.boias;

/**
 * One value of the legacy buoy models (XMLBoiaEstado, XMLBoiaEstadoOndas); nothing reads from it.
 */
public class PropertyBoia {
}
