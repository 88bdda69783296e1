/*
 * Room data access interface for the lugares_favoritos table. It reads all saved places or one
 * default place, inserts with replacement, deletes rows by coordinates, by id or all at once, and
 * moves the default flag with cleanDefault followed by setDefault.
 */
package es.zentetec.meteogalicia.database.room;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import java.util.List;

@Dao
public interface LugaresDao {

    @Query("SELECT * FROM lugares_favoritos  ORDER BY is_default DESC")
    List<LugarDB> getAllLugares();

    /**
     * Takes the first row with is_default sorted high; with no flagged row it still returns an
     * unflagged one, and null on an empty table.
     */
    @Query("SELECT * FROM lugares_favoritos  ORDER BY is_default DESC LIMIT 1")
    LugarDB getDefaultLugar();

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    long insertFavLugar(LugarDB lugar);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    long[] insertFavLugares(List<LugarDB> lugares);

    @Query("DELETE FROM lugares_favoritos")
    void deleteLugares();

    /**
     * Matches exact double equality, so coordinates that differ only by rounding are not deleted.
     */
    @Query("DELETE FROM lugares_favoritos where lat= :lat AND lng= :lng")
    void deleteFavorite(Double lat, Double lng);

    @Query("DELETE FROM lugares_favoritos where _id=:lugarId")
    void deleteFavorite(int lugarId);

    /**
     * Flags every row whose codigo is equal, so duplicates all become default.
     */
    @Query("UPDATE lugares_favoritos set is_default=1 where codigo=:codigo")
    void setDefault(String codigo);

    @Query("UPDATE lugares_favoritos set is_default=0")
    void cleanDefault();
}
