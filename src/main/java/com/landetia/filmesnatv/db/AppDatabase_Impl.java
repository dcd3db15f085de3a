package com.landetia.filmesnatv.db;

import android.arch.b.b.a_2;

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
  protected android.arch.b.a.c b(a_2 configuration) {
    final android.arch.b.b.h _openCallback =
        new android.arch.b.b.h(configuration, new android.arch.b.b.h.a(3) {
            @Override
            public void a(android.arch.b.a.b db) {
                db.c("DROP TABLE IF EXISTS `Canal`");
                db.c("DROP TABLE IF EXISTS `Filme`");
                db.c("DROP TABLE IF EXISTS `Programacao`");
                db.c("DROP TABLE IF EXISTS `Feedback`");
            }

            @Override
            public void b(android.arch.b.a.b db) {
                db.c("CREATE TABLE IF NOT EXISTS `Canal` (`descricao` TEXT NOT NULL, `numeroCanal` TEXT, `seguindo` INTEGER NOT NULL, PRIMARY KEY(`descricao`))");
                db.c("CREATE TABLE IF NOT EXISTS `Filme` (`data` TEXT NOT NULL, `videoId` TEXT NOT NULL, `horario` TEXT, `canal` TEXT, `titulo` TEXT, `title` TEXT, `genero` TEXT, `sinopse` TEXT, `picture` TEXT, `numLikes` INTEGER NOT NULL, PRIMARY KEY(`data`, `videoId`))");
                // The double space is harmless SQL; this non-unique index must match the
                // index_Filme_videoId entry checked later.
                db.c("CREATE  INDEX `index_Filme_videoId` ON `Filme` (`videoId`)");
                db.c("CREATE TABLE IF NOT EXISTS `Programacao` (`dth` TEXT NOT NULL, `canal` TEXT NOT NULL, `genero` TEXT NOT NULL, `updateAt` TEXT, PRIMARY KEY(`dth`, `canal`, `genero`))");
                db.c("CREATE TABLE IF NOT EXISTS `Feedback` (`videoId` TEXT NOT NULL, `liked` INTEGER NOT NULL, `wrongTrailer` INTEGER NOT NULL, PRIMARY KEY(`videoId`))");
                db.c("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // Stores the same hash that is passed to the helper below; the two must agree for
                // an existing database to be accepted.
                db.c("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"4ba6c51af5c35254f6434309549f84c1\")");
            }

            @Override
            public void c(android.arch.b.a.b db) {
                com.landetia.filmesnatv.db.AppDatabase_Impl.this.a_4 = db;
                com.landetia.filmesnatv.db.AppDatabase_Impl.this.a(db);
                if (com.landetia.filmesnatv.db.AppDatabase_Impl.this.c_3 != null) {
                    for (int _i = 0, _size =
                                     com.landetia.filmesnatv.db.AppDatabase_Impl.this.c_3.size();
                         _i < _size; _i++) {
                        ((android.arch.b.b.f.b) com.landetia.filmesnatv.db.AppDatabase_Impl.this.c_3.get(_i)).b(db);
                    }
                }
            }

            @Override
            protected void d(android.arch.b.a.b db) {
                if (com.landetia.filmesnatv.db.AppDatabase_Impl.this.c_3 != null) {
                    for (int _i = 0, _size =
                                     com.landetia.filmesnatv.db.AppDatabase_Impl.this.c_3.size();
                         _i < _size; _i++) {
                        ((android.arch.b.b.f.b) com.landetia.filmesnatv.db.AppDatabase_Impl.this.c_3.get(_i)).a(db);
                    }
                }
            }

            @Override
            protected void e(android.arch.b.a.b db) {
                final HashMap<String, android.arch.b.b.b.a.a_2> _columnsCanal = new HashMap<String, android.arch.b.b.b.a.a_2>(3);
                // The last argument is the position in the primary key, with 0 meaning the column
                // is not part of the key.
                _columnsCanal.put("descricao", new android.arch.b.b.b.a.a_2("descricao", "TEXT", true, 1));
                _columnsCanal.put("numeroCanal", new android.arch.b.b.b.a.a_2("numeroCanal", "TEXT", false, 0));
                _columnsCanal.put("seguindo", new android.arch.b.b.b.a.a_2("seguindo", "INTEGER", true, 0));
                final HashSet<android.arch.b.b.b.a.b> _foreignKeysCanal = new HashSet<android.arch.b.b.b.a.b>(0);
                final HashSet<android.arch.b.b.b.a.d> _indicesCanal = new HashSet<android.arch.b.b.b.a.d>(0);
                final android.arch.b.b.b.a _infoCanal = new android.arch.b.b.b.a("Canal", _columnsCanal, _foreignKeysCanal, _indicesCanal);
                final android.arch.b.b.b.a _existingCanal = android.arch.b.b.b.a.a(db, "Canal");
                if (!_infoCanal.equals(_existingCanal)) {
                    throw new IllegalStateException("Migration didn't properly handle Canal(com.landetia.filmesnatv.db.Canal).\n"
                            + " Expected:\n" + _infoCanal + "\n" + " Found:\n" + _existingCanal);
                }
                final HashMap<String, android.arch.b.b.b.a.a_2> _columnsFilme = new HashMap<String, android.arch.b.b.b.a.a_2>(10);
                // data and videoId form the composite key in that order, 1 then 2.
                _columnsFilme.put("data", new android.arch.b.b.b.a.a_2("data", "TEXT", true, 1));
                _columnsFilme.put("videoId", new android.arch.b.b.b.a.a_2("videoId", "TEXT", true, 2));
                _columnsFilme.put("horario", new android.arch.b.b.b.a.a_2("horario", "TEXT", false, 0));
                _columnsFilme.put("canal", new android.arch.b.b.b.a.a_2("canal", "TEXT", false, 0));
                _columnsFilme.put("titulo", new android.arch.b.b.b.a.a_2("titulo", "TEXT", false, 0));
                _columnsFilme.put("title", new android.arch.b.b.b.a.a_2("title", "TEXT", false, 0));
                _columnsFilme.put("genero", new android.arch.b.b.b.a.a_2("genero", "TEXT", false, 0));
                _columnsFilme.put("sinopse", new android.arch.b.b.b.a.a_2("sinopse", "TEXT", false, 0));
                _columnsFilme.put("picture", new android.arch.b.b.b.a.a_2("picture", "TEXT", false, 0));
                _columnsFilme.put("numLikes", new android.arch.b.b.b.a.a_2("numLikes", "INTEGER", true, 0));
                final HashSet<android.arch.b.b.b.a.b> _foreignKeysFilme = new HashSet<android.arch.b.b.b.a.b>(0);
                final HashSet<android.arch.b.b.b.a.d> _indicesFilme = new HashSet<android.arch.b.b.b.a.d>(1);
                _indicesFilme.add(new android.arch.b.b.b.a.d("index_Filme_videoId", false, Arrays.asList("videoId")));
                final android.arch.b.b.b.a _infoFilme = new android.arch.b.b.b.a("Filme", _columnsFilme, _foreignKeysFilme, _indicesFilme);
                final android.arch.b.b.b.a _existingFilme = android.arch.b.b.b.a.a(db, "Filme");
                if (!_infoFilme.equals(_existingFilme)) {
                    throw new IllegalStateException("Migration didn't properly handle Filme(com.landetia.filmesnatv.db.Filme).\n"
                            + " Expected:\n" + _infoFilme + "\n" + " Found:\n" + _existingFilme);
                }
                final HashMap<String, android.arch.b.b.b.a.a_2> _columnsProgramacao = new HashMap<String, android.arch.b.b.b.a.a_2>(4);
                // The Programacao key is dth, canal, genero, in that order.
                _columnsProgramacao.put("dth", new android.arch.b.b.b.a.a_2("dth", "TEXT", true, 1));
                _columnsProgramacao.put("canal", new android.arch.b.b.b.a.a_2("canal", "TEXT", true, 2));
                _columnsProgramacao.put("genero", new android.arch.b.b.b.a.a_2("genero", "TEXT", true, 3));
                _columnsProgramacao.put("updateAt", new android.arch.b.b.b.a.a_2("updateAt", "TEXT", false, 0));
                final HashSet<android.arch.b.b.b.a.b> _foreignKeysProgramacao = new HashSet<android.arch.b.b.b.a.b>(0);
                final HashSet<android.arch.b.b.b.a.d> _indicesProgramacao = new HashSet<android.arch.b.b.b.a.d>(0);
                final android.arch.b.b.b.a _infoProgramacao = new android.arch.b.b.b.a("Programacao", _columnsProgramacao, _foreignKeysProgramacao, _indicesProgramacao);
                final android.arch.b.b.b.a _existingProgramacao = android.arch.b.b.b.a.a(db, "Programacao");
                if (!_infoProgramacao.equals(_existingProgramacao)) {
                    throw new IllegalStateException("Migration didn't properly handle Programacao(com.landetia.filmesnatv.db.Programacao).\n"
                            + " Expected:\n" + _infoProgramacao + "\n" + " Found:\n" + _existingProgramacao);
                }
                final HashMap<String, android.arch.b.b.b.a.a_2> _columnsFeedback = new HashMap<String, android.arch.b.b.b.a.a_2>(3);
                _columnsFeedback.put("videoId", new android.arch.b.b.b.a.a_2("videoId", "TEXT", true, 1));
                _columnsFeedback.put("liked", new android.arch.b.b.b.a.a_2("liked", "INTEGER", true, 0));
                _columnsFeedback.put("wrongTrailer", new android.arch.b.b.b.a.a_2("wrongTrailer", "INTEGER", true, 0));
                final HashSet<android.arch.b.b.b.a.b> _foreignKeysFeedback = new HashSet<android.arch.b.b.b.a.b>(0);
                final HashSet<android.arch.b.b.b.a.d> _indicesFeedback = new HashSet<android.arch.b.b.b.a.d>(0);
                final android.arch.b.b.b.a _infoFeedback = new android.arch.b.b.b.a("Feedback", _columnsFeedback, _foreignKeysFeedback, _indicesFeedback);
                final android.arch.b.b.b.a _existingFeedback = android.arch.b.b.b.a.a(db, "Feedback");
                if (!_infoFeedback.equals(_existingFeedback)) {
                    throw new IllegalStateException("Migration didn't properly handle Feedback(com.landetia.filmesnatv.db.Feedback).\n"
                            + " Expected:\n" + _infoFeedback + "\n" + " Found:\n" + _existingFeedback);
                }
            }
        }, "4ba6c51af5c35254f6434309549f84c1", "fe6ce7665635a7603a3df22e8a79ac21");
    // Name and context come from the configuration; the callback above handles creation and
    // checks.
    final android.arch.b.a.c.b _sqliteConfig = android.arch.b.a.c.b.a(configuration.b)
        .a(configuration.c)
        .a(_openCallback)
        .a();
    final android.arch.b.a.c _helper = configuration.a.a(_sqliteConfig);
    return _helper;
  }

  @Override
  protected android.arch.b.b.d c() {
    return new android.arch.b.b.d(this, "Canal","Filme","Programacao","Feedback");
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
