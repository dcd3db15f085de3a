package com.landetia.filmesnatv.db;

import android.arch.b.b.b_2;
import android.database.Cursor;

public class FeedbackDaoImpl implements FeedbackDao {
  private final android.arch.b.b.f __db;

  private final android.arch.b.b.c __insertionAdapterOfFeedback;

  private final b_2 __updateAdapterOfFeedback;

  private final android.arch.b.b.j __preparedStmtOfDelete;

  public FeedbackDaoImpl(android.arch.b.b.f __db) {
    this.__db = __db;
    this.__insertionAdapterOfFeedback = new android.arch.b.b.c<Feedback>(__db) {
      @Override
      public String a() {
        // Replaces any existing row with the same videoId.
        return "INSERT OR REPLACE INTO `Feedback`(`videoId`,`liked`,`wrongTrailer`) VALUES (?,?,?)";
      }

      @Override
      public void a(android.arch.b.a.f stmt, Feedback value) {
        if (value.videoId == null) {
          stmt.a(1);
        } else {
          stmt.a(1, value.videoId);
        }
        final int _tmp;
        // liked and wrongTrailer are stored as 1 or 0.
        _tmp = value.liked ? 1 : 0;
        stmt.a(2, _tmp);
        final int _tmp_1;
        _tmp_1 = value.wrongTrailer ? 1 : 0;
        stmt.a(3, _tmp_1);
      }
    };
    this.__updateAdapterOfFeedback = new b_2<Feedback>(__db) {
      @Override
      public String a() {
        return "UPDATE OR REPLACE `Feedback` SET `videoId` = ?,`liked` = ?,`wrongTrailer` = ? WHERE `videoId` = ?";
      }

      @Override
      public void a(android.arch.b.a.f stmt, Feedback value) {
        if (value.videoId == null) {
          stmt.a(1);
        } else {
          stmt.a(1, value.videoId);
        }
        final int _tmp;
        _tmp = value.liked ? 1 : 0;
        stmt.a(2, _tmp);
        final int _tmp_1;
        _tmp_1 = value.wrongTrailer ? 1 : 0;
        stmt.a(3, _tmp_1);
        if (value.videoId == null) {
          stmt.a(4);
        } else {
          stmt.a(4, value.videoId);
        }
      }
    };
    this.__preparedStmtOfDelete = new android.arch.b.b.j(__db) {
      @Override
      public String a() {
        // Prepared but never run by any method here.
        final String _query = "delete from feedback where videoid=?";
        return _query;
      }
    };
  }

  @Override
  public Feedback findByVideoId(String videoId) {
    // videoid matches the videoId column because SQLite column names are case-insensitive.
    final String _sql = "select * from feedback where videoid=? LIMIT 1";
    final android.arch.b.b.i _statement = android.arch.b.b.i.a(_sql, 1);
    int _argIndex = 1;
    if (videoId == null) {
      _statement.a(_argIndex);
    } else {
      _statement.a(_argIndex, videoId);
    }
    final Cursor _cursor = __db.a(_statement);
    try {
      final int _cursorIndexOfVideoId = _cursor.getColumnIndexOrThrow("videoId");
      final int _cursorIndexOfLiked = _cursor.getColumnIndexOrThrow("liked");
      final int _cursorIndexOfWrongTrailer = _cursor.getColumnIndexOrThrow("wrongTrailer");
      final Feedback _result;
      if(_cursor.moveToFirst()) {
        final String _tmpVideoId;
        _tmpVideoId = _cursor.getString(_cursorIndexOfVideoId);
        final boolean _tmpLiked;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfLiked);
        _tmpLiked = _tmp != 0;
        final boolean _tmpWrongTrailer;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfWrongTrailer);
        _tmpWrongTrailer = _tmp_1 != 0;
        _result = new Feedback(_tmpVideoId,_tmpLiked,_tmpWrongTrailer);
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
  public void insert(Feedback f) {
    // The write is committed only if the adapter call returns; the transaction is always ended.
    __db.f();
    try {
      __insertionAdapterOfFeedback.a(f);
      __db.h();
    } finally {
      __db.g();
    }
  }

  @Override
  public void update(Feedback f) {
    __db.f();
    try {
      __updateAdapterOfFeedback.a(f);
      __db.h();
    } finally {
      __db.g();
    }
  }
}
