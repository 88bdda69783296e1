/*
 * Room entity for rows of the table estacions_favoritos, each holding a station code, a default
 * flag and a creation time in milliseconds. setAsDefault calls cleanDefault and then setDefault on
 * the database's estacionDao, in that order.
 */
package es.zentetec.meteogalicia.database.room;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import es.zentetec.meteogalicia.application.MeteoGaliciaApplication;

import java.util.Calendar;

@Entity(tableName = "estacions_favoritos")
public class EstacionFavorite extends RoomFavorite{

    public EstacionFavorite(String codigo, Boolean is_default) {
        this.codigo = codigo;
        this.is_default = is_default;
        // Records the creation moment as epoch milliseconds from the current calendar time.
        this.data = Calendar.getInstance().getTimeInMillis();
    }

    @PrimaryKey(autoGenerate = true)
    public Integer _id;


    @ColumnInfo(name ="codigo")
    public String codigo;

    @ColumnInfo(name ="is_default")
    public Boolean is_default;

    @ColumnInfo(name ="data")
    public Long data;

    /**
     * The calls are not wrapped in one transaction, so a failure between them leaves the cleared
     * state in place.
     */
    public static void setAsDefault(String codigo) {
        MeteoDatabase db = MeteoGaliciaApplication.getDatabase();
        db.estacionDao().cleanDefault();
        db.estacionDao().setDefault(codigo);
    }

}
