/*
 * Persists and reads back favourite entries for six separate SQLite tables through Room, with one
 * insertion adapter per table plus a shared delete statement for the concellos table. Every table
 * has the same four columns, _id, codigo, is_default and data. Each write path binds those four
 * parameters, and each read path maps the same four columns back onto an entity object. Each write
 * call runs inside its own explicit transaction, so a whole list is committed or rolled back
 * together. Reads run a plain SELECT of the whole table and build a fresh list on each call, all
 * synchronously on the calling thread.
 */
package es.zentetec.meteogalicia.database.room;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements the RoomFavoriteDao contract; its only persistent state lives in the database, and
 * the adapters and shared statement built in the constructor are reused by every call.
 */
public final class RoomFavoriteDao_Impl implements RoomFavoriteDao {
  /**
   * Database handle shared by every method; transactions, queries and the adapters below all go
   * through it.
   */
  private final RoomDatabase db;

  /**
   * Writes BoiaFavorite rows into boias_favoritos; each of the five adapter fields after it does
   * the same for its own entity type and table.
   */
  private final EntityInsertionAdapter<BoiaFavorite> __insertionAdapterOfBoiaFavorite;

  private final EntityInsertionAdapter<CalidadeFavorite> __insertionAdapterOfCalidadeFavorite;

  private final EntityInsertionAdapter<ConcelloFavorite> __insertionAdapterOfConcelloFavorite;

  private final EntityInsertionAdapter<EstacionFavorite> __insertionAdapterOfEstacionFavorite;

  private final EntityInsertionAdapter<PortoFavorite> __insertionAdapterOfPortoFavorite;

  private final EntityInsertionAdapter<PraiaFavorite> __insertionAdapterOfPraiaFavorite;

