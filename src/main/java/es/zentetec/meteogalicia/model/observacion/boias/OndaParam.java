/*
 * One measured parameter with an Integer id, a name, a unit string and a Float value, all nullable
 * and set through plain setters with no checks.
 */
package es.zentetec.meteogalicia.model.observacion.boias;

public class OndaParam {

    private Integer idParametro;
    private String nomeParametro,
                   unidade;

    /**
     * Boxed Float, so it stays null when never set; unboxing it then throws NullPointerException.
     */
    private Float valor;

    public Integer getIdParametro() {
        return idParametro;
    }

    public void setIdParametro(Integer idParametro) {
        this.idParametro = idParametro;
    }

    public Float getValor() {
        return valor;
    }

    public void setValor(Float valor) {
        this.valor = valor;
    }

    public String getUnidade() {
        return unidade;
    }

    public void setUnidade(String unidade) {
        this.unidade = unidade;
    }

    public String getNomeParametro() {
        return nomeParametro;
    }

    public void setNomeParametro(String nomeParametro) {
        this.nomeParametro = nomeParametro;
    }
}
