/*
 * Room DAO for praias and praias_favoritos: lookup by id, name search, favourites with the flagged
 * one first, and the writes that add, remove and flag favourites.
 */
package es.zentetec.meteogalicia.database.room;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import java.util.List;

@Dao
public interface PraiaDao {
    @Query("SELECT * FROM praias WHERE _id = :id LIMIT 1" )
    PraiaDB getPraiaById(String id);

    /**
     * Substring match, so an empty texto returns every row; % or _ inside texto act as wildcards.
     */
    @Query("SELECT * FROM praias WHERE nome LIKE '%' || :texto || '%'" )
    List<PraiaDB> getPraiasByText(String texto);

    @Query("SELECT * FROM praias ORDER BY nome ASC")
    List<PraiaDB> getAllPraias();

    @Query("SELECT p.*,is_default FROM praias_favoritos f INNER JOIN praias p ON f.codigo = p._id ORDER BY is_default DESC")
    List<PraiaDB> getPraiasFav();

    /**
     * Returns null when no favourite joins to a praia.
     */
    @Query("SELECT p.*,is_default FROM praias_favoritos f INNER JOIN praias p ON f.codigo = p._id ORDER BY is_default DESC LIMIT 1")
    PraiaDB getDefaultPraia();

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    long insertFavPraia(PraiaFavorite praiaFavorite);

    @Query("DELETE FROM praias_favoritos where codigo= :codigo")
    void deleteFavorite(String codigo);

    /**
     * Clears every flag; run it before setDefault so only one praia stays default.
     */
    @Query("UPDATE praias_favoritos set is_default=0")
    void cleanDefault();

    @Query("UPDATE praias_favoritos set is_default=1 where codigo=:codigo")
    void setDefault(String codigo);
}
