/*
 * Declares the SQL that Room runs against concellos and concellos_favoritos: name lookups, the
 * favorites join, and writes to the favorites' default flag.
 */
package es.zentetec.meteogalicia.database.room;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import java.util.List;

@Dao
public interface ConcelloDao {

    @Query("SELECT * FROM concellos ORDER BY nome ASC")
    List<ConcelloDB> getAllConcellos();

    /**
     * The pattern is used as given, so callers add the % wildcards themselves. For example, "%ar%"
     * matches any nome containing ar, ignoring ASCII case, and at most 100 rows come back.
     */
    @Query("SELECT * FROM concellos WHERE nome like :pattern ORDER BY nome ASC LIMIT 100")
    List<ConcelloDB> loadConcelloByTitle(String pattern);

    // consulta por INNER JOIN para ter o concello co seu nome
    @Query("SELECT c.*,is_default FROM concellos_favoritos f INNER JOIN concellos c ON f.codigo = c._id ORDER BY is_default DESC")
    List<ConcelloDB> getConcellosFav();

    /**
     * Because the query orders rather than filters by is_default, an unflagged favorite is still
     * returned when none is flagged.
     */
    @Query("SELECT c.*,is_default FROM concellos_favoritos f INNER JOIN concellos c ON f.codigo = c._id ORDER BY is_default DESC LIMIT 1")
    ConcelloDB getDefaultConcello();

    @Insert(onConflict = OnConflictStrategy.REPLACE )
    long insertFavConcello(ConcelloFavorite favorite);

    @Query("DELETE FROM concellos_favoritos where codigo= :codigo")
    void deleteFavorite(String codigo);

    @Query("UPDATE concellos_favoritos set is_default=0")
    void cleanDefault();

    @Query("UPDATE concellos_favoritos set is_default=1 where codigo=:codigo")
    void setDefault(String codigo);
}
