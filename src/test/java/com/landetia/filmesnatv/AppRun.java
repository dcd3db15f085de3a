/*
 * Prints the main screen as the app shows it, without the test runner's checks. Starts the
 * listings server, builds MainActivity, waits for rows, then prints the toolbar's action titles
 * and one fixed-width line per loaded listing. The rows are read through fresh view holders, so
 * every loaded listing is printed, not only the ones on screen. The server is stopped even if a
 * step fails.
 */
package com.landetia.filmesnatv;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.View;
import android.widget.TextSwitcher;
import android.widget.TextView;

import com.landetia.filmesnatv.activities.MainActivity;

import java.nio.file.Paths;

import listings.ListingsServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app the way the launcher does, with the listings replacement serving the data file
 * named by -Dlistings (the shipped one by default), and prints what the main screen shows. Run by
 * tools/run-app.sh; the test suite leaves it out.
 */
@RunWith(RobolectricTestRunner.class)
public class AppRun {

  private static String text(View row, int id) {
    return ((TextView) row.findViewById(id)).getText().toString();
  }

  @Test
  public void run() throws Exception {
    // A relative -Dlistings path resolves against the working directory.
    ListingsServer server =
        AppSupport.startListings(Paths.get(System.getProperty("listings", "stubs/listings/listings.tsv")));
    try {
      MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
      RecyclerView feed = activity.findViewById(R.id.rvFeed);
      // waitFor gives up silently after ten seconds, so an empty feed still prints, with "0
      // listings".
      AppSupport.waitFor(() -> feed.getAdapter().getItemCount() > 0);

      Toolbar toolbar = activity.findViewById(R.id.toolbar);
      Menu menu = toolbar.getMenu();
      StringBuilder actions = new StringBuilder();
      // Joins the menu titles with " | ", for example "A | B".
      for (int i = 0; i < menu.size(); i++) {
        actions.append(i > 0 ? " | " : "").append(menu.getItem(i).getTitle());
      }
      System.out.println("== " + activity.getString(R.string.app_name) + " ==");
      System.out.println("toolbar: [logo] " + actions);
      System.out.println("feed: " + feed.getAdapter().getItemCount() + " listings");
      RecyclerView.Adapter adapter = feed.getAdapter();
      for (int i = 0; i < adapter.getItemCount(); i++) {
        // A holder is built and bound for each position by hand because this host draws no frames,
        // so no rows are laid out.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(feed, 0);
        adapter.bindViewHolder(holder, i);
        View row = holder.itemView;
        // The count is read from the switcher's current child, since the TextSwitcher itself holds
        // no text.
        TextView likes = (TextView) ((TextSwitcher) row.findViewById(R.id.tsLikesCounter)).getCurrentView();
        System.out.println(String.format("  | %-14s %-28s %-32s %-18s %s", text(row, R.id.horario),
            text(row, R.id.canal), text(row, R.id.ivTitulo), text(row, R.id.ivGenero), likes.getText()));
      }
    } finally {
      // Releases the server's port even after a failure.
      server.stop();
    }
  }
}
