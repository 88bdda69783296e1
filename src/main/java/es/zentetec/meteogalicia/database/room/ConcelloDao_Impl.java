/*
 * Implements ConcelloDao over Room's RoomDatabase. Favorites are written to concellos_favoritos
 * through one insertion adapter and three shared statements for the delete and the default-flag
 * updates. Reads query concellos alone, filtered by a LIKE pattern, or joined to its favorites,
 * and copy _id, nome and the two UTM coordinates of each row into a ConcelloDB. Each write runs in
 * its own transaction; each read frees its cursor and pooled query in a finally block. The
 * constructor only prepares SQL; the database is first touched when a method is called.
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

@SuppressWarnings({"unchecked", "deprecation"})
public final class ConcelloDao_Impl implements ConcelloDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<ConcelloFavorite> __insertionAdapterOfConcelloFavorite;

  private final SharedSQLiteStatement __preparedStmtOfDeleteFavorite;

  private final SharedSQLiteStatement __preparedStmtOfCleanDefault;

  private final SharedSQLiteStatement __preparedStmtOfSetDefault;

  public ConcelloDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // Fills the INSERT OR REPLACE placeholders 1 to 4 from _id, codigo, is_default and data,
    // binding SQL NULL for every null field. A null _id thus lets SQLite pick a new rowid.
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
        // Maps the Boolean to an integer column value: true to 1 and false to 0. A null flag stays
        // null and is bound as NULL, not as 0.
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
    // These statements are compiled once and reused between calls through acquire and release.
    // They hold the delete and the two default-flag updates.
    this.__preparedStmtOfDeleteFavorite = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM concellos_favoritos where codigo= ?";
        return _query;
      }
    };
    this.__preparedStmtOfCleanDefault = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE concellos_favoritos set is_default=0";
        return _query;
      }
    };
    this.__preparedStmtOfSetDefault = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE concellos_favoritos set is_default=1 where codigo=?";
        return _query;
      }
    };
  }

  @Override
  public long insertFavConcello(ConcelloFavorite favorite) {
    // Throws when called from inside a coroutine-suspending Room transaction, which this blocking
    // code cannot take part in.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // A favorite built by the constructor has a null _id, so it is inserted as a new row. An
      // existing _id instead replaces that row, and either way the resulting rowid is returned.
      final long _result = __insertionAdapterOfConcelloFavorite.insertAndReturnId(favorite);
      // Only a transaction marked successful is committed by endTransaction. If the insert throws,
      // this line is skipped and the write is rolled back.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteFavorite(String codigo) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteFavorite.acquire();
    // Binding NULL makes the WHERE clause codigo = NULL, which no row satisfies, so nothing is
    // deleted.
    if (codigo == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindString(1, codigo);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // The release happens after endTransaction and even on failure, which frees the shared
      // statement for the next caller.
      __preparedStmtOfDeleteFavorite.release(_stmt);
    }
  }

  @Override
  public void cleanDefault() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfCleanDefault.acquire();
    __db.beginTransaction();
    try {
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
    // A null codigo flags nothing, since codigo = NULL never matches.
    if (codigo == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindString(1, codigo);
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
  public List<ConcelloDB> getAllConcellos() {
    // Reads the whole concellos table sorted by nome. The 0 tells acquire that there are no
    // arguments to bind.
    final String _sql = "SELECT * FROM concellos ORDER BY nome ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Each lookup throws if the column is absent from the result, so a schema mismatch surfaces
      // here rather than as wrong values.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfNome = CursorUtil.getColumnIndexOrThrow(_cursor, "nome");
      final int _cursorIndexOfUtmX = CursorUtil.getColumnIndexOrThrow(_cursor, "utm_x");
      final int _cursorIndexOfUtmY = CursorUtil.getColumnIndexOrThrow(_cursor, "utm_y");
      // Pre-sized to the cursor's row count, so adding the rows never resizes the list.
      final List<ConcelloDB> _result = new ArrayList<ConcelloDB>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ConcelloDB _item;
        _item = new ConcelloDB();
        // The NULL check keeps a missing _id as null instead of the 0 that getInt would return.
        if (_cursor.isNull(_cursorIndexOfId)) {
          _item._id = null;
        } else {
          _item._id = _cursor.getInt(_cursorIndexOfId);
        }
        _item.nome = _cursor.getString(_cursorIndexOfNome);
        // The coordinates are checked for NULL because getDouble would turn NULL into 0.0, which
        // would look like a real coordinate.
        if (_cursor.isNull(_cursorIndexOfUtmX)) {
          _item.utm_x = null;
        } else {
          _item.utm_x = _cursor.getDouble(_cursorIndexOfUtmX);
        }
        if (_cursor.isNull(_cursorIndexOfUtmY)) {
          _item.utm_y = null;
        } else {
          _item.utm_y = _cursor.getDouble(_cursorIndexOfUtmY);
        }
        _result.add(_item);
      }
      return _result;
    } finally {
      // Runs whether or not mapping throws, closing the cursor and returning the query object to
      // its pool.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<ConcelloDB> loadConcelloByTitle(String pattern) {
    // The only read with a parameter, so acquire reserves 1 argument slot for the pattern.
    final String _sql = "SELECT * FROM concellos WHERE nome like ? ORDER BY nome ASC LIMIT 100";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null pattern binds NULL; nome LIKE NULL is never true, so the list comes back empty.
    if (pattern == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, pattern);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfNome = CursorUtil.getColumnIndexOrThrow(_cursor, "nome");
      final int _cursorIndexOfUtmX = CursorUtil.getColumnIndexOrThrow(_cursor, "utm_x");
      final int _cursorIndexOfUtmY = CursorUtil.getColumnIndexOrThrow(_cursor, "utm_y");
      final List<ConcelloDB> _result = new ArrayList<ConcelloDB>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ConcelloDB _item;
        _item = new ConcelloDB();
        if (_cursor.isNull(_cursorIndexOfId)) {
          _item._id = null;
        } else {
          _item._id = _cursor.getInt(_cursorIndexOfId);
        }
        _item.nome = _cursor.getString(_cursorIndexOfNome);
        if (_cursor.isNull(_cursorIndexOfUtmX)) {
          _item.utm_x = null;
        } else {
          _item.utm_x = _cursor.getDouble(_cursorIndexOfUtmX);
        }
        if (_cursor.isNull(_cursorIndexOfUtmY)) {
          _item.utm_y = null;
        } else {
          _item.utm_y = _cursor.getDouble(_cursorIndexOfUtmY);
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
  public List<ConcelloDB> getConcellosFav() {
    // Returns only favorites whose codigo finds a concellos _id. is_default DESC puts 1 before 0,
    // and SQLite places NULL flags last.
    final String _sql = "SELECT c.*,is_default FROM concellos_favoritos f INNER JOIN concellos c ON f.codigo = c._id ORDER BY is_default DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfNome = CursorUtil.getColumnIndexOrThrow(_cursor, "nome");
      final int _cursorIndexOfUtmX = CursorUtil.getColumnIndexOrThrow(_cursor, "utm_x");
      final int _cursorIndexOfUtmY = CursorUtil.getColumnIndexOrThrow(_cursor, "utm_y");
      final List<ConcelloDB> _result = new ArrayList<ConcelloDB>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ConcelloDB _item;
        _item = new ConcelloDB();
        if (_cursor.isNull(_cursorIndexOfId)) {
          _item._id = null;
        } else {
          _item._id = _cursor.getInt(_cursorIndexOfId);
        }
        _item.nome = _cursor.getString(_cursorIndexOfNome);
        if (_cursor.isNull(_cursorIndexOfUtmX)) {
          _item.utm_x = null;
        } else {
          _item.utm_x = _cursor.getDouble(_cursorIndexOfUtmX);
        }
        if (_cursor.isNull(_cursorIndexOfUtmY)) {
          _item.utm_y = null;
        } else {
          _item.utm_y = _cursor.getDouble(_cursorIndexOfUtmY);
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
  public ConcelloDB getDefaultConcello() {
    // Limited to one row and ordered rather than filtered by is_default. With flags 0 and NULL,
    // for example, it still returns the row with 0.
    final String _sql = "SELECT c.*,is_default FROM concellos_favoritos f INNER JOIN concellos c ON f.codigo = c._id ORDER BY is_default DESC LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfNome = CursorUtil.getColumnIndexOrThrow(_cursor, "nome");
      final int _cursorIndexOfUtmX = CursorUtil.getColumnIndexOrThrow(_cursor, "utm_x");
      final int _cursorIndexOfUtmY = CursorUtil.getColumnIndexOrThrow(_cursor, "utm_y");
      final ConcelloDB _result;
      // When the join yields no row, for example when there are no favorites, the method returns
      // null.
      if(_cursor.moveToFirst()) {
        _result = new ConcelloDB();
        if (_cursor.isNull(_cursorIndexOfId)) {
          _result._id = null;
        } else {
          _result._id = _cursor.getInt(_cursorIndexOfId);
        }
        _result.nome = _cursor.getString(_cursorIndexOfNome);
        if (_cursor.isNull(_cursorIndexOfUtmX)) {
          _result.utm_x = null;
        } else {
          _result.utm_x = _cursor.getDouble(_cursorIndexOfUtmX);
        }
        if (_cursor.isNull(_cursorIndexOfUtmY)) {
          _result.utm_y = null;
        } else {
          _result.utm_y = _cursor.getDouble(_cursorIndexOfUtmY);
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
