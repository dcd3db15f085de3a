/*
 * Implements ProgramacaoDao with Room for the Programacao table, whose dth column is filled from
 * the entity's data field. The constructor prepares an INSERT OR REPLACE adapter, an update
 * adapter and two reusable delete statements over the one RoomDatabase. deleteBefore binds its
 * cutoff to the shared range delete and runs it inside a single transaction, so a failure removes
 * no rows.
 */
package com.landetia.filmesnatv.db;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.SharedSQLiteStatement;

public class ProgramacaoDaoImpl implements ProgramacaoDao {
    private final RoomDatabase database;

    private final EntityInsertionAdapter insertAdapter;

    private final EntityDeletionOrUpdateAdapter updateAdapter;

    private final SharedSQLiteStatement deleteByDthStatement;

    private final SharedSQLiteStatement deleteBeforeStatement;

    public ProgramacaoDaoImpl(RoomDatabase database) {
        this.database = database;
        this.insertAdapter = new EntityInsertionAdapter<Programacao>(database) {
            @Override
            public String createQuery() {
                // The entity field data is written to the column dth; the other three fields go to
                // columns of the same name, bound as 1 to 4 in list order.
                return "INSERT OR REPLACE INTO `Programacao`(`dth`,`canal`,`genero`,`updateAt`) VALUES (?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, Programacao value) {
                if (value.data == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.data);
                }
                if (value.canal == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.canal);
                }
                if (value.genero == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.genero);
                }
                if (value.updateAt == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.updateAt);
                }
            }
        };
        this.updateAdapter = new EntityDeletionOrUpdateAdapter<Programacao>(database) {
            @Override
            public String createQuery() {
                // Matches on dth, canal and genero together, taking them from the same entity as
                // the SET. Those three columns therefore keep their values and only updateAt can
                // change.
                return "UPDATE OR REPLACE `Programacao` SET `dth` = ?,`canal` = ?,`genero` = ?,`updateAt` = ? WHERE `dth` = ? AND `canal` = ? AND `genero` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, Programacao value) {
                if (value.data == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.data);
                }
                if (value.canal == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.canal);
                }
                if (value.genero == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.genero);
                }
                if (value.updateAt == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.updateAt);
                }
                // Indexes 5 to 7 repeat data, canal and genero for the WHERE clause. If any of
                // them is null no row is found, since NULL never equals NULL in SQL.
                if (value.data == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.data);
                }
                if (value.canal == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.canal);
                }
                if (value.genero == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.genero);
                }
            }
        };
        this.deleteByDthStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                // Deletes only rows with exactly this dth, unlike the range delete below.
                final String _query = "delete from programacao where dth=?";
                return _query;
            }
        };
        this.deleteBeforeStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                // Compares dth as text: every row whose value sorts before the argument is
                // removed, and "10" sorts before "9". A null argument deletes nothing.
                final String _query = "delete from programacao where dth<?";
                return _query;
            }
        };
    }

    @Override
    public void deleteBefore(String dth) {
        final RoomDatabase _db = this.database;
        // The statement is acquired before the transaction and released in finally after it ends,
        // so it goes back for reuse even when the delete throws.
        final SupportSQLiteStatement _stmt = deleteBeforeStatement.acquire();
        _db.beginTransaction();
        try {
            int _argIndex = 1;
            if (dth == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindString(_argIndex, dth);
            }
            // If this throws, setTransactionSuccessful is skipped and endTransaction rolls the
            // delete back.
            _stmt.executeUpdateDelete();
            _db.setTransactionSuccessful();
        } finally {
            _db.endTransaction();
            deleteBeforeStatement.release(_stmt);
        }
    }

}
