/*
 * Database operations on Canal rows, implemented by CanalDaoImpl.
 */
package com.landetia.filmesnatv.db;

import java.util.List;

public interface CanalDao {
  List<Canal> getAll();

  Canal findByDescricao(String descricao);

  void insert(Canal canal);

  void update(Canal canal);
}
