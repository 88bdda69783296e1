package es.zentetec.meteogalicia.model.observacion.estacions;

/**
 * One parameter of the legacy station model XMLData; nothing reads from it.
 */
public class XMLPropertyParametro {
}
