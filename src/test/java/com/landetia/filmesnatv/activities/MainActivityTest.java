/*
 * Robolectric tests of the main screen. Each test starts MainActivity against the listings server,
 * waits for the first page, then drives the screen by drawer picks, broadcasts, toolbar items, the
 * search view and the row menu. Results are read from FeedAdapter as "channel title" strings, or
 * from the views, toasts, alerts, alarms and intents the screen produces. After each test the
 * server stops and the database is closed and cleared, so likes and follow flags do not carry
 * over.
 */
package com.landetia.filmesnatv.activities;

import static com.landetia.filmesnatv.AppSupport.idle;
import static com.landetia.filmesnatv.AppSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.view.menu.MenuBuilder;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.Gravity;
import android.view.View;
import android.widget.TextSwitcher;
import android.widget.TextView;

import com.google.android.gms.ads.InterstitialAd;
import com.landetia.filmesnatv.AppSupport;
import com.landetia.filmesnatv.DatabaseProvider;
import com.landetia.filmesnatv.FeedItem;
import com.landetia.filmesnatv.R;
import com.landetia.filmesnatv.adapters.FeedAdapter;
import com.landetia.filmesnatv.db.AppDatabase;
import com.landetia.filmesnatv.db.Canal;
import com.landetia.filmesnatv.db.Feedback;

import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.time.LocalTime;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import listings.ListingsServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

