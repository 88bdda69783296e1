/*
 * Top-level record for one concello: its numeric id and nome, the current-state object, a list of
 * daily predictions and a list of per-day hourly groups, each set independently.
 */
package es.zentetec.meteogalicia.model.concellos.predhoras;

import java.util.List;

public class PredObsConcello {
	private EstadoActualConcello estActualConcello;
	private Long idConcello;
	private List<PredDiaConcello> listaPredDiaConcello;
	/**
	 * Each ListaPredDiaHoraria element carries its own day number, and nothing here ties a
	 * position in this list to that number, so look entries up by getDia().
	 */
	private List<ListaPredDiaHoraria> listaPredDiaHoraria;
	private String nome;

	public EstadoActualConcello getEstActualConcello() {
		return this.estActualConcello;
	}

	public void setEstActualConcello(EstadoActualConcello estActualConcello) {
		this.estActualConcello = estActualConcello;
	}

	public Long getIdConcello() {
		return this.idConcello;
	}

	public void setIdConcello(Long idConcello) {
		this.idConcello = idConcello;
	}

	/**
	 * The getters return the stored list itself, so changes made through a returned list are
	 * visible here.
	 */
	public List<PredDiaConcello> getListaPredDiaConcello() {
		return this.listaPredDiaConcello;
	}

	public void setListaPredDiaConcello(
			List<PredDiaConcello> listaPredDiaConcello) {
		this.listaPredDiaConcello = listaPredDiaConcello;
	}

	public List<ListaPredDiaHoraria> getListaPredDiaHoraria() {
		return this.listaPredDiaHoraria;
	}

	public void setListaPredDiaHoraria(
			List<ListaPredDiaHoraria> listaPredDiaHoraria) {
		this.listaPredDiaHoraria = listaPredDiaHoraria;
	}

	public String getNome() {
		return this.nome;
	}

	public void setNome(String nome) {
		this.nome = nome;
	}
}
