/*
 * Declares the Room queries for the buoy catalogue and its favorites: bulk load, update and wipe
 * of stations, adding and removing favorites, moving the default flag, and reads that join
 * favorites to stations by station number.
 */
package es.zentetec.meteogalicia.database.room;

import static androidx.room.OnConflictStrategy.REPLACE;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;
import androidx.room.Update;

import java.util.List;

@Dao
public interface BoiasDao {

    /**
     * REPLACE on the unique idestacion index deletes a station's old row and inserts the new one,
     * which takes a fresh _id.
     */
    @Insert(onConflict = REPLACE)
    long[] insertBoias(List<BoiaDB> listBoiasDB);

    @Insert(onConflict = REPLACE)
    long insertFavBoia(BoiaFavorite boiaFavorite);

    @Update(onConflict = REPLACE)
    void updateBoias(List<BoiaDB> listBoiasDB);

    @Query("DELETE FROM boias")
    void deleteBoias();

    @Query("DELETE FROM boias_favoritos where codigo= :codigo")
    void deleteFavorite(String codigo);

    @Query("UPDATE boias_favoritos set is_default=0")
    void cleanDefault();

    @Query("UPDATE boias_favoritos set is_default=1 where codigo=:codigo")
    void setDefault(String codigo);

    @Query("SELECT * FROM boias")
    List<BoiaDB> getAllBoias();


    /**
     * texto goes straight into LIKE, so callers add their own wildcards, such as %mar% to match
     * inside station names.
     */
    @Query("SELECT * FROM boias where estacion like :texto ORDER BY estacion;")
    List<BoiaDB> getBoiasByText(String texto);

    /**
     * Only favorites whose code matches a stored station appear, with the default one first.
     */
    @Query("SELECT c.*,is_default FROM boias_favoritos f INNER JOIN boias c ON f.codigo = c.idestacion ORDER BY is_default DESC")
    List<BoiaDB> getBoiasFav();


    /**
     * Returns the default favorite's station, another favorite if none is flagged, or null when no
     * favorite joins a station.
     */
    @Query("SELECT c.*,is_default FROM boias_favoritos f INNER JOIN boias c ON f.codigo = c.idestacion ORDER BY is_default DESC LIMIT 1")
    BoiaDB getDefaultBoia();
}
