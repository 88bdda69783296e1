/*
 * Implements PraiaDao on a RoomDatabase. Writes to praias_favoritos go through one insertion
 * adapter and three shared prepared statements, all built once in the constructor. Reads run SQL
 * over praias, joined with praias_favoritos for favorites, and copy each cursor row into a
 * PraiaDB. Each write runs in its own transaction, which commits only if the statement finishes.
 * Shared statements are acquired and released around each call, and every query's cursor and
 * RoomSQLiteQuery are closed and released in finally blocks, so they are returned even when
 * mapping throws.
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
public final class PraiaDao_Impl implements PraiaDao {
  // Database that all statements and queries run on; the adapter and shared statements created in
  // the constructor are bound to it.
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<PraiaFavorite> __insertionAdapterOfPraiaFavorite;

  private final SharedSQLiteStatement __preparedStmtOfDeleteFavorite;

  private final SharedSQLiteStatement __preparedStmtOfCleanDefault;

  private final SharedSQLiteStatement __preparedStmtOfSetDefault;

  public PraiaDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // Maps a PraiaFavorite onto the four placeholders in column order. INSERT OR REPLACE means a
    // row that clashes on a unique key is replaced rather than making the insert fail.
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
        // The Boolean is stored as an integer: true becomes 1, false becomes 0 and null stays
        // NULL, matching the 0 and 1 that cleanDefault and setDefault write.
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
    // A shared statement compiles its SQL once and hands it out through acquire; every caller must
    // release it afterwards so the next call can reuse it.
    this.__preparedStmtOfDeleteFavorite = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM praias_favoritos where codigo= ?";
        return _query;
      }
    };
    this.__preparedStmtOfCleanDefault = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE praias_favoritos set is_default=0";
        return _query;
      }
    };
    this.__preparedStmtOfSetDefault = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE praias_favoritos set is_default=1 where codigo=?";
        return _query;
      }
    };
  }

  @Override
  public long insertFavPraia(PraiaFavorite calidade) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns the SQLite row id of the inserted or replacing row, for example the newly assigned
      // _id when the entity's _id was null.
      long _result = __insertionAdapterOfPraiaFavorite.insertAndReturnId(calidade);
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
    int _argIndex = 1;
    // With a null codigo the clause becomes codigo = NULL, which is never true in SQL, so no row
    // is deleted.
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
      // Released after the transaction ends, including on failure, so the statement can be reused
      // by the next call.
      __preparedStmtOfDeleteFavorite.release(_stmt);
    }
  }

  @Override
  public void cleanDefault() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfCleanDefault.acquire();
    __db.beginTransaction();
    try {
      // Clears the flag on every favorite row. Callers that want a single default run this before
      // setDefault, as PraiaFavorite.setAsDefault does.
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
    if (codigo == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, codigo);
    }
    __db.beginTransaction();
    try {
      // Flags every row with this codigo but clears no others, so without an earlier cleanDefault
      // several favorites can be flagged at once.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfSetDefault.release(_stmt);
    }
  }

  @Override
  public List<PraiaDB> getAllPraias() {
    // ASC applies only to nome, but concello also sorts ascending by default, so rows come grouped
    // by concello and then by name within each.
    final String _sql = "SELECT * FROM praias ORDER BY concello, nome ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up by name once, before the loop; getColumnIndexOrThrow fails
      // at once if the result lacks a column that PraiaDB needs.
      final int _cursorIndexOfMId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfNome = CursorUtil.getColumnIndexOrThrow(_cursor, "nome");
      final int _cursorIndexOfLonxitude = CursorUtil.getColumnIndexOrThrow(_cursor, "lonxitude");
      final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
      final int _cursorIndexOfConcello = CursorUtil.getColumnIndexOrThrow(_cursor, "concello");
      // Sized to the row count in advance; an empty table gives an empty list, never null.
      final List<PraiaDB> _result = new ArrayList<PraiaDB>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final PraiaDB _item;
        _item = new PraiaDB();
        // Numeric columns are checked with isNull first, because getInt and getDouble would turn
        // NULL into 0. Text columns need no check, since getString returns null for NULL.
        if (_cursor.isNull(_cursorIndexOfMId)) {
          _item._id = null;
        } else {
          _item._id = _cursor.getInt(_cursorIndexOfMId);
        }
        _item.nome = _cursor.getString(_cursorIndexOfNome);
        if (_cursor.isNull(_cursorIndexOfLonxitude)) {
          _item.lonxitude = null;
        } else {
          _item.lonxitude = _cursor.getDouble(_cursorIndexOfLonxitude);
        }
        if (_cursor.isNull(_cursorIndexOfLatitude)) {
          _item.latitude = null;
        } else {
          _item.latitude = _cursor.getDouble(_cursorIndexOfLatitude);
        }
        _item.concello = _cursor.getString(_cursorIndexOfConcello);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed and the query released in finally, so both are returned even if a
      // column lookup throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<PraiaDB> getPraiasFav() {
    // Joins each favorite's codigo to a praia _id, so a favorite whose codigo matches no praia is
    // left out. is_default DESC puts flagged rows (1) first, then 0, and NULL flags last because
    // SQLite sorts NULL lowest. The extra is_default column is not mapped into PraiaDB.
    final String _sql = "SELECT c.*,is_default FROM praias_favoritos f INNER JOIN praias c ON f.codigo = c._id ORDER BY is_default DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfMId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfNome = CursorUtil.getColumnIndexOrThrow(_cursor, "nome");
      final int _cursorIndexOfLonxitude = CursorUtil.getColumnIndexOrThrow(_cursor, "lonxitude");
      final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
      final int _cursorIndexOfConcello = CursorUtil.getColumnIndexOrThrow(_cursor, "concello");
      final List<PraiaDB> _result = new ArrayList<PraiaDB>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final PraiaDB _item;
        _item = new PraiaDB();
        if (_cursor.isNull(_cursorIndexOfMId)) {
          _item._id = null;
        } else {
          _item._id = _cursor.getInt(_cursorIndexOfMId);
        }
        _item.nome = _cursor.getString(_cursorIndexOfNome);
        if (_cursor.isNull(_cursorIndexOfLonxitude)) {
          _item.lonxitude = null;
        } else {
          _item.lonxitude = _cursor.getDouble(_cursorIndexOfLonxitude);
        }
        if (_cursor.isNull(_cursorIndexOfLatitude)) {
          _item.latitude = null;
        } else {
          _item.latitude = _cursor.getDouble(_cursorIndexOfLatitude);
        }
        _item.concello = _cursor.getString(_cursorIndexOfConcello);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<PraiaDB> getPraiasByText(String texto) {
    // texto is bound unchanged to both placeholders, so the caller must supply any % wildcards.
    // "%vigo%" matches names or concellos that contain vigo, while plain "vigo" matches only whole
    // values, ignoring ASCII case as SQLite LIKE does by default.
    final String _sql = "SELECT * FROM praias WHERE nome like ? OR concello like ? ORDER BY concello, nome;";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (texto == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, texto);
    }
    _argIndex = 2;
    if (texto == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, texto);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfMId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfNome = CursorUtil.getColumnIndexOrThrow(_cursor, "nome");
      final int _cursorIndexOfLonxitude = CursorUtil.getColumnIndexOrThrow(_cursor, "lonxitude");
      final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
      final int _cursorIndexOfConcello = CursorUtil.getColumnIndexOrThrow(_cursor, "concello");
      final List<PraiaDB> _result = new ArrayList<PraiaDB>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final PraiaDB _item;
        _item = new PraiaDB();
        if (_cursor.isNull(_cursorIndexOfMId)) {
          _item._id = null;
        } else {
          _item._id = _cursor.getInt(_cursorIndexOfMId);
        }
        _item.nome = _cursor.getString(_cursorIndexOfNome);
        if (_cursor.isNull(_cursorIndexOfLonxitude)) {
          _item.lonxitude = null;
        } else {
          _item.lonxitude = _cursor.getDouble(_cursorIndexOfLonxitude);
        }
        if (_cursor.isNull(_cursorIndexOfLatitude)) {
          _item.latitude = null;
        } else {
          _item.latitude = _cursor.getDouble(_cursorIndexOfLatitude);
        }
        _item.concello = _cursor.getString(_cursorIndexOfConcello);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public PraiaDB getDefaultPraia() {
    // Ordering by is_default DESC with LIMIT 1 returns a flagged favorite when one exists. If none
    // is flagged it still returns a favorite whose flag is 0, and it returns null only when the
    // join yields no rows.
    final String _sql = "SELECT p.*,is_default FROM praias_favoritos f INNER JOIN praias p ON f.codigo = p._id ORDER BY is_default DESC LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfMId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfNome = CursorUtil.getColumnIndexOrThrow(_cursor, "nome");
      final int _cursorIndexOfLonxitude = CursorUtil.getColumnIndexOrThrow(_cursor, "lonxitude");
      final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
      final int _cursorIndexOfConcello = CursorUtil.getColumnIndexOrThrow(_cursor, "concello");
      final PraiaDB _result;
      // A false moveToFirst means there was no row, so the method returns null rather than an
      // empty PraiaDB.
      if (_cursor.moveToFirst()) {
        _result = new PraiaDB();
        if (_cursor.isNull(_cursorIndexOfMId)) {
          _result._id = null;
        } else {
          _result._id = _cursor.getInt(_cursorIndexOfMId);
        }
        _result.nome = _cursor.getString(_cursorIndexOfNome);
        if (_cursor.isNull(_cursorIndexOfLonxitude)) {
          _result.lonxitude = null;
        } else {
          _result.lonxitude = _cursor.getDouble(_cursorIndexOfLonxitude);
        }
        if (_cursor.isNull(_cursorIndexOfLatitude)) {
          _result.latitude = null;
        } else {
          _result.latitude = _cursor.getDouble(_cursorIndexOfLatitude);
        }
        _result.concello = _cursor.getString(_cursorIndexOfConcello);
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
  public PraiaDB getPraiaById(String id) {
    final String _sql = "SELECT * FROM praias WHERE _id = ?";
    // The id is bound as text, and the method returns the first matching praia or null when there
    // is none.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfMId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfNome = CursorUtil.getColumnIndexOrThrow(_cursor, "nome");
      final int _cursorIndexOfLonxitude = CursorUtil.getColumnIndexOrThrow(_cursor, "lonxitude");
      final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
      final int _cursorIndexOfConcello = CursorUtil.getColumnIndexOrThrow(_cursor, "concello");
      final PraiaDB _result;
      if (_cursor.moveToFirst()) {
        _result = new PraiaDB();
        if (_cursor.isNull(_cursorIndexOfMId)) {
          _result._id = null;
        } else {
          _result._id = _cursor.getInt(_cursorIndexOfMId);
        }
        _result.nome = _cursor.getString(_cursorIndexOfNome);
        if (_cursor.isNull(_cursorIndexOfLonxitude)) {
          _result.lonxitude = null;
        } else {
          _result.lonxitude = _cursor.getDouble(_cursorIndexOfLonxitude);
        }
        if (_cursor.isNull(_cursorIndexOfLatitude)) {
          _result.latitude = null;
        } else {
          _result.latitude = _cursor.getDouble(_cursorIndexOfLatitude);
        }
        _result.concello = _cursor.getString(_cursorIndexOfConcello);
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
