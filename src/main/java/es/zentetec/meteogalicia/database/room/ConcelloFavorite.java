/*
 * Room entity for a concellos_favoritos row, whose data field records its creation time in epoch
 * milliseconds. A static helper moves the default flag onto one codigo.
 */
package es.zentetec.meteogalicia.database.room;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

import es.zentetec.meteogalicia.application.MeteoGaliciaApplication;

import java.util.Calendar;

@Entity(tableName = "concellos_favoritos")
public class ConcelloFavorite extends RoomFavorite {
    @PrimaryKey(autoGenerate = true)
    public Integer _id;
    public String codigo;
    public Boolean is_default;
    public Long data;

    public ConcelloFavorite(String codigo, Boolean is_default){
        this.codigo = codigo;
        this.is_default = is_default;
        this.data = Calendar.getInstance().getTimeInMillis();
    }

    /**
     * Clears every flag before setting the one for codigo; done the other way round, the clear
     * would undo the new flag. Each of the two calls commits in its own transaction.
     */
    public static void setAsDefault(String codigo){
        MeteoDatabase database = MeteoGaliciaApplication.getDatabase();
        database.concelloDao().cleanDefault();
        database.concelloDao().setDefault(codigo);
    }

}
