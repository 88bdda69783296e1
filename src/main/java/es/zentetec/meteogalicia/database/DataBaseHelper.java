/*
 * Opens the app's SQLite database. On first run it copies a prebuilt database file out of the APK
 * assets; on later runs it reopens the existing file. Either way, the opened handle is kept in a
 * static field that callers read through getSafeDatabase. createDataBase must run before that
 * handle is used, because only it sets DB_PATH and fills m_database through checkDataBase. On an
 * existing file, two preference flags trigger one-time chores: emptying calidades_favoritos, and
 * copying six kinds of favourites into the Room database via the service singletons.
 */
package es.zentetec.meteogalicia.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDatabaseLockedException;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import es.zentetec.meteogalicia.application.MeteoGaliciaApplication;
import es.zentetec.meteogalicia.database.room.BoiaFavorite;
import es.zentetec.meteogalicia.database.room.CalidadeFavorite;
import es.zentetec.meteogalicia.database.room.ConcelloFavorite;
import es.zentetec.meteogalicia.database.room.EstacionFavorite;
import es.zentetec.meteogalicia.database.room.MeteoDatabase;
import es.zentetec.meteogalicia.database.room.PortoFavorite;
import es.zentetec.meteogalicia.database.room.PraiaFavorite;
import es.zentetec.meteogalicia.model.Concello;
import es.zentetec.meteogalicia.model.Estacion;
import es.zentetec.meteogalicia.model.Porto;
import es.zentetec.meteogalicia.model.Praia;
import es.zentetec.meteogalicia.model.observacion.boias.Boia;
import es.zentetec.meteogalicia.model.observacion.calidade.CalidadeAire;
import es.zentetec.meteogalicia.service.BoiasService;
import es.zentetec.meteogalicia.service.CalidadesService;
import es.zentetec.meteogalicia.service.ConcellosService;
import es.zentetec.meteogalicia.service.IResponse;
import es.zentetec.meteogalicia.service.MareasService;
import es.zentetec.meteogalicia.service.PraiasService;
import es.zentetec.meteogalicia.service.StationService;
import es.zentetec.meteogalicia.util.PreferencesUtils;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Opens its main handle directly with SQLiteDatabase.openDatabase instead of getWritableDatabase,
 * so the SQLiteOpenHelper callbacks below run only if a caller opens the database through the
 * helper API.
 */
public class DataBaseHelper extends SQLiteOpenHelper {
    private static final String TAG = DataBaseHelper.class.getSimpleName();
    /**
     * Public so other code can name the table; onUpgrade inserts into it and empties it.
     */
    public static final String TABLE_CALIDADES = "calidades";

    /**
     * Run at the end of every createDataBase call; IF NOT EXISTS makes repeated runs harmless on
     * both a copied and an existing file.
     */
    private static final String LUGARES_TABLE_CREATE = "CREATE TABLE IF NOT EXISTS lugares(_id INTEGER PRIMARY KEY AUTOINCREMENT, idConcello VARCHAR (5), lat REAL, lng REAL, name VARCHAR(200))";

    /**
     * Lazily builds one shared helper; synchronized so two threads racing on the first call cannot
     * create two instances.
     */
    public synchronized static DataBaseHelper getInstance(final Context context) {
        if (mInstance == null) {
            mInstance = new DataBaseHelper(context);
        }

        return mInstance;
    }

    private static DataBaseHelper mInstance = null;
    /**
     * Static and assigned only in createDataBase; checkDataBase and copydatabase read it and need
     * that call to have happened first.
     */
    private static String DB_PATH;
    private final Context m_context;

    /**
     * Shared by all instances because it is static; set by checkDataBase and closed by close().
     */
    private static SQLiteDatabase m_database;

    private static final String DB_NAME = "meteogalicia.db";
    /**
     * Passed to SQLiteOpenHelper, and reaches onUpgrade as newVersion.
     */
    private static final int DB_VERSION = 4;


    public DataBaseHelper(final Context context) {
        // A null cursor factory makes the platform use its default cursors.
        super(context, DB_NAME, null, DB_VERSION);
        m_context = context;
    }

    public void createDataBase() throws IOException {
        DB_PATH = m_context.getDatabasePath(DB_NAME).getAbsolutePath();
        // The result is true when a database handle is held after the open attempt; on that path
        // m_database is already open and can be used by the deletion below.
        boolean dbExist = checkDataBase();

        if (dbExist) {
            Log.e("DB", "Database exists");
            if (PreferencesUtils.getDeleteCaire()) {
                m_database.delete("calidades_favoritos", null, null);
                PreferencesUtils.saveDeleteCaire(false);
            }
        } else {
            try {
                // Any IOException from the asset copy is turned into an Error, so startup stops
                // rather than continuing without a database.
                copydatabase();
            } catch (IOException e) {
                Log.e("DB", e.getMessage());
                throw new Error("Error copying database");
            }
            // A fresh copy from the assets needs neither one-time migration on later starts.
            PreferencesUtils.saveDeleteCaire(false);
            PreferencesUtils.saveCopyRoomDB(false);
        }

        // The Room copy runs only for a database that was already on the device and only while the
        // flag is set; the flag is cleared as soon as copyFav returns, whatever the callbacks
        // report.
        if (dbExist && PreferencesUtils.getCopyRoomDB()) {
            copyFav();
            PreferencesUtils.saveCopyRoomDB(false);
        }

        // On the copy path, m_database was reopened by the checkDataBase call at the end of
        // copydatabase.
        m_database.execSQL(LUGARES_TABLE_CREATE);
    }

