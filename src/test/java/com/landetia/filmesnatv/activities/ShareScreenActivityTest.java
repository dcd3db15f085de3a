/*
 * Robolectric tests that start ShareScreenActivity with a FeedItem extra under the key "feedItem"
 * and check what it shows: the card fields, the taps that hide and show the bars, the
 * trailer-and-image variant, and the chooser intent sent by the share button. item() builds a
 * fixed item, start() runs the activity through its lifecycle, and text() reads a label back.
 */
package com.landetia.filmesnatv.activities;

import static com.landetia.filmesnatv.AppSupport.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextSwitcher;
import android.widget.TextView;

import com.landetia.filmesnatv.FeedItem;
import com.landetia.filmesnatv.R;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ShareScreenActivityTest {

  /**
   * Leaves youtubeId, youtubeTitle and imageUrl unset, so the activity shows the plain card with
   * its synopsis; likesCount 2 and liked true decide the counter text and the heart icon.
   */
  private static FeedItem item() {
    FeedItem item = new FeedItem();
    item.videoId = "v1";
    item.channel = "HBO";
    item.title = "Alien";
    item.synopsis = "Uma tripulação encontra uma criatura.";
    item.genre = "Terror";
    item.time = "21:30";
    item.likesCount = 2;
    item.liked = true;
    return item;
  }

  private static ShareScreenActivity start(FeedItem item) {
    Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShareScreenActivity.class)
        .putExtra("feedItem", item);
    // setup() drives create, start and resume, so every view is bound before a test reads it.
    return Robolectric.buildActivity(ShareScreenActivity.class, intent).setup().get();
  }

  private static String text(ShareScreenActivity activity, int id) {
    // Casts straight to TextView, so the id must name a TextView or the cast throws.
    return ((TextView) activity.findViewById(id)).getText().toString();
  }

  @Test
  public void showsTheCardAndTogglesItsControls() {
    ShareScreenActivity activity = start(item());
    assertEquals(View.VISIBLE, activity.findViewById(R.id.ivSearch).getVisibility());
    assertEquals(View.GONE, activity.findViewById(R.id.ivFeedCenter).getVisibility());
    assertEquals("Alien", text(activity, R.id.ivTitulo));
    assertEquals("HBO", text(activity, R.id.canal));
    assertEquals("21:30", text(activity, R.id.horario));
    assertEquals("Gênero: Terror", text(activity, R.id.ivGenero));
    assertEquals(View.VISIBLE, activity.findViewById(R.id.ivSinopse).getVisibility());
    assertEquals(View.GONE, activity.findViewById(R.id.ivTituloYoutube).getVisibility());
    TextSwitcher likes = activity.findViewById(R.id.tsLikesCounter);
    // A TextSwitcher holds two TextViews and getCurrentView returns the one on screen; likesCount
    // 2 gives "2 curtidas".
    assertEquals("2 curtidas", ((TextView) likes.getCurrentView()).getText().toString());
    // The shadow reports which resource the drawable was inflated from, so this checks that liked
    // = true chose the red heart.
    assertEquals(R.drawable.ic_heart_red,
        shadowOf(((android.widget.ImageButton) activity.findViewById(R.id.btnLike)).getDrawable())
            .getCreatedFromResId());

    // The first tap on the card hides both the action bar and the control bar; the idle call lets
    // posted work finish before the check.
    activity.findViewById(R.id.card_view).performClick();
    idle(500);
    assertFalse(activity.getSupportActionBar().isShowing());
    assertEquals(View.GONE, activity.findViewById(R.id.fullscreen_content_controls).getVisibility());
    // A second tap restores both bars, so the card toggles them rather than only hiding them.
    activity.findViewById(R.id.card_view).performClick();
    idle(500);
    assertTrue(activity.getSupportActionBar().isShowing());
    assertEquals(View.VISIBLE, activity.findViewById(R.id.fullscreen_content_controls).getVisibility());
  }

  @Test
  public void youtubeSuggestionAndImageReplaceSynopsisAndText() {
    FeedItem item = item();
    // Setting a trailer id and title makes the trailer line replace the synopsis, and setting an
    // image URL shows the centre image in place of the search icon.
    item.youtubeId = "abc";
    item.youtubeTitle = "Alien - trailer";
    item.imageUrl = "file:///android_asset/none.png";
    ShareScreenActivity activity = start(item);
    assertEquals("Sugestão Youtube: Alien - trailer", text(activity, R.id.ivTituloYoutube));
    assertEquals(View.GONE, activity.findViewById(R.id.ivSinopse).getVisibility());
    assertEquals(View.VISIBLE, activity.findViewById(R.id.ivFeedCenter).getVisibility());
    assertEquals(View.GONE, activity.findViewById(R.id.ivSearch).getVisibility());
  }

  @Test
  public void shareButtonSendsACardPngWithSynopsisAndStoreLink() {
    ShareScreenActivity activity = start(item());
    com.landetia.filmesnatv.AppSupport.forgetFileProviderFolders();
    activity.findViewById(R.id.dummy_button).performClick();
    idle(600);

    // Sharing starts a chooser, and the actual send intent is wrapped inside it as EXTRA_INTENT.
    Intent chooser = shadowOf(activity).getNextStartedActivity();
    assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
    Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    assertEquals("image/png", send.getType());
    Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
    assertEquals("com.landetia.filmesnatv.fileprovider", uri.getAuthority());
    // The URI path begins with "/images/", and its last segment names a file under
    // filesDir/images; a non-zero length shows that the card was written to disk as an image.
    assertTrue(uri.getPath().startsWith("/images/"));
    File saved = new File(new File(activity.getFilesDir(), "images"), uri.getLastPathSegment());
    assertTrue(saved.length() > 0);
    // The shared text is the synopsis, then a newline, then the app's store link.
    assertEquals("Uma tripulação encontra uma criatura.\n"
            + "https://play.google.com/store/apps/details?id=com.landetia.filmesnatv",
        send.getStringExtra(Intent.EXTRA_TEXT));
  }
}
