package es.zentetec.meteogalicia.model.alertas;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * One alert type of the feed. The feed writes it as Adversos:TipoAlerta, which reads as Adversos
 * once the service strips ":TipoAlerta"; the other item elements are skipped.
 */
@Root(name = "item", strict = false)
public class ItemAlertasNew {

	@Element(name = "Adversos")
	private AdversosAlertaNew adversos;

	public AdversosAlertaNew getAdversos() {
		return adversos;
	}
}
