/*
 * Declares the station and favourite-station reads, inserts, deletes and default-flag updates;
 * EstacionDao_Impl carries out each one against a Room database.
 */
package es.zentetec.meteogalicia.database.room;

import java.util.List;

public interface EstacionDao {

    long[] insertEstacions(List<EstacionDB> estacions);

    long insertFavEstacion(EstacionFavorite favEstacion);

    List<EstacionDB> getAllEstacions();

    List<EstacionDB> getEstacions();

    void deleteEstacions();

    void deleteFavorite(String codigo);

    void cleanDefault();

    void setDefault(String codigo);

    List<EstacionDB> getEstacionsFav();

    List<EstacionDB> getStationByText(String text);

    EstacionDB getDefaultEstacion();
}
