package es.zentetec.meteogalicia.model;

import java.util.List;

/**
 * A concello name with the beaches that lie in it.
 */
public class ConcelloPraia {

    private String nome;
    private List<Praia> praias;

    public String getNome() {
        return nome;
    }

    public void setNome(String nome) {
        this.nome = nome;
    }

    public List<Praia> getPraias() {
        return praias;
    }

    public void setPraias(List<Praia> praias) {
        this.praias = praias;
    }
}
