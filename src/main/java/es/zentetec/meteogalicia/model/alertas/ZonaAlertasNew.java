package es.zentetec.meteogalicia.model.alertas;

import java.util.List;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/**
 * One zone of an alert type, with attributes id and nome and at least one inline tramo element.
 * Also copied through Gson inside AlertaImagenObject.
 */
@Root(name = "zona", strict = false)
public class ZonaAlertasNew {

	@Attribute(name = "id")
	private Integer id;
	@Attribute(name = "nome")
	private String nome;
	@ElementList(inline = true, entry = "tramo")
	private List<TramoAlertasNew> tramos;

	public Integer getId() {
		return id;
	}

	public String getNome() {
		return nome;
	}

	public List<TramoAlertasNew> getTramos() {
		return tramos;
	}
}
