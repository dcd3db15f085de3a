/*
 * Models a film keyed by the first 10 characters of a data string plus its videoId, with its other
 * fields copied from a FeedItem through FilmeBuilder. insertIfAbsent stores a film only when that
 * data prefix and video are not yet present. update rewrites the feed fields of a stored film
 * while keeping its stored data.
 */
package com.landetia.filmesnatv.db;

import com.landetia.filmesnatv.DatabaseProvider;
import com.landetia.filmesnatv.FeedItem;

public class Filme {

  public String data;

  public String videoId;

  public String horario;

  public String canal;

  public String titulo;

  public String title;

  public String genero;

  public String sinopse;

  public String picture;

  public int numLikes;

  public Filme(String data, String videoId, String horario, String canal, String titulo, String title,
      String genero, String sinopse, String picture, int numLikes) {
    this.data = data;
    this.videoId = videoId;
    this.horario = horario;
    this.canal = canal;
    this.titulo = titulo;
    this.title = title;
    this.genero = genero;
    this.sinopse = sinopse;
    this.picture = picture;
    this.numLikes = numLikes;
  }

  public static FilmeBuilder newBuilder() {
    return new FilmeBuilder();
  }

  public static void insertIfAbsent(String data, FeedItem feedItem) {
    AppDatabase db = DatabaseProvider.getInstance(null).getDatabase();
    // The lookup uses the same 10-character prefix that setData stores, so ABCDEFGHIJKL is
    // searched and saved as ABCDEFGHIJ; a data value shorter than 10 characters throws
    // StringIndexOutOfBoundsException.
    if (db.filmeDao().findByDataAndVideoId(data.substring(0, 10), feedItem.videoId) == null) {
      Filme f = newBuilder().setData(data)
          .fromData(feedItem)
          .build();
      db.filmeDao().insert(f);
    }
  }

  public static void update(FeedItem feedItem) {
    AppDatabase db = DatabaseProvider.getInstance(null).getDatabase();
    // Only one row is fetched by videoId, and its data is reused so the rebuilt Filme keeps the
    // same key.
    Filme f = db.filmeDao().findByVideoId(feedItem.videoId);
    if (f != null) {
      Filme ff = newBuilder().setData(f.data)
          .fromData(feedItem)
          .build();
      db.filmeDao().update(ff);
    }
  }

  @Override
  public String toString() {
    return "Filme{" + ", videoId='" + videoId + '\'' + '}';
  }

  public static class FilmeBuilder {
    private FeedItem source;
    private String data;

    /**
     * build reads every field except data from this FeedItem, so it must be set before build.
     */
    public FilmeBuilder fromData(FeedItem source) {
      this.source = source;
      return this;
    }

    // Keeps only the first 10 characters of the given value
    public Filme.FilmeBuilder setData(String data) {
      this.data = data.substring(0, 10);
      return this;
    }

    public Filme build() {
      // Maps FeedItem fields to columns: time to horario, channel to canal, title to titulo and
      // youtubeTitle to title, with genre, synopsis, imageUrl and likesCount filling the rest.
      return new Filme(data, source.videoId, source.time, source.channel, source.title, source.youtubeTitle,
          source.genre, source.synopsis, source.imageUrl, source.likesCount);
    }
  }
}
