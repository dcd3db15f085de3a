/*
 * Models one user verdict per video, recording whether it was liked and whether its trailer was
 * wrong, and offers static helpers that read and write it through the shared database's
 * FeedbackDao. save looks the video up and then updates or inserts, and FeedbackBuilder assembles
 * the object.
 */
package com.landetia.filmesnatv.db;

import com.landetia.filmesnatv.DatabaseProvider;

public class Feedback {

  public String videoId;

  public boolean liked;

  public boolean wrongTrailer;

  public Feedback(String videoId, boolean liked, boolean wrongTrailer) {
    this.videoId = videoId;
    this.liked = liked;
    this.wrongTrailer = wrongTrailer;
  }

  public static FeedbackBuilder newBuilder() {
    return new FeedbackBuilder();
  }

  public static Feedback getByVideoId(String videoId) {
    // Returns null when no feedback is stored for the video.
    return DatabaseProvider.getInstance(null)
        .getDatabase()
        .feedbackDao()
        .findByVideoId(videoId);
  }

  public static void save(String videoId, boolean liked, boolean wrongTrailer) {
    AppDatabase db = DatabaseProvider.getInstance(null).getDatabase();
    // Both branches build the same Feedback, and the insert is INSERT OR REPLACE, so either way
    // the result is one row holding the given values.
    if (db.feedbackDao().findByVideoId(videoId) != null) {
      Feedback f = newBuilder().setVideoId(videoId)
          .setLiked(liked)
          .setWrongTrailer(wrongTrailer)
          .build();
      db.feedbackDao().update(f);
    } else {
      Feedback f = newBuilder().setVideoId(videoId)
          .setLiked(liked)
          .setWrongTrailer(wrongTrailer)
          .build();
      db.feedbackDao().insert(f);
    }
  }

  @Override
  public String toString() {
    return "Feedback{"
        + ", videoId='"
        + videoId
        + '\''
        + ", liked='"
        + liked
        + '\''
        + ", wrongTrailer='"
        + wrongTrailer
        + '\''
        + '}';
  }

  public static class FeedbackBuilder {
    /**
     * Unset fields keep the Java defaults: a null videoId and false flags.
     */
    private String videoId;
    private boolean liked;
    private boolean wrongTrailer;

    public FeedbackBuilder setVideoId(String videoId) {
      this.videoId = videoId;
      return this;
    }

    public FeedbackBuilder setLiked(boolean liked) {
      this.liked = liked;
      return this;
    }

    public Feedback build() {
      return new Feedback(videoId, liked, wrongTrailer);
    }

    public FeedbackBuilder setWrongTrailer(boolean wrongTrailer) {
      this.wrongTrailer = wrongTrailer;
      return this;
    }
  }
}
