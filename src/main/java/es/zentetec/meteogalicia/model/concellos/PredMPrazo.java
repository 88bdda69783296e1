/*
 * Medium-range forecast for one municipality: a Long id, a name and a list of PredDiaMPrazo days.
 * Every field is null until set.
 */
package es.zentetec.meteogalicia.model.concellos;

import java.util.List;

public class PredMPrazo {

	
	private Long idConcello;
	private String nome;
	private List<PredDiaMPrazo> listaPredDiaMPrazo;

	public Long getIdConcello() {
		return idConcello;
	}

	public void setIdConcello(Long idConcello) {
		this.idConcello = idConcello;
	}

	public String getNome() {
		return nome;
	}

	public void setNome(String nome) {
		this.nome = nome;
	}

	public List<PredDiaMPrazo> getListaPredDiaMPrazo() {
		return listaPredDiaMPrazo;
	}

	public void setListaPredDiaMPrazo(List<PredDiaMPrazo> listaPredDiaMPrazo) {
		this.listaPredDiaMPrazo = listaPredDiaMPrazo;
	}

	/**
	 * The list part prints through each PredDiaMPrazo's toString. That class overrides nothing, so
	 * each day shows as its class name and hash code. A null list prints as null.
	 */
	@Override
	public String toString() {
		return "PredMPrazo{" +
				"idConcello=" + idConcello +
				", nome='" + nome + '\'' +
				", listaPredDiaMPrazo=" + listaPredDiaMPrazo +
				'}';
	}
}
