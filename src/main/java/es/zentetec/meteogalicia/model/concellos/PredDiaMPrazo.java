package es.zentetec.meteogalicia.model.concellos;

/**
 * One day of a medium-range forecast. Every field is boxed and stays null when the source omits
 * it, so callers check before unboxing.
 */
public class PredDiaMPrazo {

	//Predicion dada
	private String dataPredicion;
//Dia
	private Integer dia;
	
//Codigo no que se pronostica a Temperatura Maxima
	private Integer tMax;
//Valor mais pequeno no que se pronostica de Temperatura Maxima nun periodo de 10´
	private Integer tMaxLI;
//Valor mais grande no que se pronostica de Temperatura Maxima nun periodo de 10´
	private Integer tMaxLS;
//Codigo no que se pronostica a Temperatura Minima
	private Integer tMin;
//Valor mais pequeno no que se pronostica de Temperatura Minima nun periodo de 10´
	private Integer tMinLI;
//Valor mais grande no que se pronostica de Temperatura Minima nun periodo de 10´
	private Integer tMinLS;
//Codigo no que se pronostica o Ceo durante o primeiro tercio do dia
	private Integer icoCeo1;
//Codigo no que se pronostica o Ceo durante o segundo tercio do dia
	private Integer icoCeo2;
//Codigo no que se pronostica o Ceo durante o terceiro tercio do dia
	private Integer icoCeo3;
//Codigo no que se pronostica a Probabilidade do Ceo durante o primeiro tercio do dia
	private Integer probIcoCeo1;
//Codigo no que se pronostica a Probabilidade do Ceo durante o segundo tercio do dia
	private Integer probIcoCeo2;
//Codigo no que se pronostica a Probabilidade do Ceo durante o terceiro tercio do dia
	private Integer probIcoCeo3;
//Codigo no que se pronostica o Vento
	private Integer icoVento;
	
	
	
	
	/**
	 * dataPredicion stays an unparsed string, while dia is numeric.
	 */
	public String getDataPredicion() {
		return dataPredicion;
	}
	public void setDataPredicion(String dataPredicion) {
		this.dataPredicion = dataPredicion;
	}
	
	public Integer getDia() {
		return dia;
	}
	public void setDia(Integer dia) {
		this.dia = dia;
	}
	public Integer getIcoCeo1() {
		return icoCeo1;
	}
	public void setIcoCeo1(Integer icoCeo1) {
		this.icoCeo1 = icoCeo1;
	}
	public Integer getIcoCeo2() {
		return icoCeo2;
	}
	public void setIcoCeo2(Integer icoCeo2) {
		this.icoCeo2 = icoCeo2;
	}
	public Integer getIcoCeo3() {
		return icoCeo3;
	}
	public void setIcoCeo3(Integer icoCeo3) {
		this.icoCeo3 = icoCeo3;
	}
	public Integer getIcoVento() {
		return icoVento;
	}
	public void setIcoVento(Integer icoVento) {
		this.icoVento = icoVento;
	}
	public Integer getProbIcoCeo1() {
		return probIcoCeo1;
	}
	public void setProbIcoCeo1(Integer probIcoCeo1) {
		this.probIcoCeo1 = probIcoCeo1;
	}
	public Integer getProbIcoCeo2() {
		return probIcoCeo2;
	}
	public void setProbIcoCeo2(Integer probIcoCeo2) {
		this.probIcoCeo2 = probIcoCeo2;
	}
	public Integer getProbIcoCeo3() {
		return probIcoCeo3;
	}
	public void setProbIcoCeo3(Integer probIcoCeo3) {
		this.probIcoCeo3 = probIcoCeo3;
	}
	public Integer gettMax() {
		return tMax;
	}
	public void settMax(Integer tMax) {
		this.tMax = tMax;
	}
	/**
	 * The setters take any LI and LS pair as given; nothing here keeps LI at or below LS or the
	 * code between them.
	 */
	public Integer gettMaxLI() {
		return tMaxLI;
	}
	public void settMaxLI(Integer tMaxLI) {
		this.tMaxLI = tMaxLI;
	}
	public Integer gettMaxLS() {
		return tMaxLS;
	}
	public void settMaxLS(Integer tMaxLS) {
		this.tMaxLS = tMaxLS;
	}
	public Integer gettMin() {
		return tMin;
	}
	public void settMin(Integer tMin) {
		this.tMin = tMin;
	}
	public Integer gettMinLI() {
		return tMinLI;
	}
	public void settMinLI(Integer tMinLI) {
		this.tMinLI = tMinLI;
	}
	public Integer gettMinLS() {
		return tMinLS;
	}
	public void settMinLS(Integer tMinLS) {
		this.tMinLS = tMinLS;
	}
	
	
}
