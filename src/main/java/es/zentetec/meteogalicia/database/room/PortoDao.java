/*
 * Room data access interface for ports and their favourite rows. The reads join portos to
 * portos_favoritos, and the writes act only on portos_favoritos, whose codigo column holds a port
 * _id.
 */
package es.zentetec.meteogalicia.database.room;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import java.util.List;

@Dao
public interface PortoDao {
    /**
     * The inner join returns only ports that have a favourite row, with flagged ones first.
     */
    @Query("SELECT * FROM portos JOIN portos_favoritos ON portos._id = portos_favoritos.codigo ORDER BY is_default DESC")
    List<PortoDB> getPortosFav();

    @Query("SELECT * FROM portos JOIN portos_favoritos ON portos._id = portos_favoritos.codigo " +
            "ORDER BY is_default DESC LIMIT 1")
    PortoDB getDefaultPorto();

    @Query("SELECT * FROM portos")
    List<PortoDB> getAllPortos();

    /**
     * Replaces an existing favourite row on conflict and returns its row id.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    long insertFavPorto(PortoFavorite porto);

    @Query("DELETE FROM portos_favoritos where codigo= :porto")
    void deleteFavorite(String porto);

    /**
     * cleanDefault should run before this so that only the chosen port stays flagged.
     */
    @Query("UPDATE portos_favoritos set is_default=1 where codigo= :porto" )
    void setDefault(String porto);
    
    @Query("UPDATE portos_favoritos set is_default=0")
    void cleanDefault();
}
