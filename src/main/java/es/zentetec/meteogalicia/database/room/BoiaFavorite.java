/*
 * Stores a buoy chosen as a favorite, keyed by its unique station code, together with a default
 * flag and the time the favorite was created.
 */
package es.zentetec.meteogalicia.database.room;

import androidx.room.Entity;
import androidx.room.Index;
import androidx.room.PrimaryKey;

import es.zentetec.meteogalicia.application.MeteoGaliciaApplication;

import java.util.Calendar;

@Entity(tableName = "boias_favoritos", indices = @Index(value = "codigo", unique = true))
public class BoiaFavorite extends RoomFavorite {

    @PrimaryKey(autoGenerate = true)
    public Integer _id;


    public String codigo;

    public Boolean is_default;

    /**
     * Milliseconds since the epoch from the device clock at construction; re-inserting a favorite
     * with the same code replaces the row and so refreshes this value.
     */
    public Long data;


    public BoiaFavorite(String codigo, Boolean is_default) {
        this.codigo = codigo;
        this.is_default = is_default;
        this.data = Calendar.getInstance().getTimeInMillis();
    }

    /**
     * Clears the flag on every favorite before setting it on the matching code, so only that one
     * ends up default; in the other order the new flag would be wiped. An unknown code leaves no
     * favorite flagged.
     */
    public static void setAsDefault(String codigo) {
        MeteoDatabase database = MeteoGaliciaApplication.getDatabase();
        database.boiasDao().cleanDefault();
        database.boiasDao().setDefault(codigo);
    }
}
