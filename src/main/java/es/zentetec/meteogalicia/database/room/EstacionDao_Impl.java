/*
 * Implements EstacionDao on a RoomDatabase over two tables, estacions and estacions_favoritos. The
 * constructor builds two insertion adapters and four shared statements once, and every write
 * reuses them inside its own transaction. Each read acquires a pooled query, opens a cursor, maps
 * the station columns into EstacionDB rows, and closes the cursor and releases the query in a
 * finally block. Favourites are joined to stations by matching codigo against _id, and the
 * is_default flag decides which favourite comes first.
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

public final class EstacionDao_Impl implements EstacionDao {
  /**
   * Every adapter, shared statement and query in the class runs against this database.
   */
  private final RoomDatabase __db;

  /**
   * Uses INSERT OR REPLACE, so a row that conflicts with an existing one on a unique constraint
   * replaces it instead of making the insert fail.
   */
  private final EntityInsertionAdapter<EstacionDB> __insertionAdapterOfEstacionDB;

  /**
   * Also uses INSERT OR REPLACE, so adding a favourite that conflicts on a unique constraint
   * overwrites the stored row.
   */
  private final EntityInsertionAdapter<EstacionFavorite> __insertionAdapterOfEstacionFavorite;

  /**
   * The DELETE has no WHERE clause, so it removes every station but leaves estacions_favoritos
   * untouched.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteEstacions;

  private final SharedSQLiteStatement __preparedStmtOfDeleteFavorite;

  private final SharedSQLiteStatement __preparedStmtOfCleanDefault;

  private final SharedSQLiteStatement __preparedStmtOfSetDefault;

  /**
   * Builds the adapters and statement holders up front, so each DAO call only acquires, binds and
   * runs a statement.
   */
  public EstacionDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfEstacionDB = new EntityInsertionAdapter<EstacionDB>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `estacions` (`_id`,`latitude`,`lonxitude`,`utm_x`,`utm_y`,`provincia`,`concello`,`estacion`) VALUES (?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, EstacionDB value) {
        // Placeholders are bound by 1-based position in the same order as the column list in
        // createQuery. A null field is bound as SQL NULL, because passing it to bindLong or
        // bindDouble would unbox null and throw.
        if (value._id == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value._id);
        }
        if (value.latitude == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindDouble(2, value.latitude);
        }
        if (value.lonxitude == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindDouble(3, value.lonxitude);
        }
        if (value.utm_x == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindDouble(4, value.utm_x);
        }
        if (value.utm_y == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindDouble(5, value.utm_y);
        }
        if (value.provincia == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.provincia);
        }
        if (value.concello == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.concello);
        }
        if (value.estacion == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.estacion);
        }
      }
    };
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
        // The Boolean is stored as an integer: true binds 1, false binds 0, and null stays SQL
        // NULL instead of defaulting to 0.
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
    this.__preparedStmtOfDeleteEstacions = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Favourites whose codigo no longer matches a station then drop out of the inner joins in
        // getEstacionsFav and getDefaultEstacion.
        final String _query = "DELETE FROM estacions";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteFavorite = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // A null codigo is bound as NULL, and codigo = NULL is never true in SQL, so
        // deleteFavorite(null) deletes nothing.
        final String _query = "DELETE FROM estacions_favoritos where codigo= ?";
        return _query;
      }
    };
    this.__preparedStmtOfCleanDefault = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Clears the flag on every favourite. setDefault does not clear the others, so making
        // exactly one station the default needs cleanDefault first and then setDefault.
        final String _query = "UPDATE estacions_favoritos set is_default=0";
        return _query;
      }
    };
    this.__preparedStmtOfSetDefault = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // If setDefault runs twice without cleanDefault, two rows can hold is_default=1, and the
        // LIMIT 1 in getDefaultEstacion then returns either of them, since their order is
        // unspecified.
        final String _query = "UPDATE estacions_favoritos set is_default=1 where codigo=?";
        return _query;
      }
    };
  }

  @Override
  public long[] insertEstacions(List<EstacionDB> estacions) {
    // Guards against running this blocking call while a suspending transaction is open.
    __db.assertNotSuspendingTransaction();
    // The batch runs in one transaction. endTransaction in the finally block commits only when
    // setTransactionSuccessful was reached, so an exception midway rolls back every row of the
    // batch.
    __db.beginTransaction();
    try {
      // Returns one rowid per element in input order; an empty list gives an empty array.
      long[] _result = __insertionAdapterOfEstacionDB.insertAndReturnIdsArray(estacions);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public long insertFavEstacion(EstacionFavorite favEstacion) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns the rowid of the inserted or replacing row.
      long _result = __insertionAdapterOfEstacionFavorite.insertAndReturnId(favEstacion);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteEstacions() {
    __db.assertNotSuspendingTransaction();
    // The statement is taken from the shared holder before the transaction starts and handed back
    // in the finally block after it ends, so later calls can reuse it even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteEstacions.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteEstacions.release(_stmt);
    }
  }

  @Override
  public void deleteFavorite(String codigo) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteFavorite.acquire();
    // Index 1 is the single ? placeholder in the WHERE clause.
    int _argIndex = 1;
    if (codigo == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, codigo);
    }
    __db.beginTransaction();
    try {
      // Runs inside the transaction; if it throws, setTransactionSuccessful is skipped and the
      // delete is rolled back.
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
      // The UPDATE has no parameters, so the statement runs without any binding.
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
    // Binds the codigo to the single placeholder; as with deleteFavorite, a null codigo matches no
    // row, so nothing is updated.
    int _argIndex = 1;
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
  public List<EstacionDB> getAllEstacions() {
    // Sorting by provincia and then estacion gives getProvEstacionList one group per province,
    // with stations in name order inside each group.
    final String _sql = "SELECT * FROM estacions ORDER BY provincia, estacion ASC";
    // Acquires a pooled query that takes zero bound arguments; it goes back to the pool in the
    // finally block.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // Runs the query without copying the cursor and without a cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Looks up each column index once before the loop and throws if a column is missing, instead
      // of reading index -1 later.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
      final int _cursorIndexOfLonxitude = CursorUtil.getColumnIndexOrThrow(_cursor, "lonxitude");
      final int _cursorIndexOfUtmX = CursorUtil.getColumnIndexOrThrow(_cursor, "utm_x");
      final int _cursorIndexOfUtmY = CursorUtil.getColumnIndexOrThrow(_cursor, "utm_y");
      final int _cursorIndexOfProvincia = CursorUtil.getColumnIndexOrThrow(_cursor, "provincia");
      final int _cursorIndexOfConcello = CursorUtil.getColumnIndexOrThrow(_cursor, "concello");
      final int _cursorIndexOfEstacion = CursorUtil.getColumnIndexOrThrow(_cursor, "estacion");
      // Presizes the list to the row count so adding rows does not grow it.
      final List<EstacionDB> _result = new ArrayList<EstacionDB>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final EstacionDB _item;
        final Integer _tmpId;
        // getInt returns 0 for NULL, so the isNull check is what keeps a missing id as null rather
        // than 0. The same check guards the four Double columns below.
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getInt(_cursorIndexOfId);
        }
        final Double _tmpLatitude;
        if (_cursor.isNull(_cursorIndexOfLatitude)) {
          _tmpLatitude = null;
        } else {
          _tmpLatitude = _cursor.getDouble(_cursorIndexOfLatitude);
        }
        final Double _tmpLonxitude;
        if (_cursor.isNull(_cursorIndexOfLonxitude)) {
          _tmpLonxitude = null;
        } else {
          _tmpLonxitude = _cursor.getDouble(_cursorIndexOfLonxitude);
        }
        final Double _tmpUtm_x;
        if (_cursor.isNull(_cursorIndexOfUtmX)) {
          _tmpUtm_x = null;
        } else {
          _tmpUtm_x = _cursor.getDouble(_cursorIndexOfUtmX);
        }
        final Double _tmpUtm_y;
        if (_cursor.isNull(_cursorIndexOfUtmY)) {
          _tmpUtm_y = null;
        } else {
          _tmpUtm_y = _cursor.getDouble(_cursorIndexOfUtmY);
        }
        final String _tmpProvincia;
        // getString already returns null for a NULL column, so the text columns need no isNull
        // check.
        _tmpProvincia = _cursor.getString(_cursorIndexOfProvincia);
        final String _tmpConcello;
        _tmpConcello = _cursor.getString(_cursorIndexOfConcello);
        final String _tmpEstacion;
        _tmpEstacion = _cursor.getString(_cursorIndexOfEstacion);
        _item = new EstacionDB(_tmpId,_tmpLatitude,_tmpLonxitude,_tmpUtm_x,_tmpUtm_y,_tmpProvincia,_tmpConcello,_tmpEstacion);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closing the cursor and releasing the query run even if mapping a row throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<EstacionDB> getEstacionsFav() {
    // The inner join keeps only favourites whose codigo matches a station _id. Sorting is_default
    // descending puts the flagged favourite first.
    final String _sql = "SELECT c.*,is_default FROM estacions_favoritos f INNER JOIN estacions c ON f.codigo = c._id ORDER BY is_default DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
      final int _cursorIndexOfLonxitude = CursorUtil.getColumnIndexOrThrow(_cursor, "lonxitude");
      final int _cursorIndexOfUtmX = CursorUtil.getColumnIndexOrThrow(_cursor, "utm_x");
      final int _cursorIndexOfUtmY = CursorUtil.getColumnIndexOrThrow(_cursor, "utm_y");
      final int _cursorIndexOfProvincia = CursorUtil.getColumnIndexOrThrow(_cursor, "provincia");
      final int _cursorIndexOfConcello = CursorUtil.getColumnIndexOrThrow(_cursor, "concello");
      final int _cursorIndexOfEstacion = CursorUtil.getColumnIndexOrThrow(_cursor, "estacion");
      final List<EstacionDB> _result = new ArrayList<EstacionDB>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final EstacionDB _item;
        final Integer _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          // Only the station columns are mapped; is_default is not stored in EstacionDB.
          _tmpId = _cursor.getInt(_cursorIndexOfId);
        }
        final Double _tmpLatitude;
        if (_cursor.isNull(_cursorIndexOfLatitude)) {
          _tmpLatitude = null;
        } else {
          _tmpLatitude = _cursor.getDouble(_cursorIndexOfLatitude);
        }
        final Double _tmpLonxitude;
        if (_cursor.isNull(_cursorIndexOfLonxitude)) {
          _tmpLonxitude = null;
        } else {
          _tmpLonxitude = _cursor.getDouble(_cursorIndexOfLonxitude);
        }
        final Double _tmpUtm_x;
        if (_cursor.isNull(_cursorIndexOfUtmX)) {
          _tmpUtm_x = null;
        } else {
          _tmpUtm_x = _cursor.getDouble(_cursorIndexOfUtmX);
        }
        final Double _tmpUtm_y;
        if (_cursor.isNull(_cursorIndexOfUtmY)) {
          _tmpUtm_y = null;
        } else {
          _tmpUtm_y = _cursor.getDouble(_cursorIndexOfUtmY);
        }
        final String _tmpProvincia;
        _tmpProvincia = _cursor.getString(_cursorIndexOfProvincia);
        final String _tmpConcello;
        _tmpConcello = _cursor.getString(_cursorIndexOfConcello);
        final String _tmpEstacion;
        _tmpEstacion = _cursor.getString(_cursorIndexOfEstacion);
        _item = new EstacionDB(_tmpId,_tmpLatitude,_tmpLonxitude,_tmpUtm_x,_tmpUtm_y,_tmpProvincia,_tmpConcello,_tmpEstacion);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<EstacionDB> getStationByText(String text) {
    // The same pattern is tested against estacion, concello and provincia, and a row matching any
    // of them is returned. SQLite LIKE ignores case for ASCII letters, so "lugo" also finds
    // "Lugo".
    final String _sql = "SELECT * FROM estacions WHERE estacion like ?  OR concello like  ?  OR provincia like ? ORDER BY provincia, estacion;";
    // Declares three arguments, one for each ? placeholder.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    // The same text is bound to all three positions. A null text binds NULL, and LIKE NULL matches
    // nothing, so the result is empty. getEstacionsByText never passes null, because string
    // concatenation turns null into "%null%".
    if (text == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, text);
    }
    _argIndex = 2;
    if (text == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, text);
    }
    _argIndex = 3;
    if (text == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, text);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
      final int _cursorIndexOfLonxitude = CursorUtil.getColumnIndexOrThrow(_cursor, "lonxitude");
      final int _cursorIndexOfUtmX = CursorUtil.getColumnIndexOrThrow(_cursor, "utm_x");
      final int _cursorIndexOfUtmY = CursorUtil.getColumnIndexOrThrow(_cursor, "utm_y");
      final int _cursorIndexOfProvincia = CursorUtil.getColumnIndexOrThrow(_cursor, "provincia");
      final int _cursorIndexOfConcello = CursorUtil.getColumnIndexOrThrow(_cursor, "concello");
      final int _cursorIndexOfEstacion = CursorUtil.getColumnIndexOrThrow(_cursor, "estacion");
      // Rows keep the provincia, estacion order from the SQL, which the province grouping in
      // EstacionDB depends on.
      final List<EstacionDB> _result = new ArrayList<EstacionDB>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final EstacionDB _item;
        final Integer _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getInt(_cursorIndexOfId);
        }
        final Double _tmpLatitude;
        if (_cursor.isNull(_cursorIndexOfLatitude)) {
          _tmpLatitude = null;
        } else {
          _tmpLatitude = _cursor.getDouble(_cursorIndexOfLatitude);
        }
        final Double _tmpLonxitude;
        if (_cursor.isNull(_cursorIndexOfLonxitude)) {
          _tmpLonxitude = null;
        } else {
          _tmpLonxitude = _cursor.getDouble(_cursorIndexOfLonxitude);
        }
        final Double _tmpUtm_x;
        if (_cursor.isNull(_cursorIndexOfUtmX)) {
          _tmpUtm_x = null;
        } else {
          _tmpUtm_x = _cursor.getDouble(_cursorIndexOfUtmX);
        }
        final Double _tmpUtm_y;
        if (_cursor.isNull(_cursorIndexOfUtmY)) {
          _tmpUtm_y = null;
        } else {
          _tmpUtm_y = _cursor.getDouble(_cursorIndexOfUtmY);
        }
        final String _tmpProvincia;
        _tmpProvincia = _cursor.getString(_cursorIndexOfProvincia);
        final String _tmpConcello;
        _tmpConcello = _cursor.getString(_cursorIndexOfConcello);
        final String _tmpEstacion;
        _tmpEstacion = _cursor.getString(_cursorIndexOfEstacion);
        _item = new EstacionDB(_tmpId,_tmpLatitude,_tmpLonxitude,_tmpUtm_x,_tmpUtm_y,_tmpProvincia,_tmpConcello,_tmpEstacion);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public EstacionDB getDefaultEstacion() {
    // LIMIT 1 returns the flagged favourite if there is one. When no favourite is flagged, it
    // returns one of the unflagged favourites in unspecified order.
    final String _sql = "SELECT c.*,is_default FROM estacions_favoritos f INNER JOIN estacions c ON f.codigo = c._id ORDER BY is_default DESC LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
      final int _cursorIndexOfLonxitude = CursorUtil.getColumnIndexOrThrow(_cursor, "lonxitude");
      final int _cursorIndexOfUtmX = CursorUtil.getColumnIndexOrThrow(_cursor, "utm_x");
      final int _cursorIndexOfUtmY = CursorUtil.getColumnIndexOrThrow(_cursor, "utm_y");
      final int _cursorIndexOfProvincia = CursorUtil.getColumnIndexOrThrow(_cursor, "provincia");
      final int _cursorIndexOfConcello = CursorUtil.getColumnIndexOrThrow(_cursor, "concello");
      final int _cursorIndexOfEstacion = CursorUtil.getColumnIndexOrThrow(_cursor, "estacion");
      final EstacionDB _result;
      // moveToFirst is false on an empty result, so the method returns null when no favourite
      // joins to a station.
      if(_cursor.moveToFirst()) {
        final Integer _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getInt(_cursorIndexOfId);
        }
        final Double _tmpLatitude;
        if (_cursor.isNull(_cursorIndexOfLatitude)) {
          _tmpLatitude = null;
        } else {
          _tmpLatitude = _cursor.getDouble(_cursorIndexOfLatitude);
        }
        final Double _tmpLonxitude;
        if (_cursor.isNull(_cursorIndexOfLonxitude)) {
          _tmpLonxitude = null;
        } else {
          _tmpLonxitude = _cursor.getDouble(_cursorIndexOfLonxitude);
        }
        final Double _tmpUtm_x;
        if (_cursor.isNull(_cursorIndexOfUtmX)) {
          _tmpUtm_x = null;
        } else {
          _tmpUtm_x = _cursor.getDouble(_cursorIndexOfUtmX);
        }
        final Double _tmpUtm_y;
        if (_cursor.isNull(_cursorIndexOfUtmY)) {
          _tmpUtm_y = null;
        } else {
          _tmpUtm_y = _cursor.getDouble(_cursorIndexOfUtmY);
        }
        final String _tmpProvincia;
        _tmpProvincia = _cursor.getString(_cursorIndexOfProvincia);
        final String _tmpConcello;
        _tmpConcello = _cursor.getString(_cursorIndexOfConcello);
        final String _tmpEstacion;
        _tmpEstacion = _cursor.getString(_cursorIndexOfEstacion);
        // Only this first row is read; LIMIT 1 means the cursor holds at most one.
        _result = new EstacionDB(_tmpId,_tmpLatitude,_tmpLonxitude,_tmpUtm_x,_tmpUtm_y,_tmpProvincia,_tmpConcello,_tmpEstacion);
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
  public List<EstacionDB> getEstacions() {
    // Unlike getAllEstacions this query has no ORDER BY, so its rows need sorting by province
    // before getProvEstacionList can group them correctly.
    final String _sql = "SELECT * FROM estacions";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // Takes the same cursor path as the other reads: columns are resolved once and each row is
    // mapped into a new EstacionDB.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
      final int _cursorIndexOfLonxitude = CursorUtil.getColumnIndexOrThrow(_cursor, "lonxitude");
      final int _cursorIndexOfUtmX = CursorUtil.getColumnIndexOrThrow(_cursor, "utm_x");
      final int _cursorIndexOfUtmY = CursorUtil.getColumnIndexOrThrow(_cursor, "utm_y");
      final int _cursorIndexOfProvincia = CursorUtil.getColumnIndexOrThrow(_cursor, "provincia");
      final int _cursorIndexOfConcello = CursorUtil.getColumnIndexOrThrow(_cursor, "concello");
      final int _cursorIndexOfEstacion = CursorUtil.getColumnIndexOrThrow(_cursor, "estacion");
      final List<EstacionDB> _result = new ArrayList<EstacionDB>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final EstacionDB _item;
        final Integer _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          // A NULL _id stays null here; fromDBToEstacion would later throw on it when it calls
          // toString.
          _tmpId = _cursor.getInt(_cursorIndexOfId);
        }
        final Double _tmpLatitude;
        if (_cursor.isNull(_cursorIndexOfLatitude)) {
          _tmpLatitude = null;
        } else {
          _tmpLatitude = _cursor.getDouble(_cursorIndexOfLatitude);
        }
        final Double _tmpLonxitude;
        if (_cursor.isNull(_cursorIndexOfLonxitude)) {
          _tmpLonxitude = null;
        } else {
          _tmpLonxitude = _cursor.getDouble(_cursorIndexOfLonxitude);
        }
        final Double _tmpUtm_x;
        if (_cursor.isNull(_cursorIndexOfUtmX)) {
          _tmpUtm_x = null;
        } else {
          _tmpUtm_x = _cursor.getDouble(_cursorIndexOfUtmX);
        }
        final Double _tmpUtm_y;
        if (_cursor.isNull(_cursorIndexOfUtmY)) {
          _tmpUtm_y = null;
        } else {
          _tmpUtm_y = _cursor.getDouble(_cursorIndexOfUtmY);
        }
        final String _tmpProvincia;
        _tmpProvincia = _cursor.getString(_cursorIndexOfProvincia);
        final String _tmpConcello;
        _tmpConcello = _cursor.getString(_cursorIndexOfConcello);
        final String _tmpEstacion;
        _tmpEstacion = _cursor.getString(_cursorIndexOfEstacion);
        _item = new EstacionDB(_tmpId,_tmpLatitude,_tmpLonxitude,_tmpUtm_x,_tmpUtm_y,_tmpProvincia,_tmpConcello,_tmpEstacion);
        _result.add(_item);
      }
      // An empty table gives an empty list, never null.
      return _result;
    } finally {
      // Runs even if the mapping throws, so the cursor is never leaked and the pooled query always
      // goes back.
      _cursor.close();
      _statement.release();
    }
  }
}
