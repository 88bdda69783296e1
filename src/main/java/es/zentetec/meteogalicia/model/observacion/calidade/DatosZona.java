package es.zentetec.meteogalicia.model.observacion.calidade;

/**
 * One entry of DatosZonas; nothing reads from it.
 */
public class DatosZona {
}
