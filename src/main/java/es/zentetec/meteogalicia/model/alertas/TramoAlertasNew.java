package es.zentetec.meteogalicia.model.alertas;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Root;

/**
 * One alert period of a zone: start and end as "dd/MM/yyyy HH:mm" local time, and the level 1..3.
 */
@Root(name = "tramo", strict = false)
public class TramoAlertasNew {

	@Attribute(name = "dataIni")
	private String dataIni;
	@Attribute(name = "dataFin")
	private String dataFin;
	@Attribute(name = "nivel")
	private String nivel;

	public String getDataIni() {
		return dataIni;
	}

	public String getDataFin() {
		return dataFin;
	}

	public String getNivel() {
		return nivel;
	}
}
