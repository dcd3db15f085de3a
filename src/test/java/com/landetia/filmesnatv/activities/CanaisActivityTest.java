/*
 * Robolectric tests of the channel picker. Each test starts CanaisActivity with the same extra
 * MainActivity sends, lays out its list by hand, and taps rows. The follow toggle is checked both
 * on the button label and in the stored Canal flag. Picking a logo is checked as a broadcast to
 * the main screen, and leaving without changes as no broadcast at all. The database singleton is
 * cleared after each test so the next one starts fresh.
 */
package com.landetia.filmesnatv.activities;

import static com.landetia.filmesnatv.AppSupport.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.landetia.filmesnatv.R;
import com.landetia.filmesnatv.adapters.CanaisAdapter;
import com.landetia.filmesnatv.db.AppDatabase;
import com.landetia.filmesnatv.db.Canal;
import com.landetia.filmesnatv.util.ChannelUtils;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class CanaisActivityTest {

  /**
   * Clears the database singleton so state stored in one test cannot reach the next.
   */
  @After
  public void closeDatabase() {
    AppDatabase.clearInstance();
  }

  private static CanaisActivity start() {
    // The extra is the one MainActivityTest sees on the intent that opens this screen.
    Intent intent = new Intent(RuntimeEnvironment.getApplication(), CanaisActivity.class)
        .putExtra("arg_drawing_start_location", 120);
    ActivityController<CanaisActivity> controller =
        Robolectric.buildActivity(CanaisActivity.class, intent).setup();
    // Runs the main looper for a second so work posted during start has run before any check.
    idle(1000);
    return controller.get();
  }

  /**
   * This host does not lay the list out by itself: measuring and then laying it out 4000 px tall
   * creates holders for the rows tested here.
   */
  private static View row(CanaisActivity activity, int position) {
    RecyclerView list = activity.findViewById(R.id.rvCanais);
    list.measure(0, 0);
    list.layout(0, 0, 480, 4000);
    return list.findViewHolderForAdapterPosition(position).itemView;
  }

  @Test
  public void listsEveryChannelAndStoresAFollowFlip() {
    CanaisActivity activity = start();
    RecyclerView list = activity.findViewById(R.id.rvCanais);
    // One row per channel name, so the list follows ChannelUtils' order.
    assertEquals(ChannelUtils.getChannelNames().length, list.getAdapter().getItemCount());
    assertEquals(View.VISIBLE, activity.findViewById(R.id.vAds2).getVisibility());

    View first = row(activity, 0);
    String name = ((TextView) first.findViewById(R.id.tvComment)).getText().toString();
    assertEquals("A&E", name);
    Button follow = first.findViewById(R.id.btnFollow);
    // A channel starts out followed. Each tap flips both the label and the stored flag.
    assertEquals("SEGUINDO", follow.getText().toString());
    follow.performClick();
    assertEquals("SEGUIR", follow.getText().toString());
    assertFalse(Canal.isFollowing(name));
    follow.performClick();
    assertTrue(Canal.isFollowing(name));
  }

  @Test
  public void tapsRightAfterAReloadAreIgnored() {
    CanaisActivity activity = start();
    View first = row(activity, 0);
    RecyclerView list = activity.findViewById(R.id.rvCanais);
    ((CanaisAdapter) list.getAdapter()).reloadChannels();
    first.findViewById(R.id.btnFollow).performClick();
    // The logo tap would otherwise finish the screen, as the next test shows.
    first.findViewById(R.id.ivUserAvatar).performClick();
    assertTrue(Canal.isFollowing("A&E"));
    assertFalse(activity.isFinishing());
  }

  @Test
  public void logoPickBroadcastsTheChannelAndFinishes() {
    CanaisActivity activity = start();
    row(activity, 1).findViewById(R.id.ivUserAvatar).performClick();
    idle(1000);

    // Only the most recent broadcast is checked, since earlier ones may come from other work.
    List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
    Intent broadcast = sent.get(sent.size() - 1);
    assertEquals("contextMenuReceiver", broadcast.getAction());
    // The same action and "canal" extra that MainActivityTest broadcasts to switch the main feed
    // to one channel. Row 1 is "AMC".
    assertEquals(R.id.show_channel, broadcast.getIntExtra("action", 0));
    assertEquals("AMC", broadcast.getStringExtra("canal"));
    assertTrue(activity.isFinishing());
  }

  @Test
  public void backWithoutChangesFinishesSilently() {
    CanaisActivity activity = start();
    // The count before and after shows that going home added no broadcast.
    int before = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().size();
    shadowOf(activity).clickMenuItem(android.R.id.home);
    idle(1000);
    assertEquals(before, shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().size());
    assertTrue(activity.isFinishing());
  }
}
