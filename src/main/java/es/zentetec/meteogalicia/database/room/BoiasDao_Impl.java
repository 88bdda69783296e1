/*
 * Implements the buoy DAO on Room's database object: each write runs a prepared statement inside a
 * transaction, and each read runs its SQL through a cursor and rebuilds BoiaDB objects column by
 * column. Insert and update adapters bind every entity field by position, turning nulls into SQL
 * NULL and the Boolean flag into 1 or 0. Fixed SQL for deletes and flag changes lives in shared
 * statements that are acquired, bound, executed and released on each call. Every method first
 * checks it is not running inside a suspending transaction.
 */
package es.zentetec.meteogalicia.database.room;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class BoiasDao_Impl implements BoiasDao {
  // Database every adapter and statement below is bound to; it also supplies the transactions each
  // method opens.
  private final RoomDatabase __db;

  // Built once in the constructor and reused by every call of insertBoias.
  private final EntityInsertionAdapter<BoiaDB> __insertionAdapterOfBoiaDB;

  private final EntityInsertionAdapter<BoiaFavorite> __insertionAdapterOfBoiaFavorite;

  private final EntityDeletionOrUpdateAdapter<BoiaDB> __updateAdapterOfBoiaDB;

  // Four fixed statements, one per write query that takes no entity, each with at most one
  // parameter.
  private final SharedSQLiteStatement __preparedStmtOfDeleteBoias;

  private final SharedSQLiteStatement __preparedStmtOfDeleteFavorite;

  private final SharedSQLiteStatement __preparedStmtOfCleanDefault;

  private final SharedSQLiteStatement __preparedStmtOfSetDefault;

  public BoiasDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // The statement from createQuery is bound once per list element by bind.
    this.__insertionAdapterOfBoiaDB = new EntityInsertionAdapter<BoiaDB>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE lets a station with an existing idestacion overwrite its old row instead of
        // failing on the unique index.
        return "INSERT OR REPLACE INTO `boias` (`_id`,`concello`,`estacion`,`idestacion`,`lntipo`,`provincia`,`utmx`,`utmy`) VALUES (?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, BoiaDB value) {
        // A null _id binds NULL, which makes SQLite pick a new key for the autoincrement column.
        if (value._id == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value._id);
        }
        if (value.concello == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.concello);
        }
        if (value.estacion == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.estacion);
        }
        // Integer fields are checked for null before bindLong, because unboxing a null would
        // throw.
        if (value.idestacion == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, value.idestacion);
        }
        if (value.lntipo == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.lntipo);
        }
        if (value.provincia == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.provincia);
        }
        if (value.utmx == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.utmx);
        }
        if (value.utmy == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.utmy);
        }
      }
    };
    // Used by insertFavBoia; a favorite with an existing codigo replaces the old row, its flag and
    // its date.
    this.__insertionAdapterOfBoiaFavorite = new EntityInsertionAdapter<BoiaFavorite>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `boias_favoritos` (`_id`,`codigo`,`is_default`,`data`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, BoiaFavorite value) {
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
        // SQLite has no boolean type, so the flag is stored as 1 for true, 0 for false, or NULL
        // when unset; cleanDefault and setDefault write the same 0 and 1.
        final Integer _tmp;
        if (value.is_default == null) {
          _tmp = null;
        } else {
          _tmp = value.is_default ? 1 : 0;
        }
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
    // Used by updateBoias; rows are matched on _id, not on idestacion.
    this.__updateAdapterOfBoiaDB = new EntityDeletionOrUpdateAdapter<BoiaDB>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE means that giving a row an idestacion another row already holds deletes that
        // other row instead of failing.
        return "UPDATE OR REPLACE `boias` SET `_id` = ?,`concello` = ?,`estacion` = ?,`idestacion` = ?,`lntipo` = ?,`provincia` = ?,`utmx` = ?,`utmy` = ? WHERE `_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, BoiaDB value) {
        if (value._id == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value._id);
        }
        if (value.concello == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.concello);
        }
        if (value.estacion == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.estacion);
        }
        if (value.idestacion == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, value.idestacion);
        }
        if (value.lntipo == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.lntipo);
        }
        if (value.provincia == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.provincia);
        }
        if (value.utmx == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.utmx);
        }
        if (value.utmy == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.utmy);
        }
        // Parameter 9 feeds the WHERE clause with the same _id as parameter 1; a null _id matches
        // no row, since = NULL is never true in SQL.
        if (value._id == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindLong(9, value._id);
        }
      }
    };
    // Shared statements are compiled on first use and handed out by acquire; each must be released
    // so the next call can reuse it.
    this.__preparedStmtOfDeleteBoias = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM boias";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteFavorite = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // codigo is bound at call time in deleteFavorite.
        final String _query = "DELETE FROM boias_favoritos where codigo= ?";
        return _query;
      }
    };
    this.__preparedStmtOfCleanDefault = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE boias_favoritos set is_default=0";
        return _query;
      }
    };
    this.__preparedStmtOfSetDefault = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE boias_favoritos set is_default=1 where codigo=?";
        return _query;
      }
    };
  }

  @Override
  public long[] insertBoias(List<BoiaDB> listBoiasDB) {
    // Throws when called from inside a suspending transaction, where this blocking API is not
    // allowed.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // All rows go in one transaction, so an exception rolls back every insert; the array holds
      // one row id per list element, in order.
      long[] _result = __insertionAdapterOfBoiaDB.insertAndReturnIdsArray(listBoiasDB);
      // Without this mark endTransaction rolls back, which is what happens when an insert throws
      // before reaching it.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public long insertFavBoia(BoiaFavorite boiaFavorite) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns the row id of the inserted or replacing row.
      long _result = __insertionAdapterOfBoiaFavorite.insertAndReturnId(boiaFavorite);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateBoias(List<BoiaDB> listBoiasDB) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Each element is bound and run in turn; elements whose _id matches no row change nothing,
      // and no count is returned.
      __updateAdapterOfBoiaDB.handleMultiple(listBoiasDB);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteBoias() {
    __db.assertNotSuspendingTransaction();
    // Acquired before the transaction and released in finally after it ends, so the statement
    // returns to the pool even on failure.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteBoias.acquire();
    __db.beginTransaction();
    try {
      // Empties the station table only; favorites stay and stop joining until stations with
      // matching numbers are inserted again.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteBoias.release(_stmt);
    }
  }

  @Override
  public void deleteFavorite(String codigo) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteFavorite.acquire();
    int _argIndex = 1;
    // A null code binds NULL, and codigo = NULL matches nothing, so the call deletes no row.
    if (codigo == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, codigo);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteFavorite.release(_stmt);
    }
  }

  @Override
  public void cleanDefault() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfCleanDefault.acquire();
    __db.beginTransaction();
    try {
      // Sets the flag to 0 on every favorite; setAsDefault calls this before setDefault.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfCleanDefault.release(_stmt);
    }
  }

  @Override
  public void setDefault(String codigo) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfSetDefault.acquire();
    int _argIndex = 1;
    // A null or unknown code updates no row, which leaves no favorite flagged after a preceding
    // cleanDefault.
    if (codigo == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, codigo);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfSetDefault.release(_stmt);
    }
  }

  @Override
  public List<BoiaDB> getAllBoias() {
    final String _sql = "SELECT * FROM boias";
    // No parameters, so the query is acquired with zero bind slots; it goes back to Room's pool in
    // the finally block.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up once by name, and a missing column throws, so the mapping
      // follows the column names rather than their order in the select.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfConcello = CursorUtil.getColumnIndexOrThrow(_cursor, "concello");
      final int _cursorIndexOfEstacion = CursorUtil.getColumnIndexOrThrow(_cursor, "estacion");
      final int _cursorIndexOfIdestacion = CursorUtil.getColumnIndexOrThrow(_cursor, "idestacion");
      final int _cursorIndexOfLntipo = CursorUtil.getColumnIndexOrThrow(_cursor, "lntipo");
      final int _cursorIndexOfProvincia = CursorUtil.getColumnIndexOrThrow(_cursor, "provincia");
      final int _cursorIndexOfUtmx = CursorUtil.getColumnIndexOrThrow(_cursor, "utmx");
      final int _cursorIndexOfUtmy = CursorUtil.getColumnIndexOrThrow(_cursor, "utmy");
      // Sized from the row count so the list does not regrow while filling.
      final List<BoiaDB> _result = new ArrayList<BoiaDB>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final BoiaDB _item;
        final String _tmpConcello;
        _tmpConcello = _cursor.getString(_cursorIndexOfConcello);
        final String _tmpEstacion;
        _tmpEstacion = _cursor.getString(_cursorIndexOfEstacion);
        final Integer _tmpIdestacion;
        // getInt returns 0 for NULL, so the null check keeps an absent idestacion as null rather
        // than station 0.
        if (_cursor.isNull(_cursorIndexOfIdestacion)) {
          _tmpIdestacion = null;
        } else {
          _tmpIdestacion = _cursor.getInt(_cursorIndexOfIdestacion);
        }
        final String _tmpLntipo;
        _tmpLntipo = _cursor.getString(_cursorIndexOfLntipo);
        final String _tmpProvincia;
        _tmpProvincia = _cursor.getString(_cursorIndexOfProvincia);
        final String _tmpUtmx;
        _tmpUtmx = _cursor.getString(_cursorIndexOfUtmx);
        final String _tmpUtmy;
        _tmpUtmy = _cursor.getString(_cursorIndexOfUtmy);
        // The constructor has no _id parameter, so the key is set on the new object afterwards.
        _item = new BoiaDB(_tmpConcello,_tmpEstacion,_tmpIdestacion,_tmpLntipo,_tmpProvincia,_tmpUtmx,_tmpUtmy);
        if (_cursor.isNull(_cursorIndexOfId)) {
          _item._id = null;
        } else {
          _item._id = _cursor.getInt(_cursorIndexOfId);
        }
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closing the cursor and releasing the query run even when mapping throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<BoiaDB> getBoiasFav() {
    // The join also returns is_default, but no BoiaDB field takes it, so the flag is dropped and
    // only the order it imposes survives.
    final String _sql = "SELECT c.*,is_default FROM boias_favoritos f INNER JOIN boias c ON f.codigo = c.idestacion ORDER BY is_default DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Only c.* and is_default are selected, so _id here is the station's key, not the
      // favorite's.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfConcello = CursorUtil.getColumnIndexOrThrow(_cursor, "concello");
      final int _cursorIndexOfEstacion = CursorUtil.getColumnIndexOrThrow(_cursor, "estacion");
      final int _cursorIndexOfIdestacion = CursorUtil.getColumnIndexOrThrow(_cursor, "idestacion");
      final int _cursorIndexOfLntipo = CursorUtil.getColumnIndexOrThrow(_cursor, "lntipo");
      final int _cursorIndexOfProvincia = CursorUtil.getColumnIndexOrThrow(_cursor, "provincia");
      final int _cursorIndexOfUtmx = CursorUtil.getColumnIndexOrThrow(_cursor, "utmx");
      final int _cursorIndexOfUtmy = CursorUtil.getColumnIndexOrThrow(_cursor, "utmy");
      // An empty list, not null, comes back when no favorite matches a station.
      final List<BoiaDB> _result = new ArrayList<BoiaDB>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final BoiaDB _item;
        final String _tmpConcello;
        _tmpConcello = _cursor.getString(_cursorIndexOfConcello);
        final String _tmpEstacion;
        _tmpEstacion = _cursor.getString(_cursorIndexOfEstacion);
        final Integer _tmpIdestacion;
        if (_cursor.isNull(_cursorIndexOfIdestacion)) {
          _tmpIdestacion = null;
        } else {
          _tmpIdestacion = _cursor.getInt(_cursorIndexOfIdestacion);
        }
        final String _tmpLntipo;
        _tmpLntipo = _cursor.getString(_cursorIndexOfLntipo);
        final String _tmpProvincia;
        _tmpProvincia = _cursor.getString(_cursorIndexOfProvincia);
        final String _tmpUtmx;
        _tmpUtmx = _cursor.getString(_cursorIndexOfUtmx);
        final String _tmpUtmy;
        _tmpUtmy = _cursor.getString(_cursorIndexOfUtmy);
        _item = new BoiaDB(_tmpConcello,_tmpEstacion,_tmpIdestacion,_tmpLntipo,_tmpProvincia,_tmpUtmx,_tmpUtmy);
        if (_cursor.isNull(_cursorIndexOfId)) {
          _item._id = null;
        } else {
          _item._id = _cursor.getInt(_cursorIndexOfId);
        }
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public BoiaDB getDefaultBoia() {
    // LIMIT 1 with is_default DESC picks the flagged favorite: for favorites A with 0 and B with
    // 1, B sorts first and B's station is returned.
    final String _sql = "SELECT c.*,is_default FROM boias_favoritos f INNER JOIN boias c ON f.codigo = c.idestacion ORDER BY is_default DESC LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfConcello = CursorUtil.getColumnIndexOrThrow(_cursor, "concello");
      final int _cursorIndexOfEstacion = CursorUtil.getColumnIndexOrThrow(_cursor, "estacion");
      final int _cursorIndexOfIdestacion = CursorUtil.getColumnIndexOrThrow(_cursor, "idestacion");
      final int _cursorIndexOfLntipo = CursorUtil.getColumnIndexOrThrow(_cursor, "lntipo");
      final int _cursorIndexOfProvincia = CursorUtil.getColumnIndexOrThrow(_cursor, "provincia");
      final int _cursorIndexOfUtmx = CursorUtil.getColumnIndexOrThrow(_cursor, "utmx");
      final int _cursorIndexOfUtmy = CursorUtil.getColumnIndexOrThrow(_cursor, "utmy");
      final BoiaDB _result;
      // moveToFirst is false for an empty result, the only case that yields null.
      if(_cursor.moveToFirst()) {
        final String _tmpConcello;
        _tmpConcello = _cursor.getString(_cursorIndexOfConcello);
        final String _tmpEstacion;
        _tmpEstacion = _cursor.getString(_cursorIndexOfEstacion);
        final Integer _tmpIdestacion;
        if (_cursor.isNull(_cursorIndexOfIdestacion)) {
          _tmpIdestacion = null;
        } else {
          _tmpIdestacion = _cursor.getInt(_cursorIndexOfIdestacion);
        }
        final String _tmpLntipo;
        _tmpLntipo = _cursor.getString(_cursorIndexOfLntipo);
        final String _tmpProvincia;
        _tmpProvincia = _cursor.getString(_cursorIndexOfProvincia);
        final String _tmpUtmx;
        _tmpUtmx = _cursor.getString(_cursorIndexOfUtmx);
        final String _tmpUtmy;
        _tmpUtmy = _cursor.getString(_cursorIndexOfUtmy);
        _result = new BoiaDB(_tmpConcello,_tmpEstacion,_tmpIdestacion,_tmpLntipo,_tmpProvincia,_tmpUtmx,_tmpUtmy);
        if (_cursor.isNull(_cursorIndexOfId)) {
          _result._id = null;
        } else {
          _result._id = _cursor.getInt(_cursorIndexOfId);
        }
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<BoiaDB> getBoiasByText(String texto) {
    // The search text is bound as a parameter rather than concatenated, so quotes in it stay part
    // of the value; wildcards are up to the caller.
    final String _sql = "SELECT * FROM boias where estacion like ? ORDER BY estacion;";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null text binds NULL; LIKE NULL is never true, so the result is empty.
    if (texto == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, texto);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfConcello = CursorUtil.getColumnIndexOrThrow(_cursor, "concello");
      final int _cursorIndexOfEstacion = CursorUtil.getColumnIndexOrThrow(_cursor, "estacion");
      final int _cursorIndexOfIdestacion = CursorUtil.getColumnIndexOrThrow(_cursor, "idestacion");
      final int _cursorIndexOfLntipo = CursorUtil.getColumnIndexOrThrow(_cursor, "lntipo");
      final int _cursorIndexOfProvincia = CursorUtil.getColumnIndexOrThrow(_cursor, "provincia");
      final int _cursorIndexOfUtmx = CursorUtil.getColumnIndexOrThrow(_cursor, "utmx");
      final int _cursorIndexOfUtmy = CursorUtil.getColumnIndexOrThrow(_cursor, "utmy");
      // Rows arrive sorted by estacion as the SQL asks, and the list keeps that order.
      final List<BoiaDB> _result = new ArrayList<BoiaDB>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final BoiaDB _item;
        final String _tmpConcello;
        _tmpConcello = _cursor.getString(_cursorIndexOfConcello);
        final String _tmpEstacion;
        _tmpEstacion = _cursor.getString(_cursorIndexOfEstacion);
        final Integer _tmpIdestacion;
        if (_cursor.isNull(_cursorIndexOfIdestacion)) {
          _tmpIdestacion = null;
        } else {
          _tmpIdestacion = _cursor.getInt(_cursorIndexOfIdestacion);
        }
        final String _tmpLntipo;
        _tmpLntipo = _cursor.getString(_cursorIndexOfLntipo);
        final String _tmpProvincia;
        _tmpProvincia = _cursor.getString(_cursorIndexOfProvincia);
        final String _tmpUtmx;
        _tmpUtmx = _cursor.getString(_cursorIndexOfUtmx);
        final String _tmpUtmy;
        _tmpUtmy = _cursor.getString(_cursorIndexOfUtmy);
        _item = new BoiaDB(_tmpConcello,_tmpEstacion,_tmpIdestacion,_tmpLntipo,_tmpProvincia,_tmpUtmx,_tmpUtmy);
        if (_cursor.isNull(_cursorIndexOfId)) {
          _item._id = null;
        } else {
          _item._id = _cursor.getInt(_cursorIndexOfId);
        }
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
