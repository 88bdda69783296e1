package es.zentetec.meteogalicia.model.alertas;

/**
 * One alert period of a zone as shown on a day page: type, level and start and end in epoch ms.
 */
public class AlertaHelper {

	private String nome;
	private String tipo;
	private String nivel;
	private Long inicio;
	private Long fin;

	public void setNome(String nome) {
		this.nome = nome;
	}

	public String getTipo() {
		return tipo;
	}

	public void setTipo(String tipo) {
		this.tipo = tipo;
	}

	public void setNivel(String nivel) {
		this.nivel = nivel;
	}

	public Long getInicio() {
		return inicio;
	}

	public void setInicio(Long inicio) {
		this.inicio = inicio;
	}

	public Long getFin() {
		return fin;
	}

	public void setFin(Long fin) {
		this.fin = fin;
	}
}
