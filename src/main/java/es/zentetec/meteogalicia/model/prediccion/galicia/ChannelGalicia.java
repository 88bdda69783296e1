package es.zentetec.meteogalicia.model.prediccion.galicia;

/**
 * Channel of the older Galicia forecast model RssGalicia; nothing reads from it.
 */
public class ChannelGalicia {
}
