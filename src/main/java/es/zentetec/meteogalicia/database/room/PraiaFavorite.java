package es.zentetec.meteogalicia.database.room;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

import es.zentetec.meteogalicia.application.MeteoGaliciaApplication;

import java.util.Calendar;

@Entity(tableName = "praias_favoritos")
public class PraiaFavorite {
    @PrimaryKey(autoGenerate = true)
    public Integer _id;

    public String codigo;

    public Boolean is_default;

    public Long data;

    public PraiaFavorite(String codigo, Boolean is_default) {
        this.codigo = codigo;
        this.is_default = is_default;
        // Set to the current time, in epoch milliseconds, when the object is built.
        this.data = Calendar.getInstance().getTimeInMillis();
    }

    public static void setAsDefault(String codigo) {
        MeteoDatabase db = MeteoGaliciaApplication.getDatabase();

        db.praiaDao().cleanDefault();
        db.praiaDao().setDefault(codigo);
    }
}
