/*
 * Stores Filme objects in the Filme table through Room and reads them back. The constructor builds
 * every write over the one RoomDatabase: an insert adapter, an update adapter and two reusable
 * delete statements. The two finders build a pooled query on each call instead. Every write runs
 * in its own transaction, so an exception rolls it back and leaves the table unchanged. The
 * finders map each column of the first result row into a new Filme, or return null when no row
 * matches. The update identifies a row by its data and videoId pair.
 */
package com.landetia.filmesnatv.db;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.SharedSQLiteStatement;
import android.database.Cursor;

public class FilmeDaoImpl implements FilmeDao {
    /**
     * Shared by all adapters and statements below; it also runs the finder queries and opens and
     * closes each write's transaction.
     */
    private final RoomDatabase database;

    /**
     * Uses INSERT OR REPLACE. When the new row clashes with an existing row on a key or unique
     * column, that row is deleted and the new one is written instead of the insert failing.
     */
    private final EntityInsertionAdapter insertAdapter;

    /**
     * Updates the stored row whose data and videoId equal the entity's. It never inserts, so
     * updating a Filme with no stored match changes nothing.
     */
    private final EntityDeletionOrUpdateAdapter updateAdapter;

    /**
     * One compiled delete held for reuse; deleteBefore acquires it and releases it around each
     * call.
     */
    private final SharedSQLiteStatement deleteBeforeStatement;

    /**
     * One compiled delete held for reuse; deleteByVideoId acquires it and releases it around each
     * call.
     */
    private final SharedSQLiteStatement deleteByVideoIdStatement;

