package es.zentetec.meteogalicia.model.alertas;

/**
 * Channel of the legacy alerts model RssAlertas; nothing reads from it.
 */
public class ChannelAlertas {
}
