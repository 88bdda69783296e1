/*
 * Implements LugaresDao on top of a RoomDatabase. The constructor builds one insertion adapter and
 * five reusable SQL statements, one for each write method. Each write method binds its arguments,
 * runs inside a transaction, marks it successful, and releases the statement in a finally block.
 * The two read methods acquire a RoomSQLiteQuery and look up cursor columns by name. They then
 * build LugarDB objects, overwrite their _id and data from the row, and always close the cursor
 * and release the query.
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

public final class LugaresDao_Impl implements LugaresDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<LugarDB> __insertionAdapterOfLugarDB;

  private final SharedSQLiteStatement __preparedStmtOfDeleteLugares;

  /**
   * Two delete statements exist because deleteFavorite is overloaded: this one matches lat and
   * lng, the next matches _id.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteFavorite;

  private final SharedSQLiteStatement __preparedStmtOfDeleteFavorite_1;

  private final SharedSQLiteStatement __preparedStmtOfSetDefault;

  private final SharedSQLiteStatement __preparedStmtOfCleanDefault;

  public LugaresDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfLugarDB = new EntityInsertionAdapter<LugarDB>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE means a row with the same _id is replaced rather than raising a conflict; a
        // null _id inserts a new row.
        return "INSERT OR REPLACE INTO `lugares_favoritos` (`_id`,`codigo`,`lat`,`lng`,`name`,`is_default`,`idConcello`,`data`) VALUES (?,?,?,?,?,?,?,?)";
      }

      // Positions 1 to 8 must follow the column order in the query above; every nullable field
      // binds NULL when it is null.
      @Override
      public void bind(SupportSQLiteStatement stmt, LugarDB value) {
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
        if (value.lat == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindDouble(3, value.lat);
        }
        if (value.lng == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindDouble(4, value.lng);
        }
        if (value.name == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.name);
        }
        // The Boolean is stored as an integer: true becomes 1, false becomes 0, and null stays
        // NULL.
        final Integer _tmp;
        if (value.is_default == null) {
          _tmp = null;
        } else {
          _tmp = value.is_default ? 1 : 0;
        }
        if (_tmp == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, _tmp);
        }
        if (value.idConcello == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.idConcello);
        }
        if (value.data == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, value.data);
        }
      }
    };
    this.__preparedStmtOfDeleteLugares = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM lugares_favoritos";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteFavorite = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM lugares_favoritos where lat= ? AND lng= ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteFavorite_1 = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM lugares_favoritos where _id=?";
        return _query;
      }
    };
    this.__preparedStmtOfSetDefault = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE lugares_favoritos set is_default=1 where codigo=?";
        return _query;
      }
    };
    this.__preparedStmtOfCleanDefault = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE lugares_favoritos set is_default=0";
        return _query;
      }
    };
  }

  @Override
  public long insertFavLugar(LugarDB lugar) {
    // Runs Room's check against being called inside a suspending transaction before any work
    // starts.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns the SQLite row id of the inserted or replacing row.
      long _result = __insertionAdapterOfLugarDB.insertAndReturnId(lugar);
      // Without this mark, endTransaction in the finally block rolls the insert back, for example
      // when the adapter throws.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public long[] insertFavLugares(List<LugarDB> lugares) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns one row id per list element, in list order, all committed together or not at all.
      long[] _result = __insertionAdapterOfLugarDB.insertAndReturnIdsArray(lugares);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteLugares() {
    __db.assertNotSuspendingTransaction();
    // The shared statement is taken before the transaction and handed back after endTransaction,
    // even on failure, so later calls can reuse it.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteLugares.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteLugares.release(_stmt);
    }
  }

  @Override
  public void deleteFavorite(Double lat, Double lng) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteFavorite.acquire();
    // SQLite argument indices start at 1, matching the order of the question marks in the query.
    int _argIndex = 1;
    // A null coordinate binds NULL, and an SQL comparison with NULL is never true, so no row is
    // deleted.
    if (lat == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindDouble(_argIndex, lat);
    }
    _argIndex = 2;
    if (lng == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindDouble(_argIndex, lng);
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
  public void deleteFavorite(int lugarId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteFavorite_1.acquire();
    int _argIndex = 1;
    // The id is a primitive int, so there is no null case to bind.
    _stmt.bindLong(_argIndex, lugarId);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteFavorite_1.release(_stmt);
    }
  }

  @Override
  public void setDefault(String codigo) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfSetDefault.acquire();
    int _argIndex = 1;
    // A null codigo binds NULL, so the update matches no row.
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
  public void cleanDefault() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfCleanDefault.acquire();
    __db.beginTransaction();
    try {
      // Clears the flag on every row of the table, with no filter.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfCleanDefault.release(_stmt);
    }
  }

  @Override
  public List<LugarDB> getAllLugares() {
    final String _sql = "SELECT * FROM lugares_favoritos  ORDER BY is_default DESC";
    // The query has no placeholders, so the argument count is 0.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are resolved by name once before the loop; a missing column throws.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfCodigo = CursorUtil.getColumnIndexOrThrow(_cursor, "codigo");
      final int _cursorIndexOfLat = CursorUtil.getColumnIndexOrThrow(_cursor, "lat");
      final int _cursorIndexOfLng = CursorUtil.getColumnIndexOrThrow(_cursor, "lng");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfIsDefault = CursorUtil.getColumnIndexOrThrow(_cursor, "is_default");
      final int _cursorIndexOfIdConcello = CursorUtil.getColumnIndexOrThrow(_cursor, "idConcello");
      final int _cursorIndexOfData = CursorUtil.getColumnIndexOrThrow(_cursor, "data");
      // Presizes the list to the cursor's row count.
      final List<LugarDB> _result = new ArrayList<LugarDB>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final LugarDB _item;
        final String _tmpCodigo;
        _tmpCodigo = _cursor.getString(_cursorIndexOfCodigo);
        final Double _tmpLat;
        if (_cursor.isNull(_cursorIndexOfLat)) {
          _tmpLat = null;
        } else {
          _tmpLat = _cursor.getDouble(_cursorIndexOfLat);
        }
        final Double _tmpLng;
        if (_cursor.isNull(_cursorIndexOfLng)) {
          _tmpLng = null;
        } else {
          _tmpLng = _cursor.getDouble(_cursorIndexOfLng);
        }
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        final Boolean _tmpIs_default;
        final Integer _tmp;
        if (_cursor.isNull(_cursorIndexOfIsDefault)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(_cursorIndexOfIsDefault);
        }
        if (_tmp == null) {
          _tmpIs_default = null;
        } else {
          // Any nonzero stored value reads as true, for example 2 becomes true and 0 becomes
          // false.
          _tmpIs_default = _tmp != 0;
        }
        final String _tmpIdConcello;
        _tmpIdConcello = _cursor.getString(_cursorIndexOfIdConcello);
        // The constructor stamps data with the current time and leaves _id null, so both are set
        // from the row right after it.
        _item = new LugarDB(_tmpCodigo,_tmpLat,_tmpLng,_tmpName,_tmpIs_default,_tmpIdConcello);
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
      // Runs whether mapping succeeds or throws, so the cursor and the pooled query are never left
      // open.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public LugarDB getDefaultLugar() {
    // LIMIT 1 keeps only the top row of the same ordering that getAllLugares uses.
    final String _sql = "SELECT * FROM lugares_favoritos  ORDER BY is_default DESC LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfCodigo = CursorUtil.getColumnIndexOrThrow(_cursor, "codigo");
      final int _cursorIndexOfLat = CursorUtil.getColumnIndexOrThrow(_cursor, "lat");
      final int _cursorIndexOfLng = CursorUtil.getColumnIndexOrThrow(_cursor, "lng");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfIsDefault = CursorUtil.getColumnIndexOrThrow(_cursor, "is_default");
      final int _cursorIndexOfIdConcello = CursorUtil.getColumnIndexOrThrow(_cursor, "idConcello");
      final int _cursorIndexOfData = CursorUtil.getColumnIndexOrThrow(_cursor, "data");
      final LugarDB _result;
      // An empty table returns null.
      if(_cursor.moveToFirst()) {
        final String _tmpCodigo;
        _tmpCodigo = _cursor.getString(_cursorIndexOfCodigo);
        final Double _tmpLat;
        if (_cursor.isNull(_cursorIndexOfLat)) {
          _tmpLat = null;
        } else {
          _tmpLat = _cursor.getDouble(_cursorIndexOfLat);
        }
        final Double _tmpLng;
        if (_cursor.isNull(_cursorIndexOfLng)) {
          _tmpLng = null;
        } else {
          _tmpLng = _cursor.getDouble(_cursorIndexOfLng);
        }
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        final Boolean _tmpIs_default;
        final Integer _tmp;
        if (_cursor.isNull(_cursorIndexOfIsDefault)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(_cursorIndexOfIsDefault);
        }
        if (_tmp == null) {
          _tmpIs_default = null;
        } else {
          _tmpIs_default = _tmp != 0;
        }
        final String _tmpIdConcello;
        _tmpIdConcello = _cursor.getString(_cursorIndexOfIdConcello);
        // As in getAllLugares, _id and data are assigned after construction so the stored values
        // replace the constructor's.
        _result = new LugarDB(_tmpCodigo,_tmpLat,_tmpLng,_tmpName,_tmpIs_default,_tmpIdConcello);
        if (_cursor.isNull(_cursorIndexOfId)) {
          _result._id = null;
        } else {
          _result._id = _cursor.getInt(_cursorIndexOfId);
        }
        if (_cursor.isNull(_cursorIndexOfData)) {
          _result.data = null;
        } else {
          _result.data = _cursor.getLong(_cursorIndexOfData);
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
}
