/*
 * Runs SQL for Feedback rows on the given Room database. findByVideoId maps at most one cursor row
 * to a Feedback, and insert and update each execute one prepared adapter statement inside a
 * transaction. Both adapters write the two booleans as 1 or 0 and a null videoId as SQL NULL.
 */
package com.landetia.filmesnatv.db;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.SharedSQLiteStatement;
import android.database.Cursor;

public class FeedbackDaoImpl implements FeedbackDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfFeedback;

  private final EntityDeletionOrUpdateAdapter __updateAdapterOfFeedback;

  private final SharedSQLiteStatement __preparedStmtOfDelete;

  public FeedbackDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfFeedback = new EntityInsertionAdapter<Feedback>(__db) {
      @Override
      public String createQuery() {
        // A second insert for the same videoId replaces the stored row because of OR REPLACE.
        return "INSERT OR REPLACE INTO `Feedback`(`videoId`,`liked`,`wrongTrailer`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Feedback value) {
        if (value.videoId == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.videoId);
        }
        final int _tmp;
        _tmp = value.liked ? 1 : 0;
        stmt.bindLong(2, _tmp);
        final int _tmp_1;
        _tmp_1 = value.wrongTrailer ? 1 : 0;
        stmt.bindLong(3, _tmp_1);
      }
    };
    this.__updateAdapterOfFeedback = new EntityDeletionOrUpdateAdapter<Feedback>(__db) {
      @Override
      public String createQuery() {
        // The WHERE parameter is bound to the same videoId as the SET, so update changes only the
        // flags of an existing row and does nothing when no row matches.
        return "UPDATE OR REPLACE `Feedback` SET `videoId` = ?,`liked` = ?,`wrongTrailer` = ? WHERE `videoId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Feedback value) {
        if (value.videoId == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.videoId);
        }
        final int _tmp;
        _tmp = value.liked ? 1 : 0;
        stmt.bindLong(2, _tmp);
        final int _tmp_1;
        _tmp_1 = value.wrongTrailer ? 1 : 0;
        stmt.bindLong(3, _tmp_1);
        if (value.videoId == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.videoId);
        }
      }
    };
    this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "delete from feedback where videoid=?";
        return _query;
      }
    };
  }

  @Override
  public Feedback findByVideoId(String videoId) {
    // videoid matches the videoId column because SQLite column names ignore case; LIMIT 1 stops
    // after the first match.
    final String _sql = "select * from feedback where videoid=? LIMIT 1";
    // A pooled query for one argument; it goes back to the pool in the finally block.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (videoId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, videoId);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfVideoId = _cursor.getColumnIndexOrThrow("videoId");
      final int _cursorIndexOfLiked = _cursor.getColumnIndexOrThrow("liked");
      final int _cursorIndexOfWrongTrailer = _cursor.getColumnIndexOrThrow("wrongTrailer");
      final Feedback _result;
      // No row yields null, which Feedback.save uses to choose between insert and update.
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
        // Any nonzero stored value reads as true.
        _tmpWrongTrailer = _tmp_1 != 0;
        _result = new Feedback(_tmpVideoId,_tmpLiked,_tmpWrongTrailer);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor and statement are freed even when reading a column throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void insert(Feedback f) {
    // Changes commit only when setTransactionSuccessful runs before endTransaction; otherwise they
    // roll back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfFeedback.insert(f);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(Feedback f) {
    __db.beginTransaction();
    try {
      // The update adapter binds all four parameters from f before executing.
      __updateAdapterOfFeedback.handle(f);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }
}
