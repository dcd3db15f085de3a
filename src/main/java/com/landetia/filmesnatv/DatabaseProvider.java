package com.landetia.filmesnatv;

import android.content.Context;

import com.landetia.filmesnatv.db.AppDatabase;

/**
 * Hands the data layer its database. The application gives it its context at start, so the
 * callers that pass null still reach the database.
 */
public class DatabaseProvider {
  private static DatabaseProvider instance;

  private Context context;

  public static DatabaseProvider getInstance(Context context) {
    if (instance == null) {
      instance = new DatabaseProvider();
    }
    if (context != null) {
      instance.context = context.getApplicationContext();
    }
    return instance;
  }

  public AppDatabase getDatabase() {
    return AppDatabase.getInstance(context);
  }
}
