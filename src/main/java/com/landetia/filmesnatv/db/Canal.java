/*
 * Models a TV channel row keyed by its description, with a following flag, and offers static
 * helpers that read and write it through the shared database's CanalDao. save and isFollowing look
 * a channel up first and then insert or update, and listDescricoes returns the descriptions in the
 * order the DAO gives. CanalBuilder supplies defaults for the fields the helpers do not set.
 */
package com.landetia.filmesnatv.db;

import com.landetia.filmesnatv.DatabaseProvider;

import java.util.ArrayList;
import java.util.List;

public class Canal {

  /**
   * Primary key of the Canal table; it is final, and CanalDaoImpl's update also uses it to find
   * the row.
   */
  public final String descricao;

  public String numeroCanal;

  /**
   * Stored as INTEGER 1 or 0 by CanalDaoImpl.
   */
  public boolean seguindo;

  public Canal(String descricao, String numeroCanal, boolean seguindo) {
    this.descricao = descricao;
    this.numeroCanal = numeroCanal;
    this.seguindo = seguindo;
  }

  public static CanalBuilder newBuilder() {
    return new CanalBuilder();
  }

  /**
   * Inserts a new channel or updates an existing one with the given seguindo value. Either way
   * numeroCanal is written as an empty string.
   */
  public static void save(String descricao, boolean seguindo) {
    AppDatabase db = DatabaseProvider.getInstance(null).getDatabase();
    // The lookup only picks insert or update; the insert is INSERT OR REPLACE, so both branches
    // leave the same row.
    if (db.canalDao().findByDescricao(descricao) == null) {
      Canal canal = newBuilder().setDescricao(descricao)
          .setSeguindo(seguindo)
          .build();
      db.canalDao().insert(canal);
    } else {
      Canal canal = newBuilder().setDescricao(descricao)
          .setSeguindo(seguindo)
          .build();
      db.canalDao().update(canal);
    }
  }

  public static boolean isFollowing(String descricao) {
    AppDatabase db = DatabaseProvider.getInstance(null).getDatabase();
    Canal found = db.canalDao().findByDescricao(descricao);
    if (found == null) {
      // An unknown channel is stored and counts as followed
      found = newBuilder().setDescricao(descricao)
          .build();
      // Builder defaults give seguindo true, so the stored row agrees with the value returned.
      db.canalDao().insert(found);
      return true;
    } else {
      return found.seguindo;
    }
  }

  public static List<String> listDescricoes() {
    AppDatabase db = DatabaseProvider.getInstance(null).getDatabase();
    // Rows come ordered by descricao, so the list is sorted; an empty table yields an empty list.
    List<Canal> canais = db.canalDao().getAll();
    List<String> descricoes = new ArrayList<>();
    for (Canal c : canais) {
      descricoes.add(c.descricao);
    }
    return descricoes;
  }

  @Override
  public String toString() {
    return "Canal{" + ", descricao='" + descricao + '\'' + ", numeroCanal='" + numeroCanal + '\'' + '}';
  }

  public static class CanalBuilder {
    /**
     * Defaults apply to any field not set; seguindo starts true, which isFollowing relies on.
     */
    private String descricao = "";
    private String numeroCanal = "";
    private boolean seguindo = true;

    public CanalBuilder setDescricao(String descricao) {
      this.descricao = descricao;
      return this;
    }

    public Canal.CanalBuilder setSeguindo(boolean seguindo) {
      this.seguindo = seguindo;
      return this;
    }

    public Canal build() {
      return new Canal(descricao, numeroCanal, seguindo);
    }
  }
}
