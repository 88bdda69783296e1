/*
 * Describes one measured parameter at a station: its code, name, unit, numeric value and a
 * validation code.
 */
package es.zentetec.meteogalicia.model.observacion.estacions;

public class MedidaEstacion {

    private String codigoParametro;
    /**
     * Boxed Integer and Float let a missing validation code or value stay null, and unboxing such
     * a null into a primitive throws NullPointerException, so callers must check first.
     */
    private Integer lnCodigoValidacion;
    private String nomeParametro;
    private String unidade;
    private Float valor;

    public String getCodigoParametro() {
        return codigoParametro;
    }

    public void setCodigoParametro(String codigoParametro) {
        this.codigoParametro = codigoParametro;
    }

    public Integer getLnCodigoValidacion() {
        return lnCodigoValidacion;
    }

    public void setLnCodigoValidacion(Integer lnCodigoValidacion) {
        this.lnCodigoValidacion = lnCodigoValidacion;
    }

    public String getNomeParametro() {
        return nomeParametro;
    }

    public void setNomeParametro(String nomeParametro) {
        this.nomeParametro = nomeParametro;
    }

    public String getUnidade() {
        return unidade;
    }

    public void setUnidade(String unidade) {
        this.unidade = unidade;
    }

    /**
     * Returns the stored Float unchanged, which may be null.
     */
    public Float getValor() {
        return valor;
    }

    public void setValor(Float valor) {
        this.valor = valor;
    }

}
