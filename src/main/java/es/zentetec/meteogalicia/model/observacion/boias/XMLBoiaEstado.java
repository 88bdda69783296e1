/*
 * Raw shape of one station's state as read with Gson: each reading is a PropertyBoia wrapper
 * rather than a plain value, and the name field takes an explicit key. Gson fills fields by
 * reflection, so the setters are not needed for parsing, and any field absent from the input stays
 * null.
 */
package es.zentetec.meteogalicia.model.observacion.boias;

import com.google.gson.annotations.SerializedName;

public class XMLBoiaEstado {

    private PropertyBoia dataLocal,
            dataUTC,
            icono_temp,
            icono_vento,
            temp_superficie_auga,
            temperatura;

    // The station name arrives under the "$" key
    @SerializedName("$")
    private String nome;

    public PropertyBoia getTemperatura() {
        return temperatura;
    }

    public void setTemperatura(PropertyBoia temperatura) {
        this.temperatura = temperatura;
    }

    public PropertyBoia getIcono_temp() {
        return icono_temp;
    }

    public void setIcono_temp(PropertyBoia icono_temp) {
        this.icono_temp = icono_temp;
    }

    public PropertyBoia getTemp_superficie_auga() {
        return temp_superficie_auga;
    }

    public void setTemp_superficie_auga(PropertyBoia temp_superficie_auga) {
        this.temp_superficie_auga = temp_superficie_auga;
    }

    public PropertyBoia getIcono_vento() {
        return icono_vento;
    }

    public void setIcono_vento(PropertyBoia icono_vento) {
        this.icono_vento = icono_vento;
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
