/*
 * Builds and manages the SQLite store behind the app's Room database: thirteen tables, their
 * creation, dropping, schema checks and bulk clearing, plus one lazily built data-access object
 * per area. createOpenHelper wraps a RoomOpenHelper delegate into the configured open-helper
 * factory, so the delegate's callbacks run when the database is first opened, created or migrated.
 * On open, the delegate stores the live database and starts the invalidation tracker that
 * createInvalidationTracker builds over the same thirteen table names. The table list appears in
 * five places (create, drop, validate, tracker, clear), and all five must change together when an
 * entity is added or altered.
 */
package es.zentetec.meteogalicia.database.room;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

/**
 * Concrete database whose DAO getters and lifecycle hooks fill in the abstract MeteoDatabase; the
 * DAO fields below are shared by every thread that asks this object for a DAO.
 */
@SuppressWarnings("unchecked")
public final class MeteoDatabase_Impl extends MeteoDatabase {
  /**
   * DAO instances are built on first request and then reused; the fields are volatile so the
   * unsynchronized null check in each getter sees an instance only after another thread has fully
   * constructed and published it.
   */
  private volatile BoiasDao _boiasDao;

  private volatile RoomFavoriteDao _roomFavoriteDao;

  private volatile ConcelloDao _concelloDao;

  private volatile PraiaDao _praiaDao;

  private volatile PortoDao _portoDao;

  private volatile EstacionDao _estacionDao;

  private volatile CalidadeAireDao _calidadeAireDao;

  private volatile LugaresDao _lugaresDao;

