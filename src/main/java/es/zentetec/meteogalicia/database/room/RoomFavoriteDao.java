/*
 * Declares bulk inserts and full-table reads for the favorite tables of praias, boias, portos,
 * calidades, estacions and concellos, plus a delete of all concello favorites. Each insert
 * replaces rows that clash on a key and returns one row id per list element, in list order. The
 * reads return every row of their table without filtering.
 */
package es.zentetec.meteogalicia.database.room;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import java.util.List;

@Dao
public interface RoomFavoriteDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    long[] insertFavPraias(List<PraiaFavorite> praias);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    long[] insertFavBoias(List<BoiaFavorite> boias);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    long[] insertFavPortos(List<PortoFavorite> portos);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    long[] insertFavCalidades(List<CalidadeFavorite> calidade);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    long[] insertFavEstacions(List<EstacionFavorite> estacions);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    long[] insertFavConcello(List<ConcelloFavorite> concellos);

    @Query("SELECT * FROM praias_favoritos")
    List<PraiaFavorite> getAllFavPraias();

    @Query("SELECT * FROM boias_favoritos")
    List<BoiaFavorite> getAllFavBoias();

    @Query("SELECT * FROM portos_favoritos")
    List<PortoFavorite> getAllFavPortos();

    @Query("SELECT * FROM calidades_favoritos")
    List<CalidadeFavorite> getAllFavCalidades();

    @Query("SELECT * FROM estacions_favoritos")
    List<EstacionFavorite> getAllFavEstacions();

    @Query("SELECT * FROM concellos_favoritos")
    List<ConcelloFavorite> getAllFavConcellos();

    /**
     * Removes every row of concellos_favoritos at once, with no condition.
     */
    @Query("DELETE from concellos_favoritos")
    void deleteConcellosFav();
}
