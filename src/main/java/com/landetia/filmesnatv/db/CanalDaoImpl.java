/*
 * Runs SQL for Canal rows on the Room database it is given. Two queries map cursor rows back to
 * Canal objects, and insert and update each run one prepared adapter statement inside a
 * transaction. The adapters bind the fields of a Canal by position, writing nulls as SQL NULL and
 * the boolean as 1 or 0.
 */
package com.landetia.filmesnatv.db;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.SharedSQLiteStatement;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

public class CanalDaoImpl implements CanalDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfCanal;

  private final EntityDeletionOrUpdateAdapter __updateAdapterOfCanal;

  private final SharedSQLiteStatement __preparedStmtOfDelete;

  public CanalDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfCanal = new EntityInsertionAdapter<Canal>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE means inserting an existing descricao overwrites that row instead of failing.
        return "INSERT OR REPLACE INTO `Canal`(`descricao`,`numeroCanal`,`seguindo`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Canal value) {
        if (value.descricao == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.descricao);
        }
        if (value.numeroCanal == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.numeroCanal);
        }
        final int _tmp;
        _tmp = value.seguindo ? 1 : 0;
        // seguindo is stored as 1 or 0, and the read methods turn any nonzero value back into
        // true.
        stmt.bindLong(3, _tmp);
      }
    };
    this.__updateAdapterOfCanal = new EntityDeletionOrUpdateAdapter<Canal>(__db) {
      @Override
      public String createQuery() {
        // Parameter 4 is the key in WHERE and is bound to the same descricao as the SET, so an
        // update never changes the key, and a missing row matches nothing and stays absent.
        return "UPDATE OR REPLACE `Canal` SET `descricao` = ?,`numeroCanal` = ?,`seguindo` = ? WHERE `descricao` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Canal value) {
        if (value.descricao == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.descricao);
        }
        if (value.numeroCanal == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.numeroCanal);
        }
        final int _tmp;
        _tmp = value.seguindo ? 1 : 0;
        stmt.bindLong(3, _tmp);
        if (value.descricao == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.descricao);
        }
      }
    };
    this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "delete from canal";
        return _query;
      }
    };
  }

  @Override
  public Canal findByDescricao(String descricao) {
    // The lowercase table and column names match Canal and descricao because SQLite identifiers
    // are case-insensitive.
    final String _sql = "select * from canal where descricao = ?";
    // acquire takes a pooled query object sized for one argument; the finally block releases it
    // back to the pool.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (descricao == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, descricao);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      // Column indexes are looked up by name, so mapping does not depend on the column order of
      // select *; a missing column throws.
      final int _cursorIndexOfDescricao = _cursor.getColumnIndexOrThrow("descricao");
      final int _cursorIndexOfNumeroCanal = _cursor.getColumnIndexOrThrow("numeroCanal");
      final int _cursorIndexOfSeguindo = _cursor.getColumnIndexOrThrow("seguindo");
      final Canal _result;
      // Only the first row is read; descricao is the key, so at most one row exists, and no row
      // gives null.
      if(_cursor.moveToFirst()) {
        final String _tmpDescricao;
        _tmpDescricao = _cursor.getString(_cursorIndexOfDescricao);
        final String _tmpNumeroCanal;
        _tmpNumeroCanal = _cursor.getString(_cursorIndexOfNumeroCanal);
        final boolean _tmpSeguindo;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfSeguindo);
        _tmpSeguindo = _tmp != 0;
        _result = new Canal(_tmpDescricao,_tmpNumeroCanal,_tmpSeguindo);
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
  public List<Canal> getAll() {
    final String _sql = "select * from canal order by descricao";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfDescricao = _cursor.getColumnIndexOrThrow("descricao");
      final int _cursorIndexOfNumeroCanal = _cursor.getColumnIndexOrThrow("numeroCanal");
      final int _cursorIndexOfSeguindo = _cursor.getColumnIndexOrThrow("seguindo");
      // getCount sizes the list up front; the list stays empty when the table has no rows.
      final List<Canal> _result = new ArrayList<Canal>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Canal _item;
        final String _tmpDescricao;
        _tmpDescricao = _cursor.getString(_cursorIndexOfDescricao);
        final String _tmpNumeroCanal;
        _tmpNumeroCanal = _cursor.getString(_cursorIndexOfNumeroCanal);
        final boolean _tmpSeguindo;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfSeguindo);
        _tmpSeguindo = _tmp != 0;
        _item = new Canal(_tmpDescricao,_tmpNumeroCanal,_tmpSeguindo);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void insert(Canal canal) {
    // endTransaction commits only if setTransactionSuccessful was reached, so an exception from
    // the adapter rolls the insert back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfCanal.insert(canal);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(Canal canal) {
    __db.beginTransaction();
    try {
      // handle binds the Canal and executes the UPDATE; the row count it returns is not used here.
      __updateAdapterOfCanal.handle(canal);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }
}
