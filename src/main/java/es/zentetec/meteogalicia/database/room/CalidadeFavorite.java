/*
 * Room entity for a calidades_favoritos row, stamped at construction with the current time in
 * epoch milliseconds. It also has a helper that moves the default flag to a given codigo.
 */
package es.zentetec.meteogalicia.database.room;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

import es.zentetec.meteogalicia.application.MeteoGaliciaApplication;

import java.util.Calendar;

@Entity(tableName = "calidades_favoritos")
public class CalidadeFavorite extends RoomFavorite {
    @PrimaryKey(autoGenerate = true)
    public Integer _id;
    public String codigo;
    public Boolean is_default;
    public Long data;

    public CalidadeFavorite(String codigo, Boolean is_default){
        this.codigo = codigo;
        this.is_default = is_default;
        this.data = Calendar.getInstance().getTimeInMillis();
    }

    /**
     * The order matters: clearing first and then flagging leaves set only the rows for codigo.
     * Each DAO call commits in its own transaction.
     */
    public static void setAsDefault(String codigo){
        MeteoDatabase database = MeteoGaliciaApplication.getDatabase();
        database.calidadeAireDao().cleanDefault();
        database.calidadeAireDao().setDefault(codigo);
    }
}
