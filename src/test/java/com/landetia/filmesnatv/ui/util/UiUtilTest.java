/*
 * Robolectric tests of two UI helpers. EndlessRecyclerViewScrollListener runs over a layout
 * manager whose item count and last visible row the test sets directly, and JsonArrayRequest is
 * given raw response bodies to parse.
 */
package com.landetia.filmesnatv.ui.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UiUtilTest {

  /** A layout manager whose item count and last visible row the test sets. */
  static class FakeLayout extends LinearLayoutManager {
    /**
     * The item count that getItemCount reports to the listener.
     */
    int count;
    /**
     * The position that findLastVisibleItemPosition reports.
     */
    int last;

    FakeLayout() {
      // LinearLayoutManager needs a Context; the test application supplies it.
      super(RuntimeEnvironment.getApplication());
    }

    @Override
    public int getItemCount() {
      return count;
    }

    @Override
    public int findLastVisibleItemPosition() {
      return last;
    }
  }

  @Test
  public void scrollListenerAsksOnceForEachPageAndStartsOverWhenCountDrops() {
    FakeLayout layout = new FakeLayout();
    final List<Integer> pages = new ArrayList<>();
    // The subclass records each page number that onLoadMore receives; onScrollChanged does
    // nothing, so only load requests are observed.
    EndlessRecyclerViewScrollListener listener = new EndlessRecyclerViewScrollListener(layout) {
      @Override
      public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
        pages.add(page);
      }

      @Override
      public void onScrollChanged(RecyclerView view, int dx, int dy) {
      }
    };
    layout.count = 20;
    layout.last = 5;
    // With 20 items and the last visible row at 5, no load is asked for.
    listener.onScrolled(null, 0, 10);
    assertTrue(pages.isEmpty());
    layout.last = 16;
    // At row 16 of 20 page 1 is asked for, and a second scroll with the count unchanged asks for
    // nothing more, because a load is still pending until the count grows.
    listener.onScrolled(null, 0, 10);
    listener.onScrolled(null, 0, 10);
    assertEquals(List.of(1), pages);
    layout.count = 40;
    layout.last = 36;
    // Once the count grows to 40 and the last row reaches 36, page 2 follows.
    listener.onScrolled(null, 0, 10);
    assertEquals(List.of(1, 2), pages);

    layout.count = 0;
    layout.last = 0;
    // When the count drops to 0 the listener starts over, so a later list of 10 items asks for
    // page 1 again.
    listener.onScrolled(null, 0, 10);
    layout.count = 10;
    layout.last = 6;
    listener.onScrolled(null, 0, 10);
    assertEquals(List.of(1, 2, 1), pages);
  }

  @Test
  public void jsonArrayRequestParsesUtf8AndRejectsOtherBodies() {
    // The listeners are null because parseNetworkResponse is called directly and nothing is
    // delivered.
    JsonArrayRequest request = new JsonArrayRequest("http://localhost/", null, null);
    // The body bytes are UTF-8, and the accented title comes back intact.
    Response<JSONArray> ok = request.parseNetworkResponse(
        new NetworkResponse("[{\"title\":\"Ação\"}]".getBytes(StandardCharsets.UTF_8)));
    assertTrue(ok.isSuccess());
    assertEquals("Ação", ok.result.optJSONObject(0).optString("title"));

    // A JSON object instead of an array gives a failed Response that carries a ParseError.
    Response<JSONArray> bad = request.parseNetworkResponse(
        new NetworkResponse("{\"not\":\"an array\"}".getBytes(StandardCharsets.UTF_8)));
    assertFalse(bad.isSuccess());
    assertTrue(bad.error instanceof ParseError);
  }
}
