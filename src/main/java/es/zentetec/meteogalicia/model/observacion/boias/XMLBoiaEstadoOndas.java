/*
 * Counterpart of XMLBoiaEstado for Ondas readings: altura, periodo, dataUTC and dataLocal are each
 * a PropertyBoia wrapper rather than a plain number or string. All four stay null until set, and
 * the getters and setters pass them through unchanged.
 */
package es.zentetec.meteogalicia.model.observacion.boias;

public class XMLBoiaEstadoOndas {

    private PropertyBoia altura,
            periodo,
            dataUTC,
            dataLocal;

    public PropertyBoia getAltura() {
        return altura;
    }

    public void setAltura(PropertyBoia altura) {
        this.altura = altura;
    }

    public PropertyBoia getPeriodo() {
        return periodo;
    }

    public void setPeriodo(PropertyBoia periodo) {
        this.periodo = periodo;
    }

    public PropertyBoia getDataUTC() {
        return dataUTC;
    }

    public void setDataUTC(PropertyBoia dataUTC) {
        this.dataUTC = dataUTC;
    }

    public PropertyBoia getDataLocal() {
        return dataLocal;
    }

    public void setDataLocal(PropertyBoia dataLocal) {
        this.dataLocal = dataLocal;
    }
}
