/*
 * Room entity for one portos_favoritos row: a porto code, a default flag and its creation time;
 * setAsDefault moves the flag through the application's database.
 */
package es.zentetec.meteogalicia.database.room;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

import es.zentetec.meteogalicia.application.MeteoGaliciaApplication;

import java.util.Calendar;

@Entity(tableName = "portos_favoritos")
public class PortoFavorite {

    public PortoFavorite(String codigo, Boolean isDefault) {
        this.codigo = codigo;
        this.is_default = isDefault;
        // Creation time in epoch milliseconds.
        data = Calendar.getInstance().getTimeInMillis();
    }

    @PrimaryKey(autoGenerate = true)
    public Integer _id;

    public String codigo;

    public Boolean is_default;

    public Long data;

    /**
     * Clears every flag before setting it, so only rows with codigo equal to id stay default; an
     * unknown or null id leaves none.
     */
    public static void setAsDefault(String id) {
        MeteoDatabase db = MeteoGaliciaApplication.getDatabase();
        db.portoDao().cleanDefault();
        db.portoDao().setDefault(id);
    }
}
