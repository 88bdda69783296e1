/*
 * Implements PortoDao on a Room database: it inserts, deletes and flags rows of portos_favoritos,
 * and reads portos rows, alone or joined to favourites, into PortoDB objects. Each write borrows a
 * precompiled shared statement, binds its argument, runs it inside a transaction and hands the
 * statement back in finally. Each read acquires a RoomSQLiteQuery, walks a cursor, and closes the
 * cursor and releases the query in finally. Every method first asserts it is not inside a
 * suspending transaction, so all calls block the caller. setDefault does not clear other flags, so
 * callers run cleanDefault before it to keep a single default.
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

@SuppressWarnings("unchecked")
public final class PortoDao_Impl implements PortoDao {
  /**
   * Database that every statement and query below runs against.
   */
  private final RoomDatabase __db;

  /**
   * Turns a PortoFavorite into an INSERT OR REPLACE, so a row with an existing _id is replaced
   * instead of failing.
   */
  private final EntityInsertionAdapter<PortoFavorite> __insertionAdapterOfPortoFavorite;

  /**
   * Shared statements are compiled on first use and reused; acquire lends one and release returns
   * it.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteFavorite;

  private final SharedSQLiteStatement __preparedStmtOfCleanDefault;

  private final SharedSQLiteStatement __preparedStmtOfSetDefault;

  public PortoDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfPortoFavorite = new EntityInsertionAdapter<PortoFavorite>(__db) {
      @Override
      public String createQuery() {
        // The column order here fixes the bind indices 1 to 4 used in bind.
        return "INSERT OR REPLACE INTO `portos_favoritos` (`_id`,`codigo`,`is_default`,`data`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PortoFavorite value) {
        // A null _id binds NULL, so SQLite assigns a new autoincrement key.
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
        // The Boolean is stored as an integer: true gives 1, false gives 0 and null stays NULL.
        _tmp = value.is_default == null ? null : (value.is_default ? 1 : 0);
        if (_tmp == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, _tmp);
        }
        if (value.data == null) {
          stmt.bindNull(4);
        } else {
          // data holds epoch milliseconds taken when the PortoFavorite was built.
          stmt.bindLong(4, value.data);
        }
      }
    };
    this.__preparedStmtOfDeleteFavorite = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM portos_favoritos where codigo= ?";
        return _query;
      }
    };
    this.__preparedStmtOfCleanDefault = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Has no WHERE clause, so it clears the flag on every favourite row.
        final String _query = "UPDATE portos_favoritos set is_default=0";
        return _query;
      }
    };
    this.__preparedStmtOfSetDefault = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Sets the flag only on matching rows and leaves any other flagged row as it was.
        final String _query = "UPDATE portos_favoritos set is_default=1 where codigo=?";
        return _query;
      }
    };
  }

  @Override
  public long insertFavPorto(final PortoFavorite portoFavorite) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns the rowid of the inserted row, or of the new row after a replace.
      long _result = __insertionAdapterOfPortoFavorite.insertAndReturnId(portoFavorite);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      // endTransaction commits only if setTransactionSuccessful was reached, so an insert that
      // threw is rolled back.
      __db.endTransaction();
    }
  }

  @Override
  public void deleteFavorite(final String concello) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteFavorite.acquire();
    int _argIndex = 1;
    // A null argument binds NULL, and codigo = NULL is never true in SQL, so nothing is deleted.
    if (concello == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, concello);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Released in finally, so the statement goes back to the pool even when the delete throws.
      __preparedStmtOfDeleteFavorite.release(_stmt);
    }
  }

  @Override
  public void cleanDefault() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfCleanDefault.acquire();
    __db.beginTransaction();
    try {
      // The count of changed rows is discarded; an empty table is not an error.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfCleanDefault.release(_stmt);
    }
  }

  @Override
  public void setDefault(final String concello) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfSetDefault.acquire();
    int _argIndex = 1;
    // With a null argument no row matches, so after cleanDefault no favourite is flagged.
    if (concello == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, concello);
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
  public List<PortoDB> getAllPortos() {
    // Only the _id and nome columns are mapped; any other column in the result is ignored.
    final String _sql = "SELECT * FROM portos ORDER BY nome ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Throws IllegalArgumentException if the result has no column of that name.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfNome = CursorUtil.getColumnIndexOrThrow(_cursor, "nome");
      // Capacity is taken from the row count so the list does not have to grow.
      final List<PortoDB> _result = new ArrayList<PortoDB>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final PortoDB _item;
        _item = new PortoDB();
        if (_cursor.isNull(_cursorIndexOfId)) {
          _item._id = null;
        } else {
          _item._id = _cursor.getInt(_cursorIndexOfId);
        }
        _item.nome = _cursor.getString(_cursorIndexOfNome);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<PortoDB> getPortosFav() {
    // is_default is selected only for the ordering; a flagged row (1) sorts before unflagged ones
    // (0), e.g. flags 0,1,0 give the flagged porto first.
    final String _sql = "SELECT p.*,is_default FROM portos_favoritos f INNER JOIN portos p ON f.codigo = p._id ORDER BY is_default DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Only p.* and is_default are selected, so _id here is the porto's id, not the favourite
      // row's.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfNome = CursorUtil.getColumnIndexOrThrow(_cursor, "nome");
      final List<PortoDB> _result = new ArrayList<PortoDB>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final PortoDB _item;
        _item = new PortoDB();
        if (_cursor.isNull(_cursorIndexOfId)) {
          _item._id = null;
        } else {
          _item._id = _cursor.getInt(_cursorIndexOfId);
        }
        _item.nome = _cursor.getString(_cursorIndexOfNome);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public PortoDB getDefaultPorto() {
    // LIMIT 1 yields the flagged favourite, or, if none is flagged, one unflagged favourite in no
    // guaranteed order.
    final String _sql = "SELECT p.*,is_default FROM portos_favoritos f INNER JOIN portos p ON f.codigo = p._id ORDER BY is_default DESC LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfNome = CursorUtil.getColumnIndexOrThrow(_cursor, "nome");
      final PortoDB _result;
      // An empty result, meaning no favourite matches a porto, makes the method return null.
      if(_cursor.moveToFirst()) {
        _result = new PortoDB();
        if (_cursor.isNull(_cursorIndexOfId)) {
          _result._id = null;
        } else {
          _result._id = _cursor.getInt(_cursorIndexOfId);
        }
        _result.nome = _cursor.getString(_cursorIndexOfNome);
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