  /**
   * Reusable compiled statement that empties concellos_favoritos; each use must acquire it and
   * release it afterwards so it can be handed out again.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteConcellosFav;

  public RoomFavoriteDao_Impl(RoomDatabase __db) {
    this.db = __db;
    // Each adapter pairs an upsert SQL string with a bind method that fills its four placeholders
    // from one entity; the adapter calls bind once per list element before executing the
    // statement.
    this.__insertionAdapterOfBoiaFavorite = new EntityInsertionAdapter<BoiaFavorite>(__db) {
      @Override
      public String createQuery() {
        // When a row conflicts with a unique or primary key constraint, SQLite's OR REPLACE
        // deletes the clashing row and inserts the new one, so saving an entity with an existing
        // key overwrites it instead of failing.
        return "INSERT OR REPLACE INTO `boias_favoritos` (`_id`,`codigo`,`is_default`,`data`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, BoiaFavorite value) {
        // Parameter indices are 1-based and follow the column order in the SQL above; a null field
        // is bound explicitly as SQL NULL, because every placeholder needs a value on each
        // execution of the reused statement.
        if (value._id == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value._id);
        }
        if (value.codigo == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.codigo);
        }
        final Integer _tmp;
        // The nullable Boolean is stored as an integer: true becomes 1, false becomes 0 and null
        // stays NULL, which is the mapping the getAll methods reverse.
        _tmp = value.is_default == null ? null : (value.is_default ? 1 : 0);
        if (_tmp == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, _tmp);
        }
        // data is bound with bindLong, so it is stored as a 64-bit integer; a null value becomes
        // NULL in the row.
        if (value.data == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, value.data);
        }
      }
    };
    // Same binding scheme as the boias adapter, aimed at calidades_favoritos.
    this.__insertionAdapterOfCalidadeFavorite = new EntityInsertionAdapter<CalidadeFavorite>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `calidades_favoritos` (`_id`,`codigo`,`is_default`,`data`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CalidadeFavorite value) {
        if (value._id == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value._id);
        }
        if (value.codigo == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.codigo);
        }
        final Integer _tmp;
        _tmp = value.is_default == null ? null : (value.is_default ? 1 : 0);
        if (_tmp == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, _tmp);
        }
        if (value.data == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, value.data);
        }
      }
    };
    // Adapter for concellos_favoritos; unlike the other tables, this one also has a bulk delete
    // below.
    this.__insertionAdapterOfConcelloFavorite = new EntityInsertionAdapter<ConcelloFavorite>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `concellos_favoritos` (`_id`,`codigo`,`is_default`,`data`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ConcelloFavorite value) {
        if (value._id == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value._id);
        }
        if (value.codigo == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.codigo);
        }
        final Integer _tmp;
        _tmp = value.is_default == null ? null : (value.is_default ? 1 : 0);
        if (_tmp == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, _tmp);
        }
        if (value.data == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, value.data);
        }
      }
    };
    // Same four-column upsert, aimed at estacions_favoritos.
    this.__insertionAdapterOfEstacionFavorite = new EntityInsertionAdapter<EstacionFavorite>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `estacions_favoritos` (`_id`,`codigo`,`is_default`,`data`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, EstacionFavorite value) {
        if (value._id == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value._id);
        }
        if (value.codigo == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.codigo);
        }
        final Integer _tmp;
        _tmp = value.is_default == null ? null : (value.is_default ? 1 : 0);
        if (_tmp == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, _tmp);
        }
        if (value.data == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, value.data);
        }
      }
    };
    // Same four-column upsert, aimed at portos_favoritos.
    this.__insertionAdapterOfPortoFavorite = new EntityInsertionAdapter<PortoFavorite>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `portos_favoritos` (`_id`,`codigo`,`is_default`,`data`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PortoFavorite value) {
        if (value._id == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value._id);
        }
        if (value.codigo == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.codigo);
        }
        final Integer _tmp;
        _tmp = value.is_default == null ? null : (value.is_default ? 1 : 0);
        if (_tmp == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, _tmp);
        }
        if (value.data == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, value.data);
        }
      }
    };
    // Same four-column upsert, aimed at praias_favoritos.
    this.__insertionAdapterOfPraiaFavorite = new EntityInsertionAdapter<PraiaFavorite>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `praias_favoritos` (`_id`,`codigo`,`is_default`,`data`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PraiaFavorite value) {
        if (value._id == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value._id);
        }
        if (value.codigo == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.codigo);
        }
        final Integer _tmp;
        _tmp = value.is_default == null ? null : (value.is_default ? 1 : 0);
        if (_tmp == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, _tmp);
        }
        if (value.data == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, value.data);
        }
      }
    };
    // Unlike the adapters, this statement has no placeholders, so nothing is bound before it runs.
    this.__preparedStmtOfDeleteConcellosFav = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM concellos_favoritos";
        return _query;
      }
    };
  }

  /**
   * Upserts the whole list in one transaction and returns the row ids that SQLite reports, one per
   * element in list order; an empty list writes no rows.
   */
  @Override
  public long[] insertFavBoias(final List<BoiaFavorite> list) {
    // Fails fast if the current thread is inside a coroutine-based (suspending) transaction on
    // this database, where a blocking call like this one is not allowed.
    db.assertNotSuspendingTransaction();
    db.beginTransaction();
    try {
      // If binding or inserting any element throws, control skips setTransactionSuccessful and the
      // finally block rolls back every row inserted so far in this call.
      final long[] _result = __insertionAdapterOfBoiaFavorite.insertAndReturnIdsArray(list);
      // Only marks the transaction for commit; the commit itself happens in endTransaction.
      db.setTransactionSuccessful();
      return _result;
    } finally {
      // Runs in finally so every beginTransaction is matched, committing if the transaction was
      // marked successful and rolling back otherwise.
      db.endTransaction();
    }
  }

  /**
   * Same transactional upsert as insertFavBoias, for calidades_favoritos.
   */
  @Override
  public long[] insertFavCalidades(final List<CalidadeFavorite> list) {
    db.assertNotSuspendingTransaction();
    db.beginTransaction();
    try {
      final long[] _result = __insertionAdapterOfCalidadeFavorite.insertAndReturnIdsArray(list);
      db.setTransactionSuccessful();
      return _result;
    } finally {
      db.endTransaction();
    }
  }

  /**
   * Transactional upsert into concellos_favoritos. When deleteConcellosFav is called before this
   * method, the two run in separate transactions, so a failure here leaves the table already
   * emptied.
   */
  @Override
  public long[] insertFavConcello(final List<ConcelloFavorite> list) {
    db.assertNotSuspendingTransaction();
    db.beginTransaction();
    try {
      final long[] _result = __insertionAdapterOfConcelloFavorite.insertAndReturnIdsArray(list);
      db.setTransactionSuccessful();
      return _result;
    } finally {
      db.endTransaction();
    }
  }