/**
 * The main screen as the launcher starts it, with the listings replacement serving
 * listings-test.tsv: twelve films today at 23:59, three tomorrow and Alien again in three days.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

  /**
   * The ten rows of page 0 in server order, one full page of FeedAdapter's ten.
   */
  private static final List<String> FIRST_PAGE = Arrays.asList("HBO Alien", "TNT Psicose",
      "AMC Matrix", "Megapix Toy Story", "Sony O Iluminado", "HBO Casablanca", "TNT Tubarão",
      "AMC Ghost", "Megapix Duro de Matar", "HBO Forrest Gump");

  private ListingsServer server;
  private MainActivity activity;

  @Before
  public void startListings() throws Exception {
    // Today's test listings start at 23:59: a run in the minute before waits for the new day.
    while (LocalTime.now().isAfter(LocalTime.of(23, 58))) {
      Thread.sleep(1000);
    }
    // The server listens on the port named in listings_url, where the app sends its requests.
    server = AppSupport.startListings(Paths.get("src/test/resources/listings-test.tsv"));
  }

  @After
  public void stopListings() {
    server.stop();
    // Passing null still reaches the database through the context stored at application start.
    DatabaseProvider.getInstance(null).getDatabase().close();
    AppDatabase.clearInstance();
  }

  private MainActivity start(Intent intent) throws Exception {
    // setup runs the activity through its start, the idle lets posted work finish, and the wait
    // holds until the first page is in.
    activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    idle(1000);
    waitFor(() -> rows().size() > 0);
    return activity;
  }

  private MainActivity start() throws Exception {
    return start(null);
  }

  private RecyclerView feed() {
    return activity.findViewById(R.id.rvFeed);
  }

  /** A row that the screen shows: the first two fit in it. */
  private View row(int position) {
    // A short idle lets pending layout bind the holders before the lookup.
    idle(100);
    return feed().findViewHolderForAdapterPosition(position).itemView;
  }

  private static String text(View row, int id) {
    return ((TextView) row.findViewById(id)).getText().toString();
  }

  /** Each listing of the feed as "channel title". */
  private List<String> rows() {
    // Reads the adapter's items rather than views, so rows off screen count too.
    FeedAdapter adapter = (FeedAdapter) feed().getAdapter();
    List<String> rows = new ArrayList<>();
    for (int i = 0; i < adapter.getItemCount(); i++) {
      rows.add(adapter.getItem(i).channel + " " + adapter.getItem(i).title);
    }
    return rows;
  }

  private List<String> waitForRows(int count) throws Exception {
    // waitFor returns after ten seconds even when the count is never reached, and the assert that
    // follows then fails showing the actual rows.
    waitFor(() -> rows().size() == count);
    return rows();
  }

  private void openMenu(int position, int button) {
    // The menu is added to the activity's content view, so its buttons can be found through the
    // activity.
    row(position).findViewById(R.id.btnMore).performClick();
    activity.findViewById(button).performClick();
    idle(100);
  }

  private void pickInDrawer(String title) {
    NavigationView navigation = activity.findViewById(R.id.vNavigation);
    MenuBuilder menu = (MenuBuilder) navigation.getMenu();
    // Matches the drawer title exactly, and performItemAction behaves as a tap on that item.
    for (int i = 0; i < menu.size(); i++) {
      if (menu.getItem(i).getTitle().toString().equals(title)) {
        menu.performItemAction(menu.getItem(i), 0);
      }
    }
  }

  private static String latestAlertTitle() {
    Dialog dialog = ShadowDialog.getLatestDialog();
    // The title view of the SweetAlert dialog the screen shows.
    return ((TextView) dialog.findViewById(cn.pedant.SweetAlert.R.id.title_text)).getText().toString();
  }

  @Test
  public void startPlaysTheIntroThenListsTodayForFollowedChannels() throws Exception {
    Canal.isFollowing("Sony");
    // Unfollowing Sony before the start drops "Sony O Iluminado" from the every-channel feed,
    // leaving nine of the ten listings.
    Canal.save("Sony", false);
    // This host's setup already runs the intro's 800 ms, so the first page is on its way.
    activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    idle(1000);
    // A toolbar translation back at zero shows the intro animation has finished.
    assertEquals(0f, activity.getToolbar().getTranslationY(), 0f);

    List<String> expected = new ArrayList<>(FIRST_PAGE);
    expected.remove("Sony O Iluminado");
    assertEquals(expected, waitForRows(9));
    // Today's listings are labelled "HOJE".
    assertEquals("HOJE 23:59", text(row(0), R.id.horario));
    assertEquals("Gênero: Terror", text(row(0), R.id.ivGenero));
    assertEquals(View.VISIBLE, activity.findViewById(R.id.vAds).getVisibility());
    assertTrue(ShadowDialog.getLatestDialog().isShowing());
  }

  @Test
  public void scrollingToTheEndLoadsTheNextPageOnce() throws Exception {
    start();
    assertEquals(FIRST_PAGE, rows());
    // Scrolling past the end loads page 1, which adds the last two listings for twelve in all.
    // That page is short, so hasMore turns false and the second scroll loads nothing.
    feed().scrollBy(0, 100_000);
    assertEquals(Arrays.asList("TNT Central do Brasil", "Sony Interestelar"), waitForRows(12).subList(10, 12));
    feed().scrollBy(0, 100_000);
    idle(500);
    assertEquals(12, rows().size());
  }

  @Test
  public void drawerFiltersByGenreListsAllAndOpensChannels() throws Exception {
    start();
    // A genre filter spans every followed channel: two horror films on different channels.
    pickInDrawer("Terror");
    assertEquals(Arrays.asList("HBO Alien", "Sony O Iluminado"), waitForRows(2));
    pickInDrawer("Todos");
    assertEquals(FIRST_PAGE, waitForRows(10));
    pickInDrawer("Selecionar canais");
    Intent started = shadowOf(activity).getNextStartedActivity();
    assertEquals(CanaisActivity.class.getName(), started.getComponent().getClassName());
    // The extra that CanaisActivityTest also supplies when it opens that screen.
    assertTrue(started.hasExtra("arg_drawing_start_location"));
  }

  @Test
  public void backClosesDrawerThenClearsFilterThenChannelThenFinishes() throws Exception {
    start();
    DrawerLayout drawer = activity.findViewById(R.id.drawerLayout);
    drawer.openDrawer(Gravity.START, false);
    // With the drawer open, back only closes the drawer.
    activity.onBackPressed();
    assertFalse(activity.isFinishing());
    // The drawer slides shut on frames that this host never draws: finish the slide at once.
    drawer.closeDrawer(Gravity.START, false);

    // The broadcast switches the feed to TNT, as a logo pick on the channels screen does.
    activity.sendBroadcast(new Intent("contextMenuReceiver").putExtra("action", R.id.show_channel).putExtra("canal", "TNT"));
    idle(100);
    pickInDrawer("Suspense");
    assertEquals(Arrays.asList("TNT Psicose", "TNT Tubarão"), waitForRows(2));
    // The first back clears the genre, so every TNT listing comes back, including the one that is
    // on page 1 of the full feed.
    activity.onBackPressed();
    assertEquals(Arrays.asList("TNT Psicose", "TNT Tubarão", "TNT Central do Brasil"), waitForRows(3));
    // The next back leaves the channel, and the one after that finishes the screen.
    activity.onBackPressed();
    assertEquals(FIRST_PAGE, waitForRows(10));
    assertFalse(activity.isFinishing());
    activity.onBackPressed();
    assertTrue(activity.isFinishing());
  }

  @Test
  public void toolbarSearchListsEveryShowingAndTellsWhenNoneIsFound() throws Exception {
    start();
    SearchView search = (SearchView) activity.getSearchMenuItem().getActionView();
    // Submitting the query runs the search across days, finding today's HBO showing and the TNT
    // one in three days.
    search.setQuery("alien", true);
    assertEquals(Arrays.asList("HBO Alien", "TNT Alien"), waitForRows(2));
    // The second showing has a YouTube suggestion, so its title line is shown.
    assertEquals(View.VISIBLE, row(1).findViewById(R.id.ivTituloYoutube).getVisibility());

    // A term that finds nothing empties the list and raises the alert from the adapter.
    search.setQuery("filme que não passa", true);
    waitForRows(0);
    assertEquals("Nenhum filme encontrado", latestAlertTitle());
  }

  @Test
  public void datePickerOffersAWeekAndListsThePickedDay() throws Exception {
    start();
    activity.getDateMenuItem().getActionView().performClick();
    DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
    long day = 24L * 60 * 60 * 1000;
    // The picker starts within a minute of now and ends seven days later, within an hour.
    assertEquals(System.currentTimeMillis(), picker.getDatePicker().getMinDate(), 60_000);
    assertEquals(picker.getDatePicker().getMinDate() + 7 * day, picker.getDatePicker().getMaxDate(), 3_600_000);

    Calendar tomorrow = Calendar.getInstance();
    tomorrow.add(Calendar.DAY_OF_YEAR, 1);
    // Picks tomorrow and confirms, which reloads the feed for that day.
    picker.updateDate(tomorrow.get(Calendar.YEAR), tomorrow.get(Calendar.MONTH), tomorrow.get(Calendar.DAY_OF_MONTH));
    picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    // Tomorrow's three listings in server order. The next check shows their "AMANHÃ" label.
    assertEquals(Arrays.asList("AMC Matrix", "TNT Procurando Nemo", "HBO Jurassic Park"), waitForRows(3));
    assertEquals("AMANHÃ 20:00", text(row(0), R.id.horario));

    // Hour order reverses these three. Since the count stays at three, the waits watch the first
    // row instead.
    shadowOf(activity).clickMenuItem(R.id.action_hour);
    waitFor(() -> rows().get(0).equals("HBO Jurassic Park"));
    assertEquals(Arrays.asList("HBO Jurassic Park", "TNT Procurando Nemo", "AMC Matrix"), rows());
    shadowOf(activity).clickMenuItem(R.id.action_list);
    waitFor(() -> rows().get(0).equals("AMC Matrix"));
    assertEquals(Arrays.asList("AMC Matrix", "TNT Procurando Nemo", "HBO Jurassic Park"), rows());
  }

  @Test
  public void shareAppSendsTheLogoWithTheStoreLink() throws Exception {
    start();
    // FileProvider's per-process folder cache is cleared first, because each test gets a new files
    // folder.
    AppSupport.forgetFileProviderFolders();
    shadowOf(activity).clickMenuItem(R.id.action_share);
    Intent chooser = shadowOf(activity).getNextStartedActivity();
    assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
    Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    assertEquals("image/png", send.getType());
    Uri logo = send.getParcelableExtra(Intent.EXTRA_STREAM);
    assertEquals("com.landetia.filmesnatv.fileprovider", logo.getAuthority());
    assertTrue(send.getStringExtra(Intent.EXTRA_TEXT)
        .endsWith("\nhttps://play.google.com/store/apps/details?id=com.landetia.filmesnatv"));
  }

  @Test
  public void rateOpensTheMarketOrElseTheWebStore() throws Exception {
    start();
    // With activity checking on, an intent that nothing resolves cannot start. The first rate
    // click finds only the web link and opens it; once the market link resolves too, the market is
    // opened.
    shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
    Intent web = new Intent(Intent.ACTION_VIEW,
        Uri.parse("https://play.google.com/store/apps/details?id=com.landetia.filmesnatv"));
    ResolveInfo browser = new ResolveInfo();
    browser.activityInfo = new ActivityInfo();
    browser.activityInfo.packageName = "browser";
    browser.activityInfo.name = "Browser";
    shadowOf(activity.getPackageManager()).addResolveInfoForIntent(web, browser);
    shadowOf(activity).clickMenuItem(R.id.action_rate);
    assertEquals(web.getData(), shadowOf(activity).getNextStartedActivity().getData());

    Intent market = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.landetia.filmesnatv"));
    shadowOf(activity.getPackageManager()).addResolveInfoForIntent(market, browser);
    shadowOf(activity).clickMenuItem(R.id.action_rate);
    assertEquals(market.getData(), shadowOf(activity).getNextStartedActivity().getData());
  }

  @Test
  public void contextMenuRemovesTheRowAndDismisses() throws Exception {
    start();
    // Removing row 0 shifts the other nine up, and the menu closes.
    openMenu(0, R.id.btnRemove);
    assertEquals(FIRST_PAGE.subList(1, 10), rows());
    assertNull(activity.findViewById(R.id.btnRemove));

    // Reopening on the new first row and tapping cancel closes the menu again.
    row(0).findViewById(R.id.btnMore).performClick();
    assertTrue(activity.findViewById(R.id.btnCancel).isShown());
    activity.findViewById(R.id.btnCancel).performClick();
    assertNull(activity.findViewById(R.id.btnCancel));
  }

  @Test
  public void fullMovieSearchesYouTubeAndOnReturnShowsALoadedInterstitial() throws Exception {
    start();
    // Full movie searches YouTube for the title plus "filme completo" under request code 1001.
    openMenu(0, R.id.btnFullMovie);
    org.robolectric.shadows.ShadowActivity.IntentForResult started =
        shadowOf(activity).getNextStartedActivityForResult();
    assertEquals(1001, started.requestCode);
    assertEquals("com.google.android.youtube", started.intent.getPackage());
    assertEquals("Alien filme completo", started.intent.getStringExtra("query"));

    // The private interstitialAd field is read through reflection. After the result comes back it
    // is no longer loaded and the screen is portrait again.
    InterstitialAd interstitial = ReflectionHelpers.getField(activity, "interstitialAd");
    assertTrue(interstitial.isLoaded());
    activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    shadowOf(activity).receiveResult(started.intent, android.app.Activity.RESULT_OK, null);
    assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());
    assertFalse(interstitial.isLoaded());
  }

  @Test
  public void hideChannelStoresItUnfollowedAndDropsItsRows() throws Exception {
    start();
    // Row 1 is TNT. Hiding it stores TNT as unfollowed and drops both TNT rows of the first page:
    // 10 − 2 = 8.
    openMenu(1, R.id.btnHideChannel);
    assertFalse(Canal.isFollowing("TNT"));
    assertEquals("Canal oculto!", latestAlertTitle());
    for (String row : rows()) {
      assertFalse(row, row.startsWith("TNT "));
    }
    assertEquals(8, rows().size());
  }

  @Test
  public void reminderSetsAnAlarmFiveMinutesBeforeTheStart() throws Exception {
    start();
    openMenu(0, R.id.btnReminder);
    AlarmManager alarms = (AlarmManager) activity.getSystemService(Context.ALARM_SERVICE);
    // The expected trigger is today at 23:54, five minutes before the 23:59 start. Parsing today's
    // date yields midnight with zero seconds before the hour and minute are set.
    Calendar start = Calendar.getInstance();
    start.setTime(new SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(
        new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new java.util.Date())));
    start.set(Calendar.HOUR_OF_DAY, 23);
    start.set(Calendar.MINUTE, 54);
    ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarms).getNextScheduledAlarm();
    assertEquals(start.getTimeInMillis(), alarm.getTriggerAtMs());
    // The "codigo" extra is what NotificationPublisher later passes on as "startMovie".
    assertEquals("alien", shadowOf(alarm.operation).getSavedIntent().getStringExtra("codigo"));
    assertEquals("Notificação agendada!", latestAlertTitle());
  }

  @Test
  public void shareMovieOpensTheShareScreenWithTheItem() throws Exception {
    start();
    // Row 1 is Psicose, and the whole FeedItem travels as a serializable extra.
    openMenu(1, R.id.btnShare);
    Intent started = shadowOf(activity).getNextStartedActivity();
    assertEquals(ShareScreenActivity.class.getName(), started.getComponent().getClassName());
    assertEquals("Psicose", ((FeedItem) started.getSerializableExtra("feedItem")).title);
  }

  @Test
  public void otherShowingsSearchesTheFilmsTerm() throws Exception {
    start();
    // Other showings searches the first film's term, so both Alien showings are listed.
    openMenu(0, R.id.btnOtherViews);
    assertEquals(Arrays.asList("HBO Alien", "TNT Alien"), waitForRows(2));
  }

  @Test
  public void likeIsStoredAndCounted() throws Exception {
    start();
    View first = row(0);
    // Liking film a1 stores the like, and its count goes from the server's 90 to 91.
    first.findViewById(R.id.btnLike).performClick();
    idle(1000);
    assertTrue(Feedback.getByVideoId("a1").liked);
    TextSwitcher likes = first.findViewById(R.id.tsLikesCounter);
    assertEquals("91 curtidas", ((TextView) likes.getCurrentView()).getText().toString());

    FeedItem shown = ((FeedAdapter) feed().getAdapter()).getItem(0);
    shadowOf(activity).clickMenuItem(R.id.action_list);
    // The item object is replaced once the reload lands. The stored like then adds one to the
    // fresh server count again, so the row still shows 91.
    waitFor(() -> ((FeedAdapter) feed().getAdapter()).getItem(0) != shown);
    assertEquals("91 curtidas", ((TextView) ((TextSwitcher) row(0).findViewById(R.id.tsLikesCounter))
        .getCurrentView()).getText().toString());
  }

  @Test
  public void channelsScreenPickShowsThatChannelOrReloadsTheFollowedOnes() throws Exception {
    start();
    Intent pick = new Intent("contextMenuReceiver").putExtra("action", R.id.show_channel);
    // Naming a channel lists only AMC's two listings.
    activity.sendBroadcast(new Intent(pick).putExtra("canal", "AMC"));
    assertEquals(Arrays.asList("AMC Matrix", "AMC Ghost"), waitForRows(2));

    activity.onBackPressed();
    waitForRows(10);
    // HBO is unfollowed after loading. A pick with no channel reloads the followed channels, and
    // the client filter then drops every HBO row.
    Canal.save("HBO", false);
    activity.sendBroadcast(new Intent(pick).putExtra("canal", (String) null));
    waitFor(() -> !rows().contains("HBO Alien"));
    assertEquals("TNT Psicose", rows().get(0));
    assertFalse(rows().contains("HBO Casablanca"));
  }

  @Test
  public void notificationTapSearchesTheFilm() throws Exception {
    // The launcher intent with "startMovie", as a tap on a reminder notification builds it.
    Intent tap = RuntimeEnvironment.getApplication().getPackageManager()
        .getLaunchIntentForPackage("com.landetia.filmesnatv").putExtra("startMovie", "alien");
    start(tap);
    assertEquals(Arrays.asList("HBO Alien", "TNT Alien"), waitForRows(2));
  }

  @Test
  public void unreachableServerLeavesTheFeedAsItWas() throws Exception {
    start();
    // With the server stopped, the genre pick fails. The error toast appears and the list keeps
    // the previous first page.
    server.stop();
    pickInDrawer("Terror");
    waitFor(() -> "Não foi possível carregar os filmes.".equals(
        org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
    assertEquals("Não foi possível carregar os filmes.", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    assertEquals(FIRST_PAGE, rows());
  }
}
