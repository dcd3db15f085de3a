/*
 * Builds the SQLite layer behind AppDatabase. createOpenHelper wires a RoomOpenHelper delegate at
 * schema version 3, which creates, drops and validates the Canal, Filme, Programacao and Feedback
 * tables, and hands it to the configured open-helper factory. When the file is first created,
 * createAllTables runs and onCreate notifies callbacks. After migrations, validateMigration checks
 * the live schema, and onOpen then records the database and starts the invalidation tracker. The
 * four DAO getters each lazily build one implementation shared by all callers of this database
 * object, and clearAllTables empties every table in one transaction.
 */
package com.landetia.filmesnatv.db;

import android.arch.persistence.db.SupportSQLiteDatabase;
import android.arch.persistence.db.SupportSQLiteOpenHelper;
import android.arch.persistence.room.DatabaseConfiguration;
import android.arch.persistence.room.InvalidationTracker;
import android.arch.persistence.room.RoomOpenHelper;
import android.arch.persistence.room.util.TableInfo;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;

public class AppDatabase_Impl extends AppDatabase {
  /**
   * Each DAO field is volatile so that a DAO created inside the synchronized block of its getter
   * is seen fully built by threads that read it without locking.
   */
  private volatile CanalDao _canalDao;

  private volatile FilmeDao _filmeDao;

  private volatile ProgramacaoDao _programacaoDao;

  private volatile FeedbackDao _feedbackDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The first hash passed after the delegate must equal the one createAllTables writes into
    // room_master_table; RoomOpenHelper compares them on open to detect a schema change made
    // without a version bump.
    final RoomOpenHelper _openCallback =
        new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(3) {
            @Override
            public void dropAllTables(SupportSQLiteDatabase db) {
                // Runs when a destructive migration is chosen; IF EXISTS lets it succeed even when
                // some tables were never created.
                db.execSQL("DROP TABLE IF EXISTS `Canal`");
                db.execSQL("DROP TABLE IF EXISTS `Filme`");
                db.execSQL("DROP TABLE IF EXISTS `Programacao`");
                db.execSQL("DROP TABLE IF EXISTS `Feedback`");
            }

            @Override
            public void createAllTables(SupportSQLiteDatabase db) {
                // Primary keys follow the entities: descricao for Canal, the pair data plus
                // videoId for Filme, the triple dth, canal, genero for Programacao, and videoId
                // for Feedback; booleans are kept as INTEGER.
                db.execSQL("CREATE TABLE IF NOT EXISTS `Canal` (`descricao` TEXT NOT NULL, `numeroCanal` TEXT, `seguindo` INTEGER NOT NULL, PRIMARY KEY(`descricao`))");
                db.execSQL("CREATE TABLE IF NOT EXISTS `Filme` (`data` TEXT NOT NULL, `videoId` TEXT NOT NULL, `horario` TEXT, `canal` TEXT, `titulo` TEXT, `title` TEXT, `genero` TEXT, `sinopse` TEXT, `picture` TEXT, `numLikes` INTEGER NOT NULL, PRIMARY KEY(`data`, `videoId`))");
                // A non-unique index lets Filme be looked up by videoId alone without a full scan,
                // since videoId is only the second column of the key.
                db.execSQL("CREATE  INDEX `index_Filme_videoId` ON `Filme` (`videoId`)");
                db.execSQL("CREATE TABLE IF NOT EXISTS `Programacao` (`dth` TEXT NOT NULL, `canal` TEXT NOT NULL, `genero` TEXT NOT NULL, `updateAt` TEXT, PRIMARY KEY(`dth`, `canal`, `genero`))");
                db.execSQL("CREATE TABLE IF NOT EXISTS `Feedback` (`videoId` TEXT NOT NULL, `liked` INTEGER NOT NULL, `wrongTrailer` INTEGER NOT NULL, PRIMARY KEY(`videoId`))");
                // Room's bookkeeping table; the single row with id 42 holds the schema hash that
                // is compared on every later open.
                db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"4ba6c51af5c35254f6434309549f84c1\")");
            }

            @Override
            public void onOpen(SupportSQLiteDatabase db) {
                // The open connection is recorded first, the invalidation tracker is then set up
                // on it, and only after that are registered callbacks told, in registration order.
                AppDatabase_Impl.this.mDatabase = db;
                AppDatabase_Impl.this.internalInitInvalidationTracker(db);
                if (AppDatabase_Impl.this.mCallbacks != null) {
                    for (int _i = 0, _size =
                                     AppDatabase_Impl.this.mCallbacks.size();
                         _i < _size; _i++) {
                        AppDatabase_Impl.this.mCallbacks.get(_i).onOpen(db);
                    }
                }
            }

