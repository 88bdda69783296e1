/*
 * Holds one entry's values as plain Strings, unlike the sibling item classes that use Property, so
 * each value is stored and returned exactly as given with no parsing or validation. Twenty-one of
 * the twenty-seven fields form seven groups of three that share a stem and end in M, T or N. Each
 * field has its own getter and setter that only read or write it. Every field is null until its
 * setter runs.
 */
package es.zentetec.meteogalicia.model.prediccion.maritima;

public class ItemMaritima {

    /**
     * dataPredicion and nomeZona stand alone and have no M, T or N siblings.
     */
    private String dataPredicion;
    private String nomeZona;
    /**
     * The first of seven triples; every triple lists its M field, then T, then N, and the
     * accessors below keep that same order.
     */
    private String estadoCeoM;
    private String estadoCeoT;
    private String estadoCeoN;
    /**
     * tAuga, tMax, tMin and uVMax are four more single fields; like the rest they are Strings, so
     * a caller that needs a number must parse them and handle a null or non-numeric value itself.
     */
    private String tAuga;
    private String tMax;
    private String tMin;
    private String uVMax;
    private String icoVentoM;
    private String icoVentoT;
    private String icoVentoN;
    private String forzaVentoM;
    private String forzaVentoT;
    private String forzaVentoN;
    private String icoMarM;
    private String icoMarT;
    private String icoMarN;
    private String icoVisibilidadeM;
    private String icoVisibilidadeT;
    private String icoVisibilidadeN;
    private String icoMarFondoM;
    private String icoMarFondoT;
    private String icoMarFondoN;
    private String alturaOndaM;
    private String alturaOndaT;
    private String alturaOndaN;

    /**
     * Each getter returns the stored String reference and each setter replaces it, accepting null
     * or empty values without complaint.
     */
    public String getDataPredicion() {
        return dataPredicion;
    }

    public void setDataPredicion(String dataPredicion) {
        this.dataPredicion = dataPredicion;
    }

    public String getNomeZona() {
        return nomeZona;
    }

    public void setNomeZona(String nomeZona) {
        this.nomeZona = nomeZona;
    }

    public String getEstadoCeoM() {
        return estadoCeoM;
    }

    public void setEstadoCeoM(String estadoCeoM) {
        this.estadoCeoM = estadoCeoM;
    }

    public String getEstadoCeoT() {
        return estadoCeoT;
    }

    public void setEstadoCeoT(String estadoCeoT) {
        this.estadoCeoT = estadoCeoT;
    }

    public String getEstadoCeoN() {
        return estadoCeoN;
    }

    public void setEstadoCeoN(String estadoCeoN) {
        this.estadoCeoN = estadoCeoN;
    }

    /**
     * Accessor names keep the field's lowercase first letter after get or set, as in gettAuga and
     * getuVMax, so renaming such a field means renaming both accessors by hand.
     */
    public String gettAuga() {
        return tAuga;
    }

    public void settAuga(String tAuga) {
        this.tAuga = tAuga;
    }

    public String gettMax() {
        return tMax;
    }

    public void settMax(String tMax) {
        this.tMax = tMax;
    }

    public String gettMin() {
        return tMin;
    }

    public void settMin(String tMin) {
        this.tMin = tMin;
    }

    public String getuVMax() {
        return uVMax;
    }

    public void setuVMax(String uVMax) {
        this.uVMax = uVMax;
    }

    public String getIcoVentoM() {
        return icoVentoM;
    }

    public void setIcoVentoM(String icoVentoM) {
        this.icoVentoM = icoVentoM;
    }

    public String getIcoVentoT() {
        return icoVentoT;
    }

    public void setIcoVentoT(String icoVentoT) {
        this.icoVentoT = icoVentoT;
    }

    public String getIcoVentoN() {
        return icoVentoN;
    }

    public void setIcoVentoN(String icoVentoN) {
        this.icoVentoN = icoVentoN;
    }

    /**
     * The three forzaVento values are read and written independently of each other and of the
     * icoVento triple; nothing here keeps related fields consistent.
     */
    public String getForzaVentoM() {
        return forzaVentoM;
    }

    public void setForzaVentoM(String forzaVentoM) {
        this.forzaVentoM = forzaVentoM;
    }

    public String getForzaVentoT() {
        return forzaVentoT;
    }

    public void setForzaVentoT(String forzaVentoT) {
        this.forzaVentoT = forzaVentoT;
    }

    public String getForzaVentoN() {
        return forzaVentoN;
    }

    public void setForzaVentoN(String forzaVentoN) {
        this.forzaVentoN = forzaVentoN;
    }

    public String getIcoMarM() {
        return icoMarM;
    }

    public void setIcoMarM(String icoMarM) {
        this.icoMarM = icoMarM;
    }

    public String getIcoMarT() {
        return icoMarT;
    }

    public void setIcoMarT(String icoMarT) {
        this.icoMarT = icoMarT;
    }

    public String getIcoMarN() {
        return icoMarN;
    }

    public void setIcoMarN(String icoMarN) {
        this.icoMarN = icoMarN;
    }

    /**
     * A caller reading one letter of a triple gets null if only the other two were set, so each
     * slot must be checked on its own.
     */
    public String getIcoVisibilidadeM() {
        return icoVisibilidadeM;
    }

    public void setIcoVisibilidadeM(String icoVisibilidadeM) {
        this.icoVisibilidadeM = icoVisibilidadeM;
    }

    public String getIcoVisibilidadeT() {
        return icoVisibilidadeT;
    }

    public void setIcoVisibilidadeT(String icoVisibilidadeT) {
        this.icoVisibilidadeT = icoVisibilidadeT;
    }

    public String getIcoVisibilidadeN() {
        return icoVisibilidadeN;
    }

    public void setIcoVisibilidadeN(String icoVisibilidadeN) {
        this.icoVisibilidadeN = icoVisibilidadeN;
    }

    public String getIcoMarFondoM() {
        return icoMarFondoM;
    }

    public void setIcoMarFondoM(String icoMarFondoM) {
        this.icoMarFondoM = icoMarFondoM;
    }

    public String getIcoMarFondoT() {
        return icoMarFondoT;
    }

    public void setIcoMarFondoT(String icoMarFondoT) {
        this.icoMarFondoT = icoMarFondoT;
    }

    public String getIcoMarFondoN() {
        return icoMarFondoN;
    }

    public void setIcoMarFondoN(String icoMarFondoN) {
        this.icoMarFondoN = icoMarFondoN;
    }

    /**
     * alturaOnda is the last triple; its values keep whatever formatting they arrived with, since
     * nothing in this class converts them.
     */
    public String getAlturaOndaM() {
        return alturaOndaM;
    }

    public void setAlturaOndaM(String alturaOndaM) {
        this.alturaOndaM = alturaOndaM;
    }

    public String getAlturaOndaT() {
        return alturaOndaT;
    }

    public void setAlturaOndaT(String alturaOndaT) {
        this.alturaOndaT = alturaOndaT;
    }

    public String getAlturaOndaN() {
        return alturaOndaN;
    }

    /**
     * Like every setter here, this one touches only its own field, so setters may be called in any
     * order and a repeated call simply overwrites the earlier value.
     */
    public void setAlturaOndaN(String alturaOndaN) {
        this.alturaOndaN = alturaOndaN;
    }

}
