/*
 * Groups stations under a province name; both fields start null and are filled through the
 * setters.
 */
package es.zentetec.meteogalicia.model;

import java.util.List;

/**
 * A province name with its weather stations.
 */
public class ProvinciaEstacion {

    private String nome;
    private List<Estacion> estacions;

    public String getNome() {
        return nome;
    }

    public void setNome(String nome) {
        this.nome = nome;
    }

    public List<Estacion> getEstacions() {
        return estacions;
    }

    public void setEstacions(List<Estacion> estacions) {
        this.estacions = estacions;
    }
}