            @Override
            protected void onCreate(SupportSQLiteDatabase db) {
                // Runs only when the database file is created for the first time, after
                // createAllTables; mCallbacks is null when no callbacks were registered.
                if (AppDatabase_Impl.this.mCallbacks != null) {
                    for (int _i = 0, _size =
                                     AppDatabase_Impl.this.mCallbacks.size();
                         _i < _size; _i++) {
                        AppDatabase_Impl.this.mCallbacks.get(_i).onCreate(db);
                    }
                }
            }

            @Override
            protected void validateMigration(SupportSQLiteDatabase db) {
                // Each TableInfo.Column takes name, SQL type, not-null flag and primary-key
                // position, where 0 means not in the key and 1, 2, 3 give the order inside a
                // composite key; these must mirror the CREATE statements exactly.
                final HashMap<String, TableInfo.Column> _columnsCanal = new HashMap<String, TableInfo.Column>(3);
                _columnsCanal.put("descricao", new TableInfo.Column("descricao", "TEXT", true, 1));
                _columnsCanal.put("numeroCanal", new TableInfo.Column("numeroCanal", "TEXT", false, 0));
                _columnsCanal.put("seguindo", new TableInfo.Column("seguindo", "INTEGER", true, 0));
                final HashSet<TableInfo.ForeignKey> _foreignKeysCanal = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesCanal = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoCanal = new TableInfo("Canal", _columnsCanal, _foreignKeysCanal, _indicesCanal);
                // Reads the table as it exists after migration; equals compares columns, foreign
                // keys and indices, so any drift in type, nullability, key order or index throws
                // here and stops the open.
                final TableInfo _existingCanal = TableInfo.read(db, "Canal");
                if (!_infoCanal.equals(_existingCanal)) {
                    throw new IllegalStateException("Migration didn't properly handle Canal(com.landetia.filmesnatv.db.Canal).\n"
                            + " Expected:\n" + _infoCanal + "\n" + " Found:\n" + _existingCanal);
                }
                final HashMap<String, TableInfo.Column> _columnsFilme = new HashMap<String, TableInfo.Column>(10);
                _columnsFilme.put("data", new TableInfo.Column("data", "TEXT", true, 1));
                // Position 2 makes videoId the second key column after data, matching PRIMARY
                // KEY(data, videoId).
                _columnsFilme.put("videoId", new TableInfo.Column("videoId", "TEXT", true, 2));
                _columnsFilme.put("horario", new TableInfo.Column("horario", "TEXT", false, 0));
                _columnsFilme.put("canal", new TableInfo.Column("canal", "TEXT", false, 0));
                _columnsFilme.put("titulo", new TableInfo.Column("titulo", "TEXT", false, 0));
                _columnsFilme.put("title", new TableInfo.Column("title", "TEXT", false, 0));
                _columnsFilme.put("genero", new TableInfo.Column("genero", "TEXT", false, 0));
                _columnsFilme.put("sinopse", new TableInfo.Column("sinopse", "TEXT", false, 0));
                _columnsFilme.put("picture", new TableInfo.Column("picture", "TEXT", false, 0));
                _columnsFilme.put("numLikes", new TableInfo.Column("numLikes", "INTEGER", true, 0));
                final HashSet<TableInfo.ForeignKey> _foreignKeysFilme = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesFilme = new HashSet<TableInfo.Index>(1);
                // The expected index must match index_Filme_videoId by name, uniqueness (false)
                // and column list.
                _indicesFilme.add(new TableInfo.Index("index_Filme_videoId", false, Arrays.asList("videoId")));
                final TableInfo _infoFilme = new TableInfo("Filme", _columnsFilme, _foreignKeysFilme, _indicesFilme);
                final TableInfo _existingFilme = TableInfo.read(db, "Filme");
                if (!_infoFilme.equals(_existingFilme)) {
                    throw new IllegalStateException("Migration didn't properly handle Filme(com.landetia.filmesnatv.db.Filme).\n"
                            + " Expected:\n" + _infoFilme + "\n" + " Found:\n" + _existingFilme);
                }
                final HashMap<String, TableInfo.Column> _columnsProgramacao = new HashMap<String, TableInfo.Column>(4);
                // Key positions 1 to 3 follow PRIMARY KEY(dth, canal, genero); updateAt is
                // nullable and outside the key.
                _columnsProgramacao.put("dth", new TableInfo.Column("dth", "TEXT", true, 1));
                _columnsProgramacao.put("canal", new TableInfo.Column("canal", "TEXT", true, 2));
                _columnsProgramacao.put("genero", new TableInfo.Column("genero", "TEXT", true, 3));
                _columnsProgramacao.put("updateAt", new TableInfo.Column("updateAt", "TEXT", false, 0));
                final HashSet<TableInfo.ForeignKey> _foreignKeysProgramacao = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesProgramacao = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoProgramacao = new TableInfo("Programacao", _columnsProgramacao, _foreignKeysProgramacao, _indicesProgramacao);
                final TableInfo _existingProgramacao = TableInfo.read(db, "Programacao");
                if (!_infoProgramacao.equals(_existingProgramacao)) {
                    throw new IllegalStateException("Migration didn't properly handle Programacao(com.landetia.filmesnatv.db.Programacao).\n"
                            + " Expected:\n" + _infoProgramacao + "\n" + " Found:\n" + _existingProgramacao);
                }
                final HashMap<String, TableInfo.Column> _columnsFeedback = new HashMap<String, TableInfo.Column>(3);
                // liked and wrongTrailer are NOT NULL INTEGER columns because they hold Java
                // booleans as 0 or 1.
                _columnsFeedback.put("videoId", new TableInfo.Column("videoId", "TEXT", true, 1));
                _columnsFeedback.put("liked", new TableInfo.Column("liked", "INTEGER", true, 0));
                _columnsFeedback.put("wrongTrailer", new TableInfo.Column("wrongTrailer", "INTEGER", true, 0));
                final HashSet<TableInfo.ForeignKey> _foreignKeysFeedback = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesFeedback = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoFeedback = new TableInfo("Feedback", _columnsFeedback, _foreignKeysFeedback, _indicesFeedback);
                final TableInfo _existingFeedback = TableInfo.read(db, "Feedback");
                if (!_infoFeedback.equals(_existingFeedback)) {
                    throw new IllegalStateException("Migration didn't properly handle Feedback(com.landetia.filmesnatv.db.Feedback).\n"
                            + " Expected:\n" + _infoFeedback + "\n" + " Found:\n" + _existingFeedback);
                }
            }
        }, "4ba6c51af5c35254f6434309549f84c1", "fe6ce7665635a7603a3df22e8a79ac21");
    // The helper opens the file named in the configuration and routes create, upgrade and open
    // events through the RoomOpenHelper above.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The factory comes from the builder configuration, so the concrete SQLite implementation is
    // chosen outside this class.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Lists the tables whose writes are tracked for change notifications; a table missing here
    // produces no notifications.
    return new InvalidationTracker(this, "Canal","Filme","Programacao","Feedback");
  }

  @Override
  public void clearAllTables() {
    // Getting the writable database opens it if needed, which runs creation, migration and
    // validation first.
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // All four deletes share one transaction, so if any throws, setTransactionSuccessful is
      // skipped and endTransaction rolls every delete back. Rows go, but the tables, the index and
      // room_master_table stay.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `Canal`");
      _db.execSQL("DELETE FROM `Filme`");
      _db.execSQL("DELETE FROM `Programacao`");
      _db.execSQL("DELETE FROM `Feedback`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
    }
  }

  @Override
  public CanalDao canalDao() {
    // Double-checked locking: the unlocked read serves the common case, and the second null check
    // inside the lock stops two threads that both saw null from building two CanalDaoImpl objects.
    if (_canalDao != null) {
      return _canalDao;
    } else {
      synchronized(this) {
        if(_canalDao == null) {
          _canalDao = new CanalDaoImpl(this);
        }
        return _canalDao;
      }
    }
  }

  @Override
  public FilmeDao filmeDao() {
    // Uses the same lazy, single-instance pattern as canalDao, locking on this database object.
    if (_filmeDao != null) {
      return _filmeDao;
    } else {
      synchronized(this) {
        if(_filmeDao == null) {
          _filmeDao = new FilmeDaoImpl(this);
        }
        return _filmeDao;
      }
    }
  }

  @Override
  public ProgramacaoDao programacaoDao() {
    if (_programacaoDao != null) {
      return _programacaoDao;
    } else {
      synchronized(this) {
        if(_programacaoDao == null) {
          _programacaoDao = new ProgramacaoDaoImpl(this);
        }
        return _programacaoDao;
      }
    }
  }

  @Override
  public FeedbackDao feedbackDao() {
    if (_feedbackDao != null) {
      return _feedbackDao;
    } else {
      synchronized(this) {
        if(_feedbackDao == null) {
          _feedbackDao = new FeedbackDaoImpl(this);
        }
        return _feedbackDao;
      }
    }
  }
}