  /**
   * Same transactional upsert as insertFavBoias, for estacions_favoritos.
   */
  @Override
  public long[] insertFavEstacions(final List<EstacionFavorite> list) {
    db.assertNotSuspendingTransaction();
    db.beginTransaction();
    try {
      final long[] _result = __insertionAdapterOfEstacionFavorite.insertAndReturnIdsArray(list);
      db.setTransactionSuccessful();
      return _result;
    } finally {
      db.endTransaction();
    }
  }

  /**
   * Same transactional upsert as insertFavBoias, for portos_favoritos.
   */
  @Override
  public long[] insertFavPortos(final List<PortoFavorite> list) {
    db.assertNotSuspendingTransaction();
    db.beginTransaction();
    try {
      final long[] _result = __insertionAdapterOfPortoFavorite.insertAndReturnIdsArray(list);
      db.setTransactionSuccessful();
      return _result;
    } finally {
      db.endTransaction();
    }
  }

  /**
   * Same transactional upsert as insertFavBoias, for praias_favoritos.
   */
  @Override
  public long[] insertFavPraias(final List<PraiaFavorite> list) {
    db.assertNotSuspendingTransaction();
    db.beginTransaction();
    try {
      final long[] _result = __insertionAdapterOfPraiaFavorite.insertAndReturnIdsArray(list);
      db.setTransactionSuccessful();
      return _result;
    } finally {
      db.endTransaction();
    }
  }

  /**
   * Removes every row of concellos_favoritos inside its own transaction; the other five tables
   * have no delete method in this class.
   */
  @Override
  public void deleteConcellosFav() {
    db.assertNotSuspendingTransaction();
    // The statement is acquired before the transaction starts and released only after it ends, so
    // it stays reserved for this call while it runs.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteConcellosFav.acquire();
    db.beginTransaction();
    try {
      // The affected-row count returned here is discarded, so callers cannot tell how many
      // favourites were removed; an empty table is not an error.
      _stmt.executeUpdateDelete();
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
      // Released after endTransaction, inside finally, so the statement is handed back even when
      // the delete throws.
      __preparedStmtOfDeleteConcellosFav.release(_stmt);
    }
  }

