/*
 * Implements CalidadeAireDao over Room's RoomDatabase. Writes go to calidades_favoritos through
 * one insertion adapter and three reusable update and delete statements. Reads run fixed SQL
 * against calidades, either alone or joined to its favorites, and map each cursor row into a
 * CalidadeDB holding _id and nome. Each write method runs in its own transaction, and each read
 * closes its cursor and releases its query in a finally block. The constructor only prepares SQL
 * text; the database is first touched when a method is called.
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
public final class CalidadeAireDao_Impl implements CalidadeAireDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<CalidadeFavorite> __insertionAdapterOfCalidadeFavorite;

  private final SharedSQLiteStatement __preparedStmtOfDeleteFavorite;

  private final SharedSQLiteStatement __preparedStmtOfCleanDefault;

  private final SharedSQLiteStatement __preparedStmtOfSetDefault;

  public CalidadeAireDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // Binds the four CalidadeFavorite fields to the INSERT OR REPLACE placeholders in column
    // order, turning each null field into SQL NULL. A null _id therefore lets SQLite assign a
    // fresh rowid.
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
        // The Boolean is stored as an integer: true becomes 1 and false becomes 0. A null flag
        // stays null, so the column receives NULL rather than 0.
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
    // Each SharedSQLiteStatement compiles its SQL once and hands the same statement out again
    // after release. The three below hold the delete and the two default-flag updates.
    this.__preparedStmtOfDeleteFavorite = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM calidades_favoritos where codigo= ?";
        return _query;
      }
    };
    this.__preparedStmtOfCleanDefault = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE calidades_favoritos set is_default=0";
        return _query;
      }
    };
    this.__preparedStmtOfSetDefault = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE calidades_favoritos set is_default=1 where codigo=?";
        return _query;
      }
    };
  }

  @Override
  public long insertFavCalidade(CalidadeFavorite favorite) {
    // Throws if this blocking call is made inside a coroutine-suspending Room transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // A favorite with a null _id gets a new rowid from SQLite, while one whose _id already
      // exists replaces that row. In both cases the id of the written row is returned.
      final long _result = __insertionAdapterOfCalidadeFavorite.insertAndReturnId(favorite);
      // Without this mark, endTransaction rolls the insert back. If the adapter throws, this line
      // is skipped and nothing is committed.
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
    // A null codigo binds NULL, and codigo = NULL is never true in SQL, so a null argument deletes
    // nothing.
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
      // Released after the transaction ends, even when the delete throws, so that the next call
      // can reuse the compiled statement.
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
    // As in deleteFavorite, a null codigo matches no row, so no flag is set.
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
  public List<CalidadeDB> getAllCalidades() {
    // Lists every calidades row in alphabetical order of nome. The query has no placeholders,
    // which is why acquire is given 0.
    final String _sql = "SELECT * FROM calidades ORDER BY nome ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // getColumnIndexOrThrow throws if the result lacks the column, so a schema without _id or
      // nome fails here instead of reading the wrong data.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfNome = CursorUtil.getColumnIndexOrThrow(_cursor, "nome");
      // Sized from the row count, so the list never has to grow while it is filled.
      final List<CalidadeDB> _result = new ArrayList<CalidadeDB>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final CalidadeDB _item;
        _item = new CalidadeDB();
        // _id is checked for NULL because getInt would read NULL as 0. getString already returns
        // null for NULL, so nome needs no such check.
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
      // The cursor is closed and the pooled query released even when mapping throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<CalidadeDB> getCalidadesFav() {
    // Returns only favorites whose codigo matches a calidades _id. Flagged rows come first: under
    // DESC, 1 sorts before 0, and SQLite puts NULL last.
    final String _sql = "SELECT c.*,is_default FROM calidades_favoritos f INNER JOIN calidades c ON f.codigo = c._id ORDER BY is_default DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfNome = CursorUtil.getColumnIndexOrThrow(_cursor, "nome");
      final List<CalidadeDB> _result = new ArrayList<CalidadeDB>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final CalidadeDB _item;
        _item = new CalidadeDB();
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
  public CalidadeDB getDefaultCalidade() {
    // The same join, limited to one row. Because it orders rather than filters by is_default, a
    // favorite is returned even when none is flagged; for example, flags 0 and NULL still yield
    // the row with 0.
    final String _sql = "SELECT c.*,is_default FROM calidades_favoritos f INNER JOIN calidades c ON f.codigo = c._id ORDER BY is_default DESC LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfNome = CursorUtil.getColumnIndexOrThrow(_cursor, "nome");
      final CalidadeDB _result;
      // An empty join, for example when there are no favorites, yields null rather than an object.
      if(_cursor.moveToFirst()) {
        _result = new CalidadeDB();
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