    /**
     * For each service, the callback maps every model object to a Room entity holding its id and
     * default flag, and bulk-inserts the list through roomFavoriteDao. onFailed does nothing, so a
     * failing service copies nothing for that kind. A null result would throw in the loop.
     */
    private void copyFav() {
        MeteoDatabase db = MeteoGaliciaApplication.getDatabase();
        BoiasService.getInstance().getBoiasFavoritas(new IResponse() {
            @Override
            public void onSuccess(Object o) {
                List<Boia> boiaFavorites = (List<Boia>) o;
                List<BoiaFavorite> boiaFavoritesRoom = new ArrayList<>();
                for (Boia boia : boiaFavorites) {
                    boiaFavoritesRoom.add(new BoiaFavorite(boia.get_id(), boia.isDefault()));
                }
                // Logs the row ids the DAO returns, one per inserted entity.
                long[] result = db.roomFavoriteDao().insertFavBoias(boiaFavoritesRoom);
                Log.e("meteodb", Arrays.toString(result));
            }

            @Override
            public void onFailed(Object o) {

            }
        });

        CalidadesService.getInstance().getCalidadesFavoritos(new IResponse() {
            @Override
            public void onSuccess(Object o) {
                List<CalidadeAire> calidadeFavorites = (List<CalidadeAire>) o;
                List<CalidadeFavorite> calidadeFavoritesRoom = new ArrayList<>();
                for (CalidadeAire calidade : calidadeFavorites) {
                    calidadeFavoritesRoom.add(new CalidadeFavorite(calidade.get_id(), calidade.isDefault()));
                }
                long[] result = db.roomFavoriteDao().insertFavCalidades(calidadeFavoritesRoom);
                Log.e("meteodb", Arrays.toString(result));
            }

            @Override
            public void onFailed(Object o) {

            }
        });

        ConcellosService.getInstance().getConcellosFavoritos(new IResponse() {
            @Override
            public void onSuccess(Object o) {
                List<Concello> concelloFavorites = (List<Concello>) o;
                List<ConcelloFavorite> concelloFavoritesRoom = new ArrayList<>();
                for (Concello concello : concelloFavorites) {
                    concelloFavoritesRoom.add(new ConcelloFavorite(concello.get_id(), concello.isDefault()));
                }
                long[] result = db.roomFavoriteDao().insertFavConcello(concelloFavoritesRoom);
                Log.e("meteodb", Arrays.toString(result));
            }

            @Override
            public void onFailed(Object o) {

            }
        });

        StationService.getInstance().getEstacionsFavoritas(new IResponse() {
            @Override
            public void onSuccess(Object o) {
                List<Estacion> estacioFavoritesRoom = (List<Estacion>) o;
                List<EstacionFavorite> estacioFavorites = new ArrayList<>();
                for (Estacion estacio : estacioFavoritesRoom) {
                    estacioFavorites.add(new EstacionFavorite(estacio.get_id(), estacio.isDefault()));
                }
                long[] result = db.roomFavoriteDao().insertFavEstacions(estacioFavorites);
                Log.e("meteodb", Arrays.toString(result));
            }

            @Override
            public void onFailed(Object o) {

            }
        });

        MareasService.getInstance().getPortosFavoritos(new IResponse() {
            @Override
            public void onSuccess(Object o) {
                List<Porto> portoFavoritesRoom = (List<Porto>) o;
                List<PortoFavorite> portoFavorites = new ArrayList<>();
                for (Porto porto : portoFavoritesRoom) {
                    portoFavorites.add(new PortoFavorite(porto.get_id(), porto.isDefault()));
                }
                long[] result = db.roomFavoriteDao().insertFavPortos(portoFavorites);
                Log.e("meteodb", Arrays.toString(result));
            }

            @Override
            public void onFailed(Object o) {

            }
        });

        PraiasService.getInstance().getPraiasFavoritos(new IResponse() {
            @Override
            public void onSuccess(Object o) {
                List<Praia> praiaFavoritesRoom = (List<Praia>) o;
                List<PraiaFavorite> praiaFavorites = new ArrayList<>();
                for (Praia praia : praiaFavoritesRoom) {
                    praiaFavorites.add(new PraiaFavorite(praia.get_id(), praia.isDefault()));
                }
                long[] result = db.roomFavoriteDao().insertFavPraias(praiaFavorites);
                Log.e("meteodb", Arrays.toString(result));
            }

            @Override
            public void onFailed(Object o) {

            }
        });
    }

