package es.zentetec.meteogalicia.model.prediccion;

/**
 * One value of the older item models, with a label; getNome returns the value.
 */
public class Property {

    private String tipo;
    private String nome;

    public Property(String tipo, String nome) {
        this.tipo = tipo;
        this.nome = nome;
    }

    public String getNome() {
        return nome;
    }
}
