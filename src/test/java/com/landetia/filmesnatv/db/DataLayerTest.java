/*
 * Robolectric tests of the database layer, driven through static helpers on Canal, Feedback and
 * Filme and through the DAOs of the AppDatabase that DatabaseProvider holds. The @After step
 * closes that database and clears its singleton, so the next call to db() opens a fresh instance;
 * the last test uses the same pair of calls to check that rows outlive the instance.
 */
package com.landetia.filmesnatv.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.landetia.filmesnatv.DatabaseProvider;
import com.landetia.filmesnatv.FeedItem;

import java.util.Arrays;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DataLayerTest {

  @After
  public void closeDatabase() {
    // Close comes before clearInstance, so the dropped instance is not left open.
    db().close();
    AppDatabase.clearInstance();
  }

  private static AppDatabase db() {
    // The tests and the static model helpers all reach the same database through this provider.
    return DatabaseProvider.getInstance(null).getDatabase();
  }

  private static FeedItem item(String videoId, String title) {
    FeedItem item = new FeedItem();
    item.videoId = videoId;
    item.title = title;
    item.channel = "HBO";
    item.likesCount = 3;
    return item;
  }

  @Test
  public void canalStoresUnknownAsFollowedAndSaveKeepsTheGivenFlag() {
    // Asking about a channel with no row returns true and also stores a row for it, which the next
    // line confirms.
    assertTrue(Canal.isFollowing("TNT"));
    assertNotNull(db().canalDao().findByDescricao("TNT"));

    Canal.save("AMC", false);
    assertFalse(Canal.isFollowing("AMC"));
    Canal.save("AMC", true);
    assertTrue(Canal.isFollowing("AMC"));

    // Channels are listed in ascending order (TNT was stored before AMC), and saving AMC twice
    // leaves a single entry.
    assertEquals(Arrays.asList("AMC", "TNT"), Canal.listDescricoes());
  }

  @Test
  public void feedbackSaveInsertsThenUpdates() {
    // With no row the result is null; the first save inserts, and the second save overwrites that
    // same row instead of adding one.
    assertNull(Feedback.getByVideoId("v1"));
    Feedback.save("v1", true, false);
    assertTrue(Feedback.getByVideoId("v1").liked);
    Feedback.save("v1", false, true);
    Feedback stored = Feedback.getByVideoId("v1");
    assertFalse(stored.liked);
    assertTrue(stored.wrongTrailer);
  }

  @Test
  public void filmeInsertIfAbsentKeepsFirstRowPerDateAndVideo() {
    // Rows are keyed by the date part and the video id, so the second insert, the same day at a
    // later time, is dropped and the first title is kept; a lookup by the date alone finds the
    // row.
    Filme.insertIfAbsent("2026-12-18 20:00", item("v1", "Alien"));
    Filme.insertIfAbsent("2026-12-18 22:00", item("v1", "Other"));
    Filme stored = db().filmeDao().findByDataAndVideoId("2026-12-18", "v1");
    assertEquals("Alien", stored.titulo);
    assertEquals("HBO", stored.canal);
    assertEquals(3, stored.numLikes);

    FeedItem changed = item("v1", "Aliens");
    changed.likesCount = 9;
    // update finds the row by video id and changes its title and like count but keeps its stored
    // date; an unknown id changes nothing and adds no row.
    Filme.update(changed);
    Filme.update(item("unknown", "Nothing"));
    stored = db().filmeDao().findByVideoId("v1");
    assertEquals("2026-12-18", stored.data);
    assertEquals("Aliens", stored.titulo);
    assertEquals(9, stored.numLikes);
    assertNull(db().filmeDao().findByVideoId("unknown"));
  }

  @Test
  public void deletesRemoveJustTheMatchingRows() {
    Filme.insertIfAbsent("2026-12-17", item("old", "A"));
    Filme.insertIfAbsent("2026-12-18", item("today", "B"));
    Filme.insertIfAbsent("2026-12-19", item("gone", "C"));
    // Rows dated before the given day are removed and rows on that day stay; with rows on three
    // consecutive days, only the first day's row goes, and deleteByVideoId then removes the third.
    db().filmeDao().deleteBefore("2026-12-18");
    db().filmeDao().deleteByVideoId("gone");
    assertNull(db().filmeDao().findByVideoId("old"));
    assertNull(db().filmeDao().findByVideoId("gone"));
    assertNotNull(db().filmeDao().findByVideoId("today"));

    String insert = "INSERT INTO Programacao (dth, canal, genero) VALUES (?, 'HBO', 'Drama')";
    // Raw SQL puts Programacao rows in directly, because no insert helper is used for that table
    // here; dth holds a full date and time.
    db().getOpenHelper().getWritableDatabase().execSQL(insert, new Object[] {"2026-12-17 10:00"});
    db().getOpenHelper().getWritableDatabase().execSQL(insert, new Object[] {"2026-12-18 10:00"});
    // The row from the cutoff day survives even though its dth carries a time after the date.
    db().programacaoDao().deleteBefore("2026-12-18");
    android.database.Cursor left = db().query("SELECT dth FROM Programacao", null);
    assertEquals(1, left.getCount());
    left.moveToFirst();
    assertEquals("2026-12-18 10:00", left.getString(0));
    left.close();
  }

  @Test
  public void reopenAfterClearInstanceSeesTheRows() {
    // Closing and clearing the instance does not lose the saved channel, so a reopened instance
    // reads it from the database.
    Canal.save("Viva", true);
    db().close();
    AppDatabase.clearInstance();
    assertEquals(Arrays.asList("Viva"), Canal.listDescricoes());
  }
}
