/*
 * Simple XML reads one alert element into this class. The name, alert type id and maximum level
 * come from attributes. The zona child elements become ZonaAlertasNew objects.
 */
package es.zentetec.meteogalicia.model.alertas;

import java.util.List;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root
public class AdversosAlertaNew {

	/**
	 * All three attributes are optional. An absent attribute leaves its field null and does not
	 * make parsing fail.
	 */
	@Attribute(name = "nome", required = false)
	private String nome;
	@Attribute(name = "idtipoalerta", required = false)
	private String idtipoalerta;
	@Attribute(name = "nivelMax", required = false)
	private String nivelMax;
	/**
	 * Inline means each zona element sits directly inside this element, with no wrapper. This list
	 * is not marked optional like the attributes.
	 */
	@ElementList(inline = true, entry = "zona")
	private List<ZonaAlertasNew> zonas;
	
	
	public String getNome() {
		return nome;
	}
	public void setNome(String nome) {
		this.nome = nome;
	}
	public String getIdtipoalerta() {
		return idtipoalerta;
	}
	public void setIdtipoalerta(String idtipoalerta) {
		this.idtipoalerta = idtipoalerta;
	}
	public String getNivelMax() {
		return nivelMax;
	}
	public void setNivelMax(String nivelMax) {
		this.nivelMax = nivelMax;
	}
	public List<ZonaAlertasNew> getZonas() {
		return zonas;
	}
	public void setZonas(List<ZonaAlertasNew> zonas) {
		this.zonas = zonas;
	}

	
}