    public FilmeDaoImpl(RoomDatabase database) {
        this.database = database;
        this.insertAdapter = new EntityInsertionAdapter<Filme>(database) {
            @Override
            public String createQuery() {
                // The order of the placeholders fixes the bind indexes below: data is 1, videoId
                // is 2 and so on up to numLikes at 10. The list and the binds must be reordered
                // together.
                return "INSERT OR REPLACE INTO `Filme`(`data`,`videoId`,`horario`,`canal`,`titulo`,`title`,`genero`,`sinopse`,`picture`,`numLikes`) VALUES (?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, Filme value) {
                // Each nullable string field goes through bindNull when it is null and through
                // bindString otherwise, so the column then stores SQL NULL.
                if (value.data == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.data);
                }
                if (value.videoId == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.videoId);
                }
                if (value.horario == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.horario);
                }
                if (value.canal == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.canal);
                }
                if (value.titulo == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.titulo);
                }
                if (value.title == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.title);
                }
                if (value.genero == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.genero);
                }
                if (value.sinopse == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, value.sinopse);
                }
                if (value.picture == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindString(9, value.picture);
                }
                // numLikes is a primitive, so it needs no null branch.
                stmt.bindLong(10, value.numLikes);
            }
        };
        this.updateAdapter = new EntityDeletionOrUpdateAdapter<Filme>(database) {
            @Override
            public String createQuery() {
                // The SET writes data and videoId from the same entity the WHERE matches on, so
                // those two columns keep their values. With data "d1" and videoId "v7", indexes 1
                // and 11 both get "d1", and indexes 2 and 12 both get "v7".
                return "UPDATE OR REPLACE `Filme` SET `data` = ?,`videoId` = ?,`horario` = ?,`canal` = ?,`titulo` = ?,`title` = ?,`genero` = ?,`sinopse` = ?,`picture` = ?,`numLikes` = ? WHERE `data` = ? AND `videoId` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, Filme value) {
                if (value.data == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.data);
                }
                if (value.videoId == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.videoId);
                }
                if (value.horario == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.horario);
                }
                if (value.canal == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.canal);
                }
                if (value.titulo == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.titulo);
                }
                if (value.title == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.title);
                }
                if (value.genero == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.genero);
                }
                if (value.sinopse == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, value.sinopse);
                }
                if (value.picture == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindString(9, value.picture);
                }
                stmt.bindLong(10, value.numLikes);
                // Indexes 11 and 12 fill the WHERE clause from the same fields as 1 and 2. A null
                // data or videoId matches no row, because NULL = NULL is not true in SQL.
                if (value.data == null) {
                    stmt.bindNull(11);
                } else {
                    stmt.bindString(11, value.data);
                }
                if (value.videoId == null) {
                    stmt.bindNull(12);
                } else {
                    stmt.bindString(12, value.videoId);
                }
            }
        };
        this.deleteBeforeStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                // Values are compared as text, so "10" sorts before "9". A null argument makes
                // data<NULL unknown for every row, so nothing is deleted.
                final String _query = "delete from filme where data<?";
                return _query;
            }
        };
        this.deleteByVideoIdStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                // The lower-case videoid still matches the videoId column because SQLite
                // identifiers ignore case. Every row with that id is removed, whatever its data.
                final String _query = "delete from filme where videoid=?";
                return _query;
            }
        };
    }

    @Override
    public Filme findByVideoId(String videoId) {
        // LIMIT 1 yields a single row even when the same videoId is stored under several data
        // values. Without ORDER BY, which of them comes first is not fixed.
        final String _sql = "select * from filme where videoid=? LIMIT 1";
        // A pooled query with one argument slot; the finally block hands it back with release.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // A null id binds NULL, and videoid=NULL matches nothing, so the method then returns null.
        if (videoId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, videoId);
        }
        final Cursor _cursor = database.query(_statement);
        try {
            // Columns are looked up by name, so their order in the table does not matter. A
            // missing column throws IllegalArgumentException before any row is read.
            final int _cursorIndexOfData = _cursor.getColumnIndexOrThrow("data");
            final int _cursorIndexOfVideoId = _cursor.getColumnIndexOrThrow("videoId");
            final int _cursorIndexOfHorario = _cursor.getColumnIndexOrThrow("horario");
            final int _cursorIndexOfCanal = _cursor.getColumnIndexOrThrow("canal");
            final int _cursorIndexOfTitulo = _cursor.getColumnIndexOrThrow("titulo");
            final int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("title");
            final int _cursorIndexOfGenero = _cursor.getColumnIndexOrThrow("genero");
            final int _cursorIndexOfSinopse = _cursor.getColumnIndexOrThrow("sinopse");
            final int _cursorIndexOfPicture = _cursor.getColumnIndexOrThrow("picture");
            final int _cursorIndexOfNumLikes = _cursor.getColumnIndexOrThrow("numLikes");
            final Filme _result;
            // moveToFirst returns false on an empty result, which yields null rather than a Filme.
            if(_cursor.moveToFirst()) {
                final String _tmpData;
                _tmpData = _cursor.getString(_cursorIndexOfData);
                final String _tmpVideoId;
                _tmpVideoId = _cursor.getString(_cursorIndexOfVideoId);
                final String _tmpHorario;
                _tmpHorario = _cursor.getString(_cursorIndexOfHorario);
                final String _tmpCanal;
                _tmpCanal = _cursor.getString(_cursorIndexOfCanal);
                final String _tmpTitulo;
                _tmpTitulo = _cursor.getString(_cursorIndexOfTitulo);
                final String _tmpTitle;
                _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
                final String _tmpGenero;
                _tmpGenero = _cursor.getString(_cursorIndexOfGenero);
                final String _tmpSinopse;
                _tmpSinopse = _cursor.getString(_cursorIndexOfSinopse);
                final String _tmpPicture;
                _tmpPicture = _cursor.getString(_cursorIndexOfPicture);
                final int _tmpNumLikes;
                _tmpNumLikes = _cursor.getInt(_cursorIndexOfNumLikes);
                _result = new Filme(_tmpData,_tmpVideoId,_tmpHorario,_tmpCanal,_tmpTitulo,_tmpTitle,_tmpGenero,_tmpSinopse,_tmpPicture,_tmpNumLikes);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            // Both calls run even when mapping throws, so the cursor is closed and the query
            // returns to the pool.
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public Filme findByDataAndVideoId(String data, String videoId) {
        // No LIMIT here, but only the first row is read below; any further matches are ignored.
        final String _sql = "select * from filme where data=? and videoid=?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        if (data == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, data);
        }
        // The second placeholder takes videoId; both arguments bind in the order they appear in
        // the SQL.
        _argIndex = 2;
        if (videoId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, videoId);
        }
        final Cursor _cursor = database.query(_statement);
        try {
            final int _cursorIndexOfData = _cursor.getColumnIndexOrThrow("data");
            final int _cursorIndexOfVideoId = _cursor.getColumnIndexOrThrow("videoId");
            final int _cursorIndexOfHorario = _cursor.getColumnIndexOrThrow("horario");
            final int _cursorIndexOfCanal = _cursor.getColumnIndexOrThrow("canal");
            final int _cursorIndexOfTitulo = _cursor.getColumnIndexOrThrow("titulo");
            final int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("title");
            final int _cursorIndexOfGenero = _cursor.getColumnIndexOrThrow("genero");
            final int _cursorIndexOfSinopse = _cursor.getColumnIndexOrThrow("sinopse");
            final int _cursorIndexOfPicture = _cursor.getColumnIndexOrThrow("picture");
            final int _cursorIndexOfNumLikes = _cursor.getColumnIndexOrThrow("numLikes");
            final Filme _result;
            if(_cursor.moveToFirst()) {
                final String _tmpData;
                _tmpData = _cursor.getString(_cursorIndexOfData);
                final String _tmpVideoId;
                _tmpVideoId = _cursor.getString(_cursorIndexOfVideoId);
                final String _tmpHorario;
                _tmpHorario = _cursor.getString(_cursorIndexOfHorario);
                final String _tmpCanal;
                _tmpCanal = _cursor.getString(_cursorIndexOfCanal);
                final String _tmpTitulo;
                _tmpTitulo = _cursor.getString(_cursorIndexOfTitulo);
                final String _tmpTitle;
                _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
                final String _tmpGenero;
                _tmpGenero = _cursor.getString(_cursorIndexOfGenero);
                final String _tmpSinopse;
                _tmpSinopse = _cursor.getString(_cursorIndexOfSinopse);
                final String _tmpPicture;
                _tmpPicture = _cursor.getString(_cursorIndexOfPicture);
                final int _tmpNumLikes;
                _tmpNumLikes = _cursor.getInt(_cursorIndexOfNumLikes);
                _result = new Filme(_tmpData,_tmpVideoId,_tmpHorario,_tmpCanal,_tmpTitulo,_tmpTitle,_tmpGenero,_tmpSinopse,_tmpPicture,_tmpNumLikes);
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
    public void insert(Filme filme) {
        // If insertAdapter throws, setTransactionSuccessful is skipped and endTransaction rolls
        // the write back.
        database.beginTransaction();
        try {
            insertAdapter.insert(filme);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public void update(Filme filme) {
        database.beginTransaction();
        try {
            // handle runs the UPDATE for this one entity; the count of changed rows it returns is
            // not used.
            updateAdapter.handle(filme);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public void deleteBefore(String data) {
        final RoomDatabase _db = this.database;
        // The statement is acquired before the transaction and released in finally after the
        // transaction ends, so it goes back for reuse even when the delete throws.
        final SupportSQLiteStatement _stmt = deleteBeforeStatement.acquire();
        _db.beginTransaction();
        try {
            int _argIndex = 1;
            if (data == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindString(_argIndex, data);
            }
            // Removes every row whose data sorts before the argument; a row equal to it stays.
            _stmt.executeUpdateDelete();
            _db.setTransactionSuccessful();
        } finally {
            _db.endTransaction();
            deleteBeforeStatement.release(_stmt);
        }
    }

    @Override
    public void deleteByVideoId(String videoId) {
        final RoomDatabase _db = this.database;
        final SupportSQLiteStatement _stmt = deleteByVideoIdStatement.acquire();
        _db.beginTransaction();
        try {
            int _argIndex = 1;
            if (videoId == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindString(_argIndex, videoId);
            }
            // All rows with that id go in one statement; no match is not an error.
            _stmt.executeUpdateDelete();
            _db.setTransactionSuccessful();
        } finally {
            _db.endTransaction();
            deleteByVideoIdStatement.release(_stmt);
        }
    }
}
