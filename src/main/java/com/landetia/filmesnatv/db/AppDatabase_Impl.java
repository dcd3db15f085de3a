package com.landetia.filmesnatv.db;

import android.arch.persistence.room.DatabaseConfiguration;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;

public class AppDatabase_Impl extends AppDatabase {
  private volatile CanalDao _canalDao;

  private volatile FilmeDao _filmeDao;

  private volatile ProgramacaoDao _programacaoDao;

  private volatile FeedbackDao _feedbackDao;

  /**
   * Builds the open helper whose callback creates, drops and checks the four tables at schema
   * version 3.
   */
  @Override
  protected android.arch.persistence.db.SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    final android.arch.persistence.room.RoomOpenHelper _openCallback =
        new android.arch.persistence.room.RoomOpenHelper(configuration, new android.arch.persistence.room.RoomOpenHelper.Delegate(3) {
            @Override
            public void dropAllTables(android.arch.persistence.db.SupportSQLiteDatabase db) {
                db.execSQL("DROP TABLE IF EXISTS `Canal`");
                db.execSQL("DROP TABLE IF EXISTS `Filme`");
                db.execSQL("DROP TABLE IF EXISTS `Programacao`");
                db.execSQL("DROP TABLE IF EXISTS `Feedback`");
            }

            @Override
            public void createAllTables(android.arch.persistence.db.SupportSQLiteDatabase db) {
                db.execSQL("CREATE TABLE IF NOT EXISTS `Canal` (`descricao` TEXT NOT NULL, `numeroCanal` TEXT, `seguindo` INTEGER NOT NULL, PRIMARY KEY(`descricao`))");
                db.execSQL("CREATE TABLE IF NOT EXISTS `Filme` (`data` TEXT NOT NULL, `videoId` TEXT NOT NULL, `horario` TEXT, `canal` TEXT, `titulo` TEXT, `title` TEXT, `genero` TEXT, `sinopse` TEXT, `picture` TEXT, `numLikes` INTEGER NOT NULL, PRIMARY KEY(`data`, `videoId`))");
                // The double space is harmless SQL; this non-unique index must match the
                // index_Filme_videoId entry checked later.
                db.execSQL("CREATE  INDEX `index_Filme_videoId` ON `Filme` (`videoId`)");
                db.execSQL("CREATE TABLE IF NOT EXISTS `Programacao` (`dth` TEXT NOT NULL, `canal` TEXT NOT NULL, `genero` TEXT NOT NULL, `updateAt` TEXT, PRIMARY KEY(`dth`, `canal`, `genero`))");
                db.execSQL("CREATE TABLE IF NOT EXISTS `Feedback` (`videoId` TEXT NOT NULL, `liked` INTEGER NOT NULL, `wrongTrailer` INTEGER NOT NULL, PRIMARY KEY(`videoId`))");
                db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // Stores the same hash that is passed to the helper below; the two must agree for
                // an existing database to be accepted.
                db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"4ba6c51af5c35254f6434309549f84c1\")");
            }

            @Override
            public void onOpen(android.arch.persistence.db.SupportSQLiteDatabase db) {
                com.landetia.filmesnatv.db.AppDatabase_Impl.this.mDatabase = db;
                com.landetia.filmesnatv.db.AppDatabase_Impl.this.internalInitInvalidationTracker(db);
                if (com.landetia.filmesnatv.db.AppDatabase_Impl.this.mCallbacks != null) {
                    for (int _i = 0, _size =
                                     com.landetia.filmesnatv.db.AppDatabase_Impl.this.mCallbacks.size();
                         _i < _size; _i++) {
                        ((android.arch.persistence.room.RoomDatabase.Callback) com.landetia.filmesnatv.db.AppDatabase_Impl.this.mCallbacks.get(_i)).onOpen(db);
                    }
                }
            }

            @Override
            protected void onCreate(android.arch.persistence.db.SupportSQLiteDatabase db) {
                if (com.landetia.filmesnatv.db.AppDatabase_Impl.this.mCallbacks != null) {
                    for (int _i = 0, _size =
                                     com.landetia.filmesnatv.db.AppDatabase_Impl.this.mCallbacks.size();
                         _i < _size; _i++) {
                        ((android.arch.persistence.room.RoomDatabase.Callback) com.landetia.filmesnatv.db.AppDatabase_Impl.this.mCallbacks.get(_i)).onCreate(db);
                    }
                }
            }

            @Override
            protected void validateMigration(android.arch.persistence.db.SupportSQLiteDatabase db) {
                final HashMap<String, android.arch.persistence.room.util.TableInfo.Column> _columnsCanal = new HashMap<String, android.arch.persistence.room.util.TableInfo.Column>(3);
                // The last argument is the position in the primary key, with 0 meaning the column
                // is not part of the key.
                _columnsCanal.put("descricao", new android.arch.persistence.room.util.TableInfo.Column("descricao", "TEXT", true, 1));
                _columnsCanal.put("numeroCanal", new android.arch.persistence.room.util.TableInfo.Column("numeroCanal", "TEXT", false, 0));
                _columnsCanal.put("seguindo", new android.arch.persistence.room.util.TableInfo.Column("seguindo", "INTEGER", true, 0));
                final HashSet<android.arch.persistence.room.util.TableInfo.ForeignKey> _foreignKeysCanal = new HashSet<android.arch.persistence.room.util.TableInfo.ForeignKey>(0);
                final HashSet<android.arch.persistence.room.util.TableInfo.Index> _indicesCanal = new HashSet<android.arch.persistence.room.util.TableInfo.Index>(0);
                final android.arch.persistence.room.util.TableInfo _infoCanal = new android.arch.persistence.room.util.TableInfo("Canal", _columnsCanal, _foreignKeysCanal, _indicesCanal);
                final android.arch.persistence.room.util.TableInfo _existingCanal = android.arch.persistence.room.util.TableInfo.read(db, "Canal");
                if (!_infoCanal.equals(_existingCanal)) {
                    throw new IllegalStateException("Migration didn't properly handle Canal(com.landetia.filmesnatv.db.Canal).\n"
                            + " Expected:\n" + _infoCanal + "\n" + " Found:\n" + _existingCanal);
                }
                final HashMap<String, android.arch.persistence.room.util.TableInfo.Column> _columnsFilme = new HashMap<String, android.arch.persistence.room.util.TableInfo.Column>(10);
                // data and videoId form the composite key in that order, 1 then 2.
                _columnsFilme.put("data", new android.arch.persistence.room.util.TableInfo.Column("data", "TEXT", true, 1));
                _columnsFilme.put("videoId", new android.arch.persistence.room.util.TableInfo.Column("videoId", "TEXT", true, 2));
                _columnsFilme.put("horario", new android.arch.persistence.room.util.TableInfo.Column("horario", "TEXT", false, 0));
                _columnsFilme.put("canal", new android.arch.persistence.room.util.TableInfo.Column("canal", "TEXT", false, 0));
                _columnsFilme.put("titulo", new android.arch.persistence.room.util.TableInfo.Column("titulo", "TEXT", false, 0));
                _columnsFilme.put("title", new android.arch.persistence.room.util.TableInfo.Column("title", "TEXT", false, 0));
                _columnsFilme.put("genero", new android.arch.persistence.room.util.TableInfo.Column("genero", "TEXT", false, 0));
                _columnsFilme.put("sinopse", new android.arch.persistence.room.util.TableInfo.Column("sinopse", "TEXT", false, 0));
                _columnsFilme.put("picture", new android.arch.persistence.room.util.TableInfo.Column("picture", "TEXT", false, 0));
                _columnsFilme.put("numLikes", new android.arch.persistence.room.util.TableInfo.Column("numLikes", "INTEGER", true, 0));
                final HashSet<android.arch.persistence.room.util.TableInfo.ForeignKey> _foreignKeysFilme = new HashSet<android.arch.persistence.room.util.TableInfo.ForeignKey>(0);
                final HashSet<android.arch.persistence.room.util.TableInfo.Index> _indicesFilme = new HashSet<android.arch.persistence.room.util.TableInfo.Index>(1);
                _indicesFilme.add(new android.arch.persistence.room.util.TableInfo.Index("index_Filme_videoId", false, Arrays.asList("videoId")));
                final android.arch.persistence.room.util.TableInfo _infoFilme = new android.arch.persistence.room.util.TableInfo("Filme", _columnsFilme, _foreignKeysFilme, _indicesFilme);
                final android.arch.persistence.room.util.TableInfo _existingFilme = android.arch.persistence.room.util.TableInfo.read(db, "Filme");
                if (!_infoFilme.equals(_existingFilme)) {
                    throw new IllegalStateException("Migration didn't properly handle Filme(com.landetia.filmesnatv.db.Filme).\n"
                            + " Expected:\n" + _infoFilme + "\n" + " Found:\n" + _existingFilme);
                }
                final HashMap<String, android.arch.persistence.room.util.TableInfo.Column> _columnsProgramacao = new HashMap<String, android.arch.persistence.room.util.TableInfo.Column>(4);
                // The Programacao key is dth, canal, genero, in that order.
                _columnsProgramacao.put("dth", new android.arch.persistence.room.util.TableInfo.Column("dth", "TEXT", true, 1));
                _columnsProgramacao.put("canal", new android.arch.persistence.room.util.TableInfo.Column("canal", "TEXT", true, 2));
                _columnsProgramacao.put("genero", new android.arch.persistence.room.util.TableInfo.Column("genero", "TEXT", true, 3));
                _columnsProgramacao.put("updateAt", new android.arch.persistence.room.util.TableInfo.Column("updateAt", "TEXT", false, 0));
                final HashSet<android.arch.persistence.room.util.TableInfo.ForeignKey> _foreignKeysProgramacao = new HashSet<android.arch.persistence.room.util.TableInfo.ForeignKey>(0);
                final HashSet<android.arch.persistence.room.util.TableInfo.Index> _indicesProgramacao = new HashSet<android.arch.persistence.room.util.TableInfo.Index>(0);
                final android.arch.persistence.room.util.TableInfo _infoProgramacao = new android.arch.persistence.room.util.TableInfo("Programacao", _columnsProgramacao, _foreignKeysProgramacao, _indicesProgramacao);
                final android.arch.persistence.room.util.TableInfo _existingProgramacao = android.arch.persistence.room.util.TableInfo.read(db, "Programacao");
                if (!_infoProgramacao.equals(_existingProgramacao)) {
                    throw new IllegalStateException("Migration didn't properly handle Programacao(com.landetia.filmesnatv.db.Programacao).\n"
                            + " Expected:\n" + _infoProgramacao + "\n" + " Found:\n" + _existingProgramacao);
                }
                final HashMap<String, android.arch.persistence.room.util.TableInfo.Column> _columnsFeedback = new HashMap<String, android.arch.persistence.room.util.TableInfo.Column>(3);
                _columnsFeedback.put("videoId", new android.arch.persistence.room.util.TableInfo.Column("videoId", "TEXT", true, 1));
                _columnsFeedback.put("liked", new android.arch.persistence.room.util.TableInfo.Column("liked", "INTEGER", true, 0));
                _columnsFeedback.put("wrongTrailer", new android.arch.persistence.room.util.TableInfo.Column("wrongTrailer", "INTEGER", true, 0));
                final HashSet<android.arch.persistence.room.util.TableInfo.ForeignKey> _foreignKeysFeedback = new HashSet<android.arch.persistence.room.util.TableInfo.ForeignKey>(0);
                final HashSet<android.arch.persistence.room.util.TableInfo.Index> _indicesFeedback = new HashSet<android.arch.persistence.room.util.TableInfo.Index>(0);
                final android.arch.persistence.room.util.TableInfo _infoFeedback = new android.arch.persistence.room.util.TableInfo("Feedback", _columnsFeedback, _foreignKeysFeedback, _indicesFeedback);
                final android.arch.persistence.room.util.TableInfo _existingFeedback = android.arch.persistence.room.util.TableInfo.read(db, "Feedback");
                if (!_infoFeedback.equals(_existingFeedback)) {
                    throw new IllegalStateException("Migration didn't properly handle Feedback(com.landetia.filmesnatv.db.Feedback).\n"
                            + " Expected:\n" + _infoFeedback + "\n" + " Found:\n" + _existingFeedback);
                }
            }
        }, "4ba6c51af5c35254f6434309549f84c1", "fe6ce7665635a7603a3df22e8a79ac21");
    // Name and context come from the configuration; the callback above handles creation and
    // checks.
    final android.arch.persistence.db.SupportSQLiteOpenHelper.Configuration _sqliteConfig = android.arch.persistence.db.SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    final android.arch.persistence.db.SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected android.arch.persistence.room.InvalidationTracker createInvalidationTracker() {
    return new android.arch.persistence.room.InvalidationTracker(this, "Canal","Filme","Programacao","Feedback");
  }

  @Override
  public void clearAllTables() {
    final android.arch.persistence.db.SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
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
