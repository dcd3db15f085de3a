package com.landetia.filmesnatv.db;

import android.arch.b.b.b_2;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

public class CanalDaoImpl implements CanalDao {
  private final android.arch.b.b.f __db;

  private final android.arch.b.b.c __insertionAdapterOfCanal;

  private final b_2 __updateAdapterOfCanal;

  private final android.arch.b.b.j __preparedStmtOfDelete;

  public CanalDaoImpl(android.arch.b.b.f __db) {
    this.__db = __db;
    // INSERT OR REPLACE overwrites an existing row that has the same descricao.
    this.__insertionAdapterOfCanal = new android.arch.b.b.c<Canal>(__db) {
      @Override
      public String a() {
        return "INSERT OR REPLACE INTO `Canal`(`descricao`,`numeroCanal`,`seguindo`) VALUES (?,?,?)";
      }

      @Override
      public void a(android.arch.b.a.f stmt, Canal value) {
        if (value.descricao == null) {
          stmt.a(1);
        } else {
          stmt.a(1, value.descricao);
        }
        if (value.numeroCanal == null) {
          stmt.a(2);
        } else {
          stmt.a(2, value.numeroCanal);
        }
        final int _tmp;
        // Booleans are stored as 1 or 0.
        _tmp = value.seguindo ? 1 : 0;
        stmt.a(3, _tmp);
      }
    };
    // The old descricao in the WHERE clause is the same value written back, so the key never
    // changes.
    this.__updateAdapterOfCanal = new b_2<Canal>(__db) {
      @Override
      public String a() {
        return "UPDATE OR REPLACE `Canal` SET `descricao` = ?,`numeroCanal` = ?,`seguindo` = ? WHERE `descricao` = ?";
      }

      @Override
      public void a(android.arch.b.a.f stmt, Canal value) {
        if (value.descricao == null) {
          stmt.a(1);
        } else {
          stmt.a(1, value.descricao);
        }
        if (value.numeroCanal == null) {
          stmt.a(2);
        } else {
          stmt.a(2, value.numeroCanal);
        }
        final int _tmp;
        _tmp = value.seguindo ? 1 : 0;
        stmt.a(3, _tmp);
        if (value.descricao == null) {
          stmt.a(4);
        } else {
          stmt.a(4, value.descricao);
        }
      }
    };
    this.__preparedStmtOfDelete = new android.arch.b.b.j(__db) {
      @Override
      public String a() {
        // Prepared but never run by any method here.
        final String _query = "delete from canal";
        return _query;
      }
    };
  }

  @Override
  public Canal findByDescricao(String descricao) {
    final String _sql = "select * from canal where descricao = ?";
    final android.arch.b.b.i _statement = android.arch.b.b.i.a(_sql, 1);
    int _argIndex = 1;
    if (descricao == null) {
      _statement.a(_argIndex);
    } else {
      _statement.a(_argIndex, descricao);
    }
    // The cursor and statement are released in finally even if a column lookup throws.
    final Cursor _cursor = __db.a(_statement);
    try {
      final int _cursorIndexOfDescricao = _cursor.getColumnIndexOrThrow("descricao");
      final int _cursorIndexOfNumeroCanal = _cursor.getColumnIndexOrThrow("numeroCanal");
      final int _cursorIndexOfSeguindo = _cursor.getColumnIndexOrThrow("seguindo");
      final Canal _result;
      // Only the first row is read; descricao is the key, so there is at most one.
      if(_cursor.moveToFirst()) {
        final String _tmpDescricao;
        _tmpDescricao = _cursor.getString(_cursorIndexOfDescricao);
        final String _tmpNumeroCanal;
        _tmpNumeroCanal = _cursor.getString(_cursorIndexOfNumeroCanal);
        final boolean _tmpSeguindo;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfSeguindo);
        // Any nonzero value reads as true.
        _tmpSeguindo = _tmp != 0;
        _result = new Canal(_tmpDescricao,_tmpNumeroCanal,_tmpSeguindo);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.b();
    }
  }

  @Override
  public List<Canal> getAll() {
    final String _sql = "select * from canal order by descricao";
    final android.arch.b.b.i _statement = android.arch.b.b.i.a(_sql, 0);
    final Cursor _cursor = __db.a(_statement);
    try {
      final int _cursorIndexOfDescricao = _cursor.getColumnIndexOrThrow("descricao");
      final int _cursorIndexOfNumeroCanal = _cursor.getColumnIndexOrThrow("numeroCanal");
      final int _cursorIndexOfSeguindo = _cursor.getColumnIndexOrThrow("seguindo");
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
      _statement.b();
    }
  }

  @Override
  public void insert(Canal canal) {
    // Each write runs in its own transaction; the transaction is committed only if the adapter
    // call returns, and it is always ended.
    __db.f();
    try {
      __insertionAdapterOfCanal.a(canal);
      __db.h();
    } finally {
      __db.g();
    }
  }

  @Override
  public void update(Canal canal) {
    __db.f();
    try {
      __updateAdapterOfCanal.a(canal);
      __db.h();
    } finally {
      __db.g();
    }
  }
}
