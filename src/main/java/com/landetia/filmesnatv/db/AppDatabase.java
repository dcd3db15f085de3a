/*
 * Keeps one lazily built Room database for the app and exposes its four DAOs; clearInstance only
 * forgets the object, so the next getInstance builds a new one.
 */
package com.landetia.filmesnatv.db;

import android.arch.persistence.room.Room;
import android.arch.persistence.room.RoomDatabase;
import android.content.Context;

public abstract class AppDatabase extends RoomDatabase {
  private static AppDatabase instance;

  public static AppDatabase getInstance(Context context) {
    if (instance == null) {
      // Permits queries on the main thread, and when no migration path exists the tables are
      // dropped and recreated.
      instance =
          Room.databaseBuilder(context, AppDatabase.class, "filmes-na-tv")
              .allowMainThreadQueries()
              .fallbackToDestructiveMigration()
              .build();
    }
    return instance;
  }

  public static void clearInstance() {
    instance = null;
  }

  public abstract CanalDao canalDao();

  public abstract FilmeDao filmeDao();

  public abstract ProgramacaoDao programacaoDao();

  public abstract FeedbackDao feedbackDao();
}