  /**
   * Reads every row of boias_favoritos in whatever order SQLite returns them, since the query has
   * no ORDER BY; an empty table yields an empty list, never null.
   */
  @Override
  public List<BoiaFavorite> getAllFavBoias() {
    final String _sql = "SELECT * FROM boias_favoritos";
    // Takes a pooled query object sized for zero bind arguments; it must be released in the
    // finally block below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    db.assertNotSuspendingTransaction();
    // false asks for the cursor as-is without copying it, and null means no cancellation signal,
    // so the query cannot be cancelled.
    final Cursor _cursor = DBUtil.query(db, _statement, false, null);
    try {
      // Column positions are looked up once by name, so the loop does not depend on the table's
      // column order; a missing column throws instead of reading the wrong field.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfCodigo = CursorUtil.getColumnIndexOrThrow(_cursor, "codigo");
      final int _cursorIndexOfIsDefault = CursorUtil.getColumnIndexOrThrow(_cursor, "is_default");
      final int _cursorIndexOfData = CursorUtil.getColumnIndexOrThrow(_cursor, "data");
      // Presized to the cursor's row count, so the list does not have to grow while it is filled.
      final List<BoiaFavorite> _result = new ArrayList<BoiaFavorite>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final BoiaFavorite _item;
        final String _tmpCodigo;
        _tmpCodigo = _cursor.getString(_cursorIndexOfCodigo);
        final Boolean _tmp_is_default;
        final Integer _tmp;
        // is_default is checked for NULL first because getInt returns a primitive int and cannot
        // express a missing value.
        if (_cursor.isNull(_cursorIndexOfIsDefault)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(_cursorIndexOfIsDefault);
        }
        // Any non-zero integer maps to true, 0 maps to false and NULL maps to null; for example, a
        // stored 1 reads back as true, which matches what the adapter writes for true.
        _tmp_is_default = _tmp == null ? null : _tmp != 0;
        // Only codigo and is_default go through the constructor; _id and data are assigned on the
        // object afterwards, replacing whatever the constructor left in them.
        _item = new BoiaFavorite(_tmpCodigo,_tmp_is_default);
        if (_cursor.isNull(_cursorIndexOfId)) {
          _item._id = null;
        } else {
          // _id comes back through getInt, and a NULL column is kept as null rather than read as
          // 0.
          _item._id = _cursor.getInt(_cursorIndexOfId);
        }
        if (_cursor.isNull(_cursorIndexOfData)) {
          _item.data = null;
        } else {
          // data is read as a long, matching the bindLong used on insert, so the 64-bit value
          // written by the adapter is read back unchanged.
          _item.data = _cursor.getLong(_cursorIndexOfData);
        }
        _result.add(_item);
      }
      // The cursor is closed and the query released in finally before the caller receives the
      // list, so the returned entities hold no reference to either.
      return _result;
    } finally {
      // The cursor is closed before the query is released, so the pooled query goes back only once
      // nothing reads from it.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Same full-table read and column mapping as getAllFavBoias, applied to calidades_favoritos.
   */
  @Override
  public List<CalidadeFavorite> getAllFavCalidades() {
    final String _sql = "SELECT * FROM calidades_favoritos";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfCodigo = CursorUtil.getColumnIndexOrThrow(_cursor, "codigo");
      final int _cursorIndexOfIsDefault = CursorUtil.getColumnIndexOrThrow(_cursor, "is_default");
      final int _cursorIndexOfData = CursorUtil.getColumnIndexOrThrow(_cursor, "data");
      final List<CalidadeFavorite> _result = new ArrayList<CalidadeFavorite>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final CalidadeFavorite _item;
        final String _tmpCodigo;
        _tmpCodigo = _cursor.getString(_cursorIndexOfCodigo);
        final Boolean _tmp_is_default;
        final Integer _tmp;
        if (_cursor.isNull(_cursorIndexOfIsDefault)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(_cursorIndexOfIsDefault);
        }
        _tmp_is_default = _tmp == null ? null : _tmp != 0;
        _item = new CalidadeFavorite(_tmpCodigo,_tmp_is_default);
        if (_cursor.isNull(_cursorIndexOfId)) {
          _item._id = null;
        } else {
          _item._id = _cursor.getInt(_cursorIndexOfId);
        }
        if (_cursor.isNull(_cursorIndexOfData)) {
          _item.data = null;
        } else {
          _item.data = _cursor.getLong(_cursorIndexOfData);
        }
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Same full-table read and mapping as getAllFavBoias, applied to concellos_favoritos; after
   * deleteConcellosFav it returns an empty list.
   */
  @Override
  public List<ConcelloFavorite> getAllFavConcellos() {
    final String _sql = "SELECT * FROM concellos_favoritos";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfCodigo = CursorUtil.getColumnIndexOrThrow(_cursor, "codigo");
      final int _cursorIndexOfIsDefault = CursorUtil.getColumnIndexOrThrow(_cursor, "is_default");
      final int _cursorIndexOfData = CursorUtil.getColumnIndexOrThrow(_cursor, "data");
      final List<ConcelloFavorite> _result = new ArrayList<ConcelloFavorite>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ConcelloFavorite _item;
        final String _tmpCodigo;
        _tmpCodigo = _cursor.getString(_cursorIndexOfCodigo);
        final Boolean _tmp_is_default;
        final Integer _tmp;
        if (_cursor.isNull(_cursorIndexOfIsDefault)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(_cursorIndexOfIsDefault);
        }
        _tmp_is_default = _tmp == null ? null : _tmp != 0;
        _item = new ConcelloFavorite(_tmpCodigo,_tmp_is_default);
        if (_cursor.isNull(_cursorIndexOfId)) {
          _item._id = null;
        } else {
          _item._id = _cursor.getInt(_cursorIndexOfId);
        }
        if (_cursor.isNull(_cursorIndexOfData)) {
          _item.data = null;
        } else {
          _item.data = _cursor.getLong(_cursorIndexOfData);
        }
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Same full-table read and mapping as getAllFavBoias, applied to estacions_favoritos.
   */
  @Override
  public List<EstacionFavorite> getAllFavEstacions() {
    final String _sql = "SELECT * FROM estacions_favoritos";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfCodigo = CursorUtil.getColumnIndexOrThrow(_cursor, "codigo");
      final int _cursorIndexOfIsDefault = CursorUtil.getColumnIndexOrThrow(_cursor, "is_default");
      final int _cursorIndexOfData = CursorUtil.getColumnIndexOrThrow(_cursor, "data");
      final List<EstacionFavorite> _result = new ArrayList<EstacionFavorite>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final EstacionFavorite _item;
        final String _tmpCodigo;
        _tmpCodigo = _cursor.getString(_cursorIndexOfCodigo);
        final Boolean _tmp_is_default;
        final Integer _tmp;
        if (_cursor.isNull(_cursorIndexOfIsDefault)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(_cursorIndexOfIsDefault);
        }
        _tmp_is_default = _tmp == null ? null : _tmp != 0;
        _item = new EstacionFavorite(_tmpCodigo,_tmp_is_default);
        if (_cursor.isNull(_cursorIndexOfId)) {
          _item._id = null;
        } else {
          _item._id = _cursor.getInt(_cursorIndexOfId);
        }
        if (_cursor.isNull(_cursorIndexOfData)) {
          _item.data = null;
        } else {
          _item.data = _cursor.getLong(_cursorIndexOfData);
        }
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Same full-table read and mapping as getAllFavBoias, applied to portos_favoritos.
   */
  @Override
  public List<PortoFavorite> getAllFavPortos() {
    final String _sql = "SELECT * FROM portos_favoritos";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfCodigo = CursorUtil.getColumnIndexOrThrow(_cursor, "codigo");
      final int _cursorIndexOfIsDefault = CursorUtil.getColumnIndexOrThrow(_cursor, "is_default");
      final int _cursorIndexOfData = CursorUtil.getColumnIndexOrThrow(_cursor, "data");
      final List<PortoFavorite> _result = new ArrayList<PortoFavorite>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final PortoFavorite _item;
        final String _tmpCodigo;
        _tmpCodigo = _cursor.getString(_cursorIndexOfCodigo);
        final Boolean _tmp_is_default;
        final Integer _tmp;
        if (_cursor.isNull(_cursorIndexOfIsDefault)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(_cursorIndexOfIsDefault);
        }
        _tmp_is_default = _tmp == null ? null : _tmp != 0;
        _item = new PortoFavorite(_tmpCodigo,_tmp_is_default);
        if (_cursor.isNull(_cursorIndexOfId)) {
          _item._id = null;
        } else {
          _item._id = _cursor.getInt(_cursorIndexOfId);
        }
        if (_cursor.isNull(_cursorIndexOfData)) {
          _item.data = null;
        } else {
          _item.data = _cursor.getLong(_cursorIndexOfData);
        }
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Same full-table read and mapping as getAllFavBoias, applied to praias_favoritos.
   */
  @Override
  public List<PraiaFavorite> getAllFavPraias() {
    final String _sql = "SELECT * FROM praias_favoritos";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfCodigo = CursorUtil.getColumnIndexOrThrow(_cursor, "codigo");
      final int _cursorIndexOfIsDefault = CursorUtil.getColumnIndexOrThrow(_cursor, "is_default");
      final int _cursorIndexOfData = CursorUtil.getColumnIndexOrThrow(_cursor, "data");
      final List<PraiaFavorite> _result = new ArrayList<PraiaFavorite>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final PraiaFavorite _item;
        final String _tmpCodigo;
        _tmpCodigo = _cursor.getString(_cursorIndexOfCodigo);
        final Boolean _tmp_is_default;
        final Integer _tmp;
        if (_cursor.isNull(_cursorIndexOfIsDefault)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(_cursorIndexOfIsDefault);
        }
        _tmp_is_default = _tmp == null ? null : _tmp != 0;
        _item = new PraiaFavorite(_tmpCodigo,_tmp_is_default);
        if (_cursor.isNull(_cursorIndexOfId)) {
          _item._id = null;
        } else {
          _item._id = _cursor.getInt(_cursorIndexOfId);
        }
        if (_cursor.isNull(_cursorIndexOfData)) {
          _item.data = null;
        } else {
          _item.data = _cursor.getLong(_cursorIndexOfData);
        }
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      // Releasing returns the query object to Room's shared pool, so the next acquire can reuse it
      // instead of allocating a new one.
      _statement.release();
    }
  }
}
