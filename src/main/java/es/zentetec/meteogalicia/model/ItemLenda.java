package es.zentetec.meteogalicia.model;

/**
 * One legend entry: a drawable and a string resource.
 */
public class ItemLenda {

    private int icono;
    private int texto;

    public ItemLenda(int icono, int texto) {
        this.icono = icono;
        this.texto = texto;
    }

    public int getIcono() {
        return icono;
    }

    public int getTexto() {
        return texto;
    }
}