  /**
   * Called by the Room base class while it is being initialised; the returned helper opens the
   * file lazily, so none of the callbacks below run until the first readable or writable database
   * is requested.
   */
  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The delegate is built with schema version 1, and the two strings passed after it are the
    // identity hash and a legacy hash, which RoomOpenHelper compares with the row stored in
    // room_master_table to detect a schema that differs from this code's.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      // Runs on a fresh database file; every statement uses IF NOT EXISTS, so a second call on the
      // same file leaves existing tables and rows untouched.
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // boias gets an AUTOINCREMENT key, so SQLite assigns _id when an insert leaves it unset
        // and never reuses a deleted row's id; its utmx and utmy columns are TEXT, unlike the REAL
        // utm_x and utm_y columns in concellos and estacions.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `boias` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `concello` TEXT, `estacion` TEXT, `idestacion` INTEGER, `lntipo` TEXT, `provincia` TEXT, `utmx` TEXT, `utmy` TEXT)");
        // All six tables from here to praias_favoritos share one layout: an auto-assigned _id, a
        // TEXT codigo, and nullable INTEGER is_default and data columns, so a row can exist with
        // only codigo set.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `boias_favoritos` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `codigo` TEXT, `is_default` INTEGER, `data` INTEGER)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `calidades_favoritos` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `codigo` TEXT, `is_default` INTEGER, `data` INTEGER)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `concellos_favoritos` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `codigo` TEXT, `is_default` INTEGER, `data` INTEGER)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `estacions_favoritos` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `codigo` TEXT, `is_default` INTEGER, `data` INTEGER)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `portos_favoritos` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `codigo` TEXT, `is_default` INTEGER, `data` INTEGER)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `praias_favoritos` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `codigo` TEXT, `is_default` INTEGER, `data` INTEGER)");
        // From concellos through calidades, _id is a plain INTEGER primary key with no
        // AUTOINCREMENT, so these five tables store whatever id the caller supplies, and a
        // duplicate id conflicts with the existing row.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `concellos` (`_id` INTEGER NOT NULL, `nome` TEXT, `utm_x` REAL, `utm_y` REAL, PRIMARY KEY(`_id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `praias` (`_id` INTEGER NOT NULL, `nome` TEXT, `lonxitude` REAL, `latitude` REAL, `concello` TEXT, PRIMARY KEY(`_id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `portos` (`_id` INTEGER NOT NULL, `nome` TEXT, PRIMARY KEY(`_id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `estacions` (`_id` INTEGER NOT NULL, `latitude` REAL, `lonxitude` REAL, `utm_x` REAL, `utm_y` REAL, `provincia` TEXT, `concello` TEXT, `estacion` TEXT, PRIMARY KEY(`_id`))");
        // nome in calidades is the only non-key column in the schema declared NOT NULL; the
        // validation block for this table marks it notNull to match, and inserting a null name
        // fails.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `calidades` (`_id` INTEGER NOT NULL, `nome` TEXT NOT NULL, PRIMARY KEY(`_id`))");
        // lugares_favoritos extends the favourite layout with lat, lng, name and a TEXT
        // idConcello; it stores coordinates itself instead of pointing at a row in another table.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `lugares_favoritos` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `codigo` TEXT, `lat` REAL, `lng` REAL, `name` TEXT, `is_default` INTEGER, `idConcello` TEXT, `data` INTEGER)");
        // Bookkeeping table read by RoomOpenHelper on later opens; it is created last so it exists
        // only when all entity tables above were created.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE on the fixed id keeps exactly one identity row, so re-running
        // createAllTables overwrites the hash instead of adding a second row.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'ca8f21fe62060edd20280c3b0b63690a')");
      }

      // Used for destructive migration: it drops all thirteen entity tables but leaves
      // room_master_table, which createAllTables then rewrites; registered callbacks are told
      // afterwards so they can react to the lost data.
      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `boias`");
        _db.execSQL("DROP TABLE IF EXISTS `boias_favoritos`");
        _db.execSQL("DROP TABLE IF EXISTS `calidades_favoritos`");
        _db.execSQL("DROP TABLE IF EXISTS `concellos_favoritos`");
        _db.execSQL("DROP TABLE IF EXISTS `estacions_favoritos`");
        _db.execSQL("DROP TABLE IF EXISTS `portos_favoritos`");
        _db.execSQL("DROP TABLE IF EXISTS `praias_favoritos`");
        _db.execSQL("DROP TABLE IF EXISTS `concellos`");
        _db.execSQL("DROP TABLE IF EXISTS `praias`");
        _db.execSQL("DROP TABLE IF EXISTS `portos`");
        _db.execSQL("DROP TABLE IF EXISTS `estacions`");
        _db.execSQL("DROP TABLE IF EXISTS `calidades`");
        _db.execSQL("DROP TABLE IF EXISTS `lugares_favoritos`");
        // mCallbacks is null when no callback was registered on the builder, so each hook checks
        // it before looping; callbacks run in registration order.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      // Fires once, after createAllTables on a new file, so callbacks can seed data into tables
      // that already exist.
      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      // mDatabase must be assigned before internalInitInvalidationTracker, because the tracker
      // works on this connection, and both happen before user callbacks so they already see a
      // tracked database.
      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      // Removes FTS sync triggers before migrations run; this schema declares no FTS tables, so
      // the call has nothing of this schema's own to remove.
      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        DBUtil.dropFtsSyncTriggers(_db);
      }

      // Nothing to restore after migration, because no triggers are recreated for this schema.
      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      // Compares each table's live schema with the definition expected by the entities, in the
      // same order as createAllTables, and returns at the first mismatch; RoomOpenHelper rejects
      // the database using the returned message, so later tables are not checked once one fails.
      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        final HashMap<String, TableInfo.Column> _columnsBoias = new HashMap<String, TableInfo.Column>(8);
        // TableInfo.Column arguments are name, SQL type, notNull, position in the primary key (1
        // for the single key column, 0 for all others), default value, and origin; here _id is
        // notNull with position 1, and no column declares a default.
        _columnsBoias.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBoias.put("concello", new TableInfo.Column("concello", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBoias.put("estacion", new TableInfo.Column("estacion", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBoias.put("idestacion", new TableInfo.Column("idestacion", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBoias.put("lntipo", new TableInfo.Column("lntipo", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBoias.put("provincia", new TableInfo.Column("provincia", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBoias.put("utmx", new TableInfo.Column("utmx", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBoias.put("utmy", new TableInfo.Column("utmy", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // No foreign keys and no indices are expected, and the comparison includes these sets, so
        // adding an index to a table in SQL without adding it here makes validation fail.
        final HashSet<TableInfo.ForeignKey> _foreignKeysBoias = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesBoias = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoBoias = new TableInfo("boias", _columnsBoias, _foreignKeysBoias, _indicesBoias);
        final TableInfo _existingBoias = TableInfo.read(_db, "boias");
        // Equality covers table name, columns (type affinity, notNull, key position), foreign keys
        // and indices, so a column declared REAL here but stored as TEXT would fail this check.
        if (! _infoBoias.equals(_existingBoias)) {
          // The message names the table, then the entity class, then prints the expected and found
          // definitions one after the other so the differing column can be spotted.
          return new RoomOpenHelper.ValidationResult(false, "boias(es.zentetec.meteogalicia.database.room.BoiaDB).\n"
                  + " Expected:\n" + _infoBoias + "\n"
                  + " Found:\n" + _existingBoias);
        }
        // Same four-column shape for each of the six favourite tables below; a change to one
        // favourite entity needs its CREATE statement and only its block here updated.
        final HashMap<String, TableInfo.Column> _columnsBoiasFavoritos = new HashMap<String, TableInfo.Column>(4);
        _columnsBoiasFavoritos.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBoiasFavoritos.put("codigo", new TableInfo.Column("codigo", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBoiasFavoritos.put("is_default", new TableInfo.Column("is_default", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBoiasFavoritos.put("data", new TableInfo.Column("data", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysBoiasFavoritos = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesBoiasFavoritos = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoBoiasFavoritos = new TableInfo("boias_favoritos", _columnsBoiasFavoritos, _foreignKeysBoiasFavoritos, _indicesBoiasFavoritos);
        final TableInfo _existingBoiasFavoritos = TableInfo.read(_db, "boias_favoritos");
        if (! _infoBoiasFavoritos.equals(_existingBoiasFavoritos)) {
          return new RoomOpenHelper.ValidationResult(false, "boias_favoritos(es.zentetec.meteogalicia.database.room.BoiaFavorite).\n"
                  + " Expected:\n" + _infoBoiasFavoritos + "\n"
                  + " Found:\n" + _existingBoiasFavoritos);
        }
        final HashMap<String, TableInfo.Column> _columnsCalidadesFavoritos = new HashMap<String, TableInfo.Column>(4);
        _columnsCalidadesFavoritos.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCalidadesFavoritos.put("codigo", new TableInfo.Column("codigo", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCalidadesFavoritos.put("is_default", new TableInfo.Column("is_default", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCalidadesFavoritos.put("data", new TableInfo.Column("data", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCalidadesFavoritos = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCalidadesFavoritos = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCalidadesFavoritos = new TableInfo("calidades_favoritos", _columnsCalidadesFavoritos, _foreignKeysCalidadesFavoritos, _indicesCalidadesFavoritos);
        final TableInfo _existingCalidadesFavoritos = TableInfo.read(_db, "calidades_favoritos");
        if (! _infoCalidadesFavoritos.equals(_existingCalidadesFavoritos)) {
          return new RoomOpenHelper.ValidationResult(false, "calidades_favoritos(es.zentetec.meteogalicia.database.room.CalidadeFavorite).\n"
                  + " Expected:\n" + _infoCalidadesFavoritos + "\n"
                  + " Found:\n" + _existingCalidadesFavoritos);
        }
        final HashMap<String, TableInfo.Column> _columnsConcellosFavoritos = new HashMap<String, TableInfo.Column>(4);
        _columnsConcellosFavoritos.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConcellosFavoritos.put("codigo", new TableInfo.Column("codigo", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConcellosFavoritos.put("is_default", new TableInfo.Column("is_default", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConcellosFavoritos.put("data", new TableInfo.Column("data", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysConcellosFavoritos = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesConcellosFavoritos = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoConcellosFavoritos = new TableInfo("concellos_favoritos", _columnsConcellosFavoritos, _foreignKeysConcellosFavoritos, _indicesConcellosFavoritos);
        final TableInfo _existingConcellosFavoritos = TableInfo.read(_db, "concellos_favoritos");
        if (! _infoConcellosFavoritos.equals(_existingConcellosFavoritos)) {
          return new RoomOpenHelper.ValidationResult(false, "concellos_favoritos(es.zentetec.meteogalicia.database.room.ConcelloFavorite).\n"
                  + " Expected:\n" + _infoConcellosFavoritos + "\n"
                  + " Found:\n" + _existingConcellosFavoritos);
        }
        final HashMap<String, TableInfo.Column> _columnsEstacionsFavoritos = new HashMap<String, TableInfo.Column>(4);
        _columnsEstacionsFavoritos.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEstacionsFavoritos.put("codigo", new TableInfo.Column("codigo", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEstacionsFavoritos.put("is_default", new TableInfo.Column("is_default", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEstacionsFavoritos.put("data", new TableInfo.Column("data", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysEstacionsFavoritos = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesEstacionsFavoritos = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoEstacionsFavoritos = new TableInfo("estacions_favoritos", _columnsEstacionsFavoritos, _foreignKeysEstacionsFavoritos, _indicesEstacionsFavoritos);
        final TableInfo _existingEstacionsFavoritos = TableInfo.read(_db, "estacions_favoritos");
        if (! _infoEstacionsFavoritos.equals(_existingEstacionsFavoritos)) {
          return new RoomOpenHelper.ValidationResult(false, "estacions_favoritos(es.zentetec.meteogalicia.database.room.EstacionFavorite).\n"
                  + " Expected:\n" + _infoEstacionsFavoritos + "\n"
                  + " Found:\n" + _existingEstacionsFavoritos);
        }
        final HashMap<String, TableInfo.Column> _columnsPortosFavoritos = new HashMap<String, TableInfo.Column>(4);
        _columnsPortosFavoritos.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPortosFavoritos.put("codigo", new TableInfo.Column("codigo", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPortosFavoritos.put("is_default", new TableInfo.Column("is_default", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPortosFavoritos.put("data", new TableInfo.Column("data", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPortosFavoritos = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPortosFavoritos = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPortosFavoritos = new TableInfo("portos_favoritos", _columnsPortosFavoritos, _foreignKeysPortosFavoritos, _indicesPortosFavoritos);
        final TableInfo _existingPortosFavoritos = TableInfo.read(_db, "portos_favoritos");
        if (! _infoPortosFavoritos.equals(_existingPortosFavoritos)) {
          return new RoomOpenHelper.ValidationResult(false, "portos_favoritos(es.zentetec.meteogalicia.database.room.PortoFavorite).\n"
                  + " Expected:\n" + _infoPortosFavoritos + "\n"
                  + " Found:\n" + _existingPortosFavoritos);
        }
        final HashMap<String, TableInfo.Column> _columnsPraiasFavoritos = new HashMap<String, TableInfo.Column>(4);
        _columnsPraiasFavoritos.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPraiasFavoritos.put("codigo", new TableInfo.Column("codigo", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPraiasFavoritos.put("is_default", new TableInfo.Column("is_default", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPraiasFavoritos.put("data", new TableInfo.Column("data", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPraiasFavoritos = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPraiasFavoritos = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPraiasFavoritos = new TableInfo("praias_favoritos", _columnsPraiasFavoritos, _foreignKeysPraiasFavoritos, _indicesPraiasFavoritos);
        final TableInfo _existingPraiasFavoritos = TableInfo.read(_db, "praias_favoritos");
        if (! _infoPraiasFavoritos.equals(_existingPraiasFavoritos)) {
          return new RoomOpenHelper.ValidationResult(false, "praias_favoritos(es.zentetec.meteogalicia.database.room.PraiaFavorite).\n"
                  + " Expected:\n" + _infoPraiasFavoritos + "\n"
                  + " Found:\n" + _existingPraiasFavoritos);
        }
        // concellos expects utm_x and utm_y as REAL, so data written as text by other code would
        // still fit SQLite's loose typing but the declared types must stay REAL to pass this
        // check.
        final HashMap<String, TableInfo.Column> _columnsConcellos = new HashMap<String, TableInfo.Column>(4);
        _columnsConcellos.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConcellos.put("nome", new TableInfo.Column("nome", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConcellos.put("utm_x", new TableInfo.Column("utm_x", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConcellos.put("utm_y", new TableInfo.Column("utm_y", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysConcellos = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesConcellos = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoConcellos = new TableInfo("concellos", _columnsConcellos, _foreignKeysConcellos, _indicesConcellos);
        final TableInfo _existingConcellos = TableInfo.read(_db, "concellos");
        if (! _infoConcellos.equals(_existingConcellos)) {
          return new RoomOpenHelper.ValidationResult(false, "concellos(es.zentetec.meteogalicia.database.room.ConcelloDB).\n"
                  + " Expected:\n" + _infoConcellos + "\n"
                  + " Found:\n" + _existingConcellos);
        }
        // Map capacity matches the five expected columns; praias is the only fixed-id table here
        // that also carries a concello name column.
        final HashMap<String, TableInfo.Column> _columnsPraias = new HashMap<String, TableInfo.Column>(5);
        _columnsPraias.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPraias.put("nome", new TableInfo.Column("nome", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPraias.put("lonxitude", new TableInfo.Column("lonxitude", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPraias.put("latitude", new TableInfo.Column("latitude", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPraias.put("concello", new TableInfo.Column("concello", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPraias = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPraias = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPraias = new TableInfo("praias", _columnsPraias, _foreignKeysPraias, _indicesPraias);
        final TableInfo _existingPraias = TableInfo.read(_db, "praias");
        if (! _infoPraias.equals(_existingPraias)) {
          return new RoomOpenHelper.ValidationResult(false, "praias(es.zentetec.meteogalicia.database.room.PraiaDB).\n"
                  + " Expected:\n" + _infoPraias + "\n"
                  + " Found:\n" + _existingPraias);
        }
        // portos is the smallest table, with only the supplied _id and a nullable nome.
        final HashMap<String, TableInfo.Column> _columnsPortos = new HashMap<String, TableInfo.Column>(2);
        _columnsPortos.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPortos.put("nome", new TableInfo.Column("nome", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPortos = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPortos = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPortos = new TableInfo("portos", _columnsPortos, _foreignKeysPortos, _indicesPortos);
        final TableInfo _existingPortos = TableInfo.read(_db, "portos");
        if (! _infoPortos.equals(_existingPortos)) {
          return new RoomOpenHelper.ValidationResult(false, "portos(es.zentetec.meteogalicia.database.room.PortoDB).\n"
                  + " Expected:\n" + _infoPortos + "\n"
                  + " Found:\n" + _existingPortos);
        }
        // estacions keeps both latitude/longitude and UTM coordinates; all eight columns must be
        // present with these types for validation to pass.
        final HashMap<String, TableInfo.Column> _columnsEstacions = new HashMap<String, TableInfo.Column>(8);
        _columnsEstacions.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEstacions.put("latitude", new TableInfo.Column("latitude", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEstacions.put("lonxitude", new TableInfo.Column("lonxitude", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEstacions.put("utm_x", new TableInfo.Column("utm_x", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEstacions.put("utm_y", new TableInfo.Column("utm_y", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEstacions.put("provincia", new TableInfo.Column("provincia", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEstacions.put("concello", new TableInfo.Column("concello", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEstacions.put("estacion", new TableInfo.Column("estacion", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysEstacions = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesEstacions = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoEstacions = new TableInfo("estacions", _columnsEstacions, _foreignKeysEstacions, _indicesEstacions);
        final TableInfo _existingEstacions = TableInfo.read(_db, "estacions");
        if (! _infoEstacions.equals(_existingEstacions)) {
          return new RoomOpenHelper.ValidationResult(false, "estacions(es.zentetec.meteogalicia.database.room.EstacionDB).\n"
                  + " Expected:\n" + _infoEstacions + "\n"
                  + " Found:\n" + _existingEstacions);
        }
        // calidades has two columns and is the only block where a non-key column is expected as
        // notNull.
        final HashMap<String, TableInfo.Column> _columnsCalidades = new HashMap<String, TableInfo.Column>(2);
        _columnsCalidades.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        // The true flag here must agree with the NOT NULL in the CREATE statement; dropping one
        // without the other makes every existing database fail validation.
        _columnsCalidades.put("nome", new TableInfo.Column("nome", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCalidades = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCalidades = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCalidades = new TableInfo("calidades", _columnsCalidades, _foreignKeysCalidades, _indicesCalidades);
        final TableInfo _existingCalidades = TableInfo.read(_db, "calidades");
        if (! _infoCalidades.equals(_existingCalidades)) {
          return new RoomOpenHelper.ValidationResult(false, "calidades(es.zentetec.meteogalicia.database.room.CalidadeDB).\n"
                  + " Expected:\n" + _infoCalidades + "\n"
                  + " Found:\n" + _existingCalidades);
        }
        // Eight expected columns, matching the CREATE statement for lugares_favoritos column for
        // column.
        final HashMap<String, TableInfo.Column> _columnsLugaresFavoritos = new HashMap<String, TableInfo.Column>(8);
        _columnsLugaresFavoritos.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLugaresFavoritos.put("codigo", new TableInfo.Column("codigo", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLugaresFavoritos.put("lat", new TableInfo.Column("lat", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLugaresFavoritos.put("lng", new TableInfo.Column("lng", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLugaresFavoritos.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLugaresFavoritos.put("is_default", new TableInfo.Column("is_default", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLugaresFavoritos.put("idConcello", new TableInfo.Column("idConcello", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLugaresFavoritos.put("data", new TableInfo.Column("data", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysLugaresFavoritos = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesLugaresFavoritos = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoLugaresFavoritos = new TableInfo("lugares_favoritos", _columnsLugaresFavoritos, _foreignKeysLugaresFavoritos, _indicesLugaresFavoritos);
        final TableInfo _existingLugaresFavoritos = TableInfo.read(_db, "lugares_favoritos");
        if (! _infoLugaresFavoritos.equals(_existingLugaresFavoritos)) {
          return new RoomOpenHelper.ValidationResult(false, "lugares_favoritos(es.zentetec.meteogalicia.database.room.LugarDB).\n"
                  + " Expected:\n" + _infoLugaresFavoritos + "\n"
                  + " Found:\n" + _existingLugaresFavoritos);
        }
        // Reached only when all thirteen tables matched; the null message is not used on success.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "ca8f21fe62060edd20280c3b0b63690a", "2673f32f3fbdf63ca5f0792fc96eebcc");
    // Carries the context, file name and the callback above into the factory; the name comes from
    // the builder configuration, and an in-memory database has none.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The factory from the configuration decides the concrete SQLite implementation; this method
    // only returns the helper and opens nothing itself.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  /**
   * The tracker watches the thirteen entity tables by name so that writes through any DAO notify
   * observers of the affected tables; a table left out of this list would change without notice.
   */
  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Both maps are empty: the schema has no FTS shadow tables and no database views whose source
    // tables the tracker would need to resolve.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "boias","boias_favoritos","calidades_favoritos","concellos_favoritos","estacions_favoritos","portos_favoritos","praias_favoritos","concellos","praias","portos","estacions","calidades","lugares_favoritos");
  }

  /**
   * Deletes every row from every entity table but keeps the tables and room_master_table, so the
   * schema and its identity stay valid afterwards.
   */
  @Override
  public void clearAllTables() {
    // Fails fast when called on the main thread, since thirteen deletes plus a VACUUM can block
    // for a long time.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // Going through the base class's transaction methods, instead of the raw database's, lets
      // the invalidation tracker see the deletes once the transaction ends.
      super.beginTransaction();
      // No foreign keys link these tables, so the delete order does not matter; inside one
      // transaction either all thirteen tables end up empty or, if a delete throws, none of them
      // change.
      _db.execSQL("DELETE FROM `boias`");
      _db.execSQL("DELETE FROM `boias_favoritos`");
      _db.execSQL("DELETE FROM `calidades_favoritos`");
      _db.execSQL("DELETE FROM `concellos_favoritos`");
      _db.execSQL("DELETE FROM `estacions_favoritos`");
      _db.execSQL("DELETE FROM `portos_favoritos`");
      _db.execSQL("DELETE FROM `praias_favoritos`");
      _db.execSQL("DELETE FROM `concellos`");
      _db.execSQL("DELETE FROM `praias`");
      _db.execSQL("DELETE FROM `portos`");
      _db.execSQL("DELETE FROM `estacions`");
      _db.execSQL("DELETE FROM `calidades`");
      _db.execSQL("DELETE FROM `lugares_favoritos`");
      super.setTransactionSuccessful();
    } finally {
      // Runs even when a delete throws; without the earlier setTransactionSuccessful the
      // transaction rolls back, and the clean-up below still runs on the rolled-back data.
      super.endTransaction();
      // A full WAL checkpoint moves pending writes from the write-ahead log into the main file
      // before vacuuming; the result cursor is closed at once because only the side effect is
      // needed.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite refuses VACUUM inside a transaction, so it is skipped when an outer transaction,
      // begun by a caller, is still open on this connection.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  /**
   * Double-checked locking: the fast path returns the cached DAO without locking, and only the
   * first callers take the lock, where the null check is repeated so two racing threads still
   * build exactly one instance.
   */
  @Override
  public BoiasDao boiasDao() {
    if (_boiasDao != null) {
      return _boiasDao;
    } else {
      // The lock is this database object, shared by all eight DAO getters, so the first call to
      // one getter can briefly wait while another getter builds its DAO.
      synchronized(this) {
        if(_boiasDao == null) {
          // Each DAO receives this database and runs its queries through it, so it shares this
          // object's connection, transactions and invalidation tracker.
          _boiasDao = new BoiasDao_Impl(this);
        }
        return _boiasDao;
      }
    }
  }

  @Override
  public RoomFavoriteDao roomFavoriteDao() {
    if (_roomFavoriteDao != null) {
      return _roomFavoriteDao;
    } else {
      // Same lock and same re-check as boiasDao; the field is written before the return so later
      // callers take the fast path.
      synchronized(this) {
        if(_roomFavoriteDao == null) {
          _roomFavoriteDao = new RoomFavoriteDao_Impl(this);
        }
        return _roomFavoriteDao;
      }
    }
  }

  @Override
  public ConcelloDao concelloDao() {
    if (_concelloDao != null) {
      return _concelloDao;
    } else {
      synchronized(this) {
        if(_concelloDao == null) {
          _concelloDao = new ConcelloDao_Impl(this);
        }
        return _concelloDao;
      }
    }
  }

  @Override
  public PraiaDao praiaDao() {
    if (_praiaDao != null) {
      return _praiaDao;
    } else {
      synchronized(this) {
        if(_praiaDao == null) {
          // Only written while holding the lock; a reader outside the lock sees either null, and
          // falls into this block, or the fully built instance.
          _praiaDao = new PraiaDao_Impl(this);
        }
        return _praiaDao;
      }
    }
  }

  @Override
  public PortoDao portoDao() {
    if (_portoDao != null) {
      return _portoDao;
    } else {
      synchronized(this) {
        if(_portoDao == null) {
          _portoDao = new PortoDao_Impl(this);
        }
        return _portoDao;
      }
    }
  }

  @Override
  public EstacionDao estacionDao() {
    if (_estacionDao != null) {
      return _estacionDao;
    } else {
      synchronized(this) {
        if(_estacionDao == null) {
          _estacionDao = new EstacionDao_Impl(this);
        }
        return _estacionDao;
      }
    }
  }

  @Override
  public CalidadeAireDao calidadeAireDao() {
    if (_calidadeAireDao != null) {
      return _calidadeAireDao;
    } else {
      synchronized(this) {
        if(_calidadeAireDao == null) {
          // Built once per database object; a new database object built for the same file gets its
          // own set of DAOs.
          _calidadeAireDao = new CalidadeAireDao_Impl(this);
        }
        return _calidadeAireDao;
      }
    }
  }

  @Override
  public LugaresDao lugaresDao() {
    if (_lugaresDao != null) {
      return _lugaresDao;
    } else {
      synchronized(this) {
        if(_lugaresDao == null) {
          // Last of the lazily built DAOs; like the others it is never reset, so it stays cached
          // for the life of this database object.
          _lugaresDao = new LugaresDao_Impl(this);
        }
        return _lugaresDao;
      }
    }
  }
}
