/*
 * Database operations on Filme rows: lookups by key or videoId, insert, update and deletes.
 */
package com.landetia.filmesnatv.db;

public interface FilmeDao {
  Filme findByDataAndVideoId(String data, String videoId);

  Filme findByVideoId(String videoId);

  void insert(Filme filme);

  void deleteByVideoId(String videoId);

  void deleteBefore(String data);

  void update(Filme filme);
}
