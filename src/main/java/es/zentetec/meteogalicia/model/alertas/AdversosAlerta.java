/*
 * Gson fills this alert from JSON keys named with a leading @ (name, alert type id, maximum level)
 * and from the key $. The zones therefore arrive as one undivided string, whereas
 * AdversosAlertaNew parses them into a list.
 */
package es.zentetec.meteogalicia.model.alertas;

import com.google.gson.annotations.SerializedName;

public class AdversosAlerta {

	@SerializedName("@nome")
	private String nome;
	@SerializedName("@idtipoalerta")
	private String idtipoalerta;
	@SerializedName("@nivelMax")
	private String nivelMax;
	/**
	 * The whole $ value is stored as received; nothing here splits it into separate zones.
	 */
	@SerializedName("$")
	private String zonas;
	

	
	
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
	public String getZonas() {
		return zonas;
	}
	public void setZonas(String zonas) {
		this.zonas = zonas;
	}
	
	
	
	
}
