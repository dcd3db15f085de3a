/*
 * Database operations on Feedback rows, implemented by FeedbackDaoImpl.
 */
package com.landetia.filmesnatv.db;

public interface FeedbackDao {
  Feedback findByVideoId(String videoId);

  void insert(Feedback f);

  void update(Feedback f);
}
