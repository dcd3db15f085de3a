package com.landetia.filmesnatv;

import android.app.Application;

/**
 * Gives the database provider the application context before any screen or receiver reads data.
 */
public class FilmesNaTvApplication extends Application {
  @Override
  public void onCreate() {
    super.onCreate();
    DatabaseProvider.getInstance(this);
  }
}