    private static boolean checkDataBase() {
        SQLiteDatabase tmpDB = null;

        try {
            // The flags give no create-if-missing, so a missing file throws SQLiteException. When
            // that happens m_database keeps its previous value, which is null on the first call.
            tmpDB = SQLiteDatabase.openDatabase(DB_PATH, null, SQLiteDatabase.NO_LOCALIZED_COLLATORS);
            m_database = tmpDB;
        } catch (SQLiteException e) {
            //db no existe del todo, hay que copiarla
        }

        if (m_database != null) {
            try {
                // Only a null cursor clears m_database; with any non-null cursor, the count merely
                // decides which branch closes it.
                Cursor c = m_database.rawQuery("select DISTINCT tbl_name from sqlite_master where tbl_name = 'estacions'", null);
                if (null != c) {
                    if (c.getCount() > 0) {
                        c.close();
                    } else {
                        c.close();
                    }
                } else {
                    m_database = null;
                }
            } catch (SQLiteDatabaseLockedException e) {
                //La db está siendo usada en otro hilo y deberá dejarse abierta
                //Dejamos pues, la m_database apuntando a la misma base de datos que ya existe
            }
        }
        // Whether the database exists is judged solely by whether a handle is now held.
        return (m_database != null);
    }

    /**
     * Copies your database from your local assets-folder to the just created empty database in the
     * system folder, from where it can be accessed and handled.
     * This is done by transferring bytestream.
     * */
    private void copydatabase() throws IOException {
        //Open your local db as the input stream
        InputStream myinput = m_context.getAssets().open(DB_NAME);
        // The nested try/finally blocks close both streams even when reading or writing fails
        // partway.
        try {
            // Path to the just created empty db
            String outfilename = DB_PATH;

            //Open the empty db as the output stream
            OutputStream myoutput = new FileOutputStream(outfilename);
            try {
                // transfer bytes from the inputfile to the outputfile
                byte[] buffer = new byte[1024];
                int length;
                // Copies in 1024-byte chunks until read returns -1 at the end of the asset.
                while ((length = myinput.read(buffer))>0){
                    myoutput.write(buffer, 0, length);
                }

                myoutput.flush();
            } finally {
                //Close the streams
                myoutput.close();
            }
        } finally {
            myinput.close();
        }

        // Reopens the freshly written file so m_database points at the copied database.
        checkDataBase();
    }

    @Override
    public synchronized void close() {
        if (m_database != null) {
            m_database.close();
        }
        super.close();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
    }

    // Method is called during an upgrade of the database by incrementing the version number
    @Override
    public void onUpgrade(final SQLiteDatabase db, final int oldVersion, final int newVersion) {
        // Each branch needs an exact target version. For example, oldVersion 2 with newVersion 4
        // fails the first test (4 is not 3), matches the second and empties both tables. Only a
        // newer version other than 3 or 4 reaches the final branch.
        if (newVersion == 3 && newVersion > oldVersion) {
            final ContentValues lalinValues = new ContentValues();
            lalinValues.put("_id", 14);
            lalinValues.put("nome", "Lalín");
            // SQLiteDatabase.insert returns -1 instead of throwing if the row conflicts, for
            // instance when _id 14 already exists.
            db.insert(TABLE_CALIDADES, null, lalinValues);
            final ContentValues xinzoValues = new ContentValues();
            xinzoValues.put("_id", 15);
            xinzoValues.put("nome", "Xinzo");
            db.insert(TABLE_CALIDADES, null, xinzoValues);
        } else if(newVersion == 4 && newVersion > oldVersion) {
            // Delete all records into the Calidades table
            db.delete(TABLE_CALIDADES, null, null);
            db.delete("calidades_favoritos", null, null);
        } else if(newVersion > oldVersion) {
            // Removes the database file itself, which leaves it absent for createDataBase's
            // existence check.
            m_context.deleteDatabase(DB_NAME);
        }
    }

    @Override
    protected void finalize() throws Throwable {
        // Closes the static handle when the helper is garbage-collected, even if close() was never
        // called.
        close();
        super.finalize();
    }

    /**
     * Returns the shared handle; it is null until createDataBase has opened or copied the
     * database.
     */
    public synchronized SQLiteDatabase getSafeDatabase() {
        return m_database;
    }

    public void closeCursor(final Cursor cursor) {
        // Accepts null and already-closed cursors, so callers can call it unconditionally in
        // finally blocks.
        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }
    }

    /**
     * Only ends the current transaction; the database itself stays open.
     */
    private void closeTsDb(final SQLiteDatabase db) {
        if (db.isOpen()) {
            try {
                // Because this runs without marking the transaction successful, any open
                // transaction is rolled back.
                db.endTransaction();
            } catch (Exception e) {
                //Excepción de siempre cuando haces un end sin begin
            }
        }
    }
}
