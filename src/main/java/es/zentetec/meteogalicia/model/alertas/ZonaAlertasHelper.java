package es.zentetec.meteogalicia.model.alertas;

import java.util.List;

/**
 * A zone with the alert periods it has on one day.
 */
public class ZonaAlertasHelper {

	private Integer id;
	private String nome;
	private List<AlertaHelper> alertas;

	public void setId(Integer id) {
		this.id = id;
	}

	public String getNome() {
		return nome;
	}

	public void setNome(String nome) {
		this.nome = nome;
	}

	public List<AlertaHelper> getAlertas() {
		return alertas;
	}

	public void setAlertas(List<AlertaHelper> alertas) {
		this.alertas = alertas;
	}
}
