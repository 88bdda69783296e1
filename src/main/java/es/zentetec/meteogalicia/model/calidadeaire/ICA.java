/*
 * Named entry with two boxed Float values, num and valor. Either one can be null, so unboxing it
 * into a float throws.
 */
package es.zentetec.meteogalicia.model.calidadeaire;

public class ICA {

	private String nombre;
	private Float num;
	private Float valor;

	public String getNombre() {
		return nombre;
	}

	public void setNombre(String nombre) {
		this.nombre = nombre;
	}

	public Float getNum() {
		return num;
	}

	public void setNum(Float num) {
		this.num = num;
	}

	public Float getValor() {
		return valor;
	}

	public void setValor(Float valor) {
		this.valor = valor;
	}


}
