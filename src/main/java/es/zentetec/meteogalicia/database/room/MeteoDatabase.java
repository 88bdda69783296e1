/*
 * Room database that registers eight entity classes and exposes one accessor per DAO. A single
 * instance is kept in a static field and built on first request. It is filled from a bundled asset
 * file and allows queries on the main thread, so DAO calls such as those in LugarDB.setAsDefault
 * can run synchronously from any thread.
 */
package es.zentetec.meteogalicia.database.room;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import es.zentetec.meteogalicia.R;

@Database(entities = {EstacionDB.class, PraiaDB.class, PortoDB.class, BoiaDB.class,
        ConcelloDB.class, CalidadeDB.class, LugarDB.class, EstacionFavorite.class}, version = 1, exportSchema = false)
public abstract class MeteoDatabase extends RoomDatabase {
    private static MeteoDatabase INSTANCE;

    public abstract EstacionDao estacionDao();

    public abstract PraiaDao praiaDao();

    public abstract CalidadeAireDao calidadeAireDao();

    public abstract BoiasDao boiasDao();

    public abstract ConcelloDao concelloDao();

    public abstract RoomFavoriteDao roomFavoriteDao();

    public abstract PortoDao portoDao();

    public abstract LugaresDao lugaresDao();

    // Builds the database only while INSTANCE is null; later calls return it and ignore the
    // context passed in.
    public static MeteoDatabase getDatabase(final Context context) {
        if(INSTANCE == null) {
            INSTANCE = createDatabase(context);
        }
        return INSTANCE;
    }

    private static MeteoDatabase createDatabase(Context context) {
        // Uses the application context, so the instance does not hold the caller's context.
        // createFromAsset copies meteogalicia.db when no database file exists yet, and
        // allowMainThreadQueries turns off Room's main-thread check.
        return Room.databaseBuilder(context.getApplicationContext(),
                MeteoDatabase.class, context.getString(R.string.database_name))
                .createFromAsset("meteogalicia.db")
                .allowMainThreadQueries()
                .build();
    }
}
