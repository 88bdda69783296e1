/*
 * Declares Room queries for air-quality favorites: adding one, removing it by code, moving the
 * default flag, and reading all stations or only those joined to favorites, with the default
 * first.
 */
package es.zentetec.meteogalicia.database.room;

import static androidx.room.OnConflictStrategy.REPLACE;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;

import java.util.List;

@Dao
public interface CalidadeAireDao {

    /**
     * On a conflict the stored row is replaced instead of the insert failing.
     */
    @Insert(onConflict = REPLACE)
    long insertFavCalidade(CalidadeFavorite DbFavorite);


    @Query("DELETE FROM calidade_favoritos where codigo= :codigo")
    void deleteFavorite(String codigo);

    /**
     * Clearing every flag before setDefault leaves only the chosen favorite flagged.
     */
    @Query("UPDATE calidade_favoritos set is_default=0")
    void cleanDefault();

    @Query("UPDATE calidade_favoritos set is_default=1 where codigo=:codigo")
    void setDefault(String codigo);


    @Query("SELECT * FROM calidade")
    List<CalidadeDB> getAllCalidades();


    /**
     * descarga is returned a second time under the name data, next to the favorite's is_default,
     * so result columns can fill fields by those names.
     */
    @Query("SELECT c.*, c.descarga as data,is_default FROM calidade_favoritos f INNER JOIN calidade c ON f.codigo = c.codigo ORDER BY is_default DESC")
    List<CalidadeDB> getCalidadesFav();


    /**
     * Same join limited to its first row: the flagged favorite if any, another favorite otherwise,
     * or null when nothing joins.
     */
    @Query("SELECT c.*, c.descarga as data,is_default FROM calidade_favoritos f INNER JOIN calidade c ON f.codigo = c.codigo ORDER BY is_default DESC LIMIT 1")
    CalidadeDB getDefaultCalidade();
}
