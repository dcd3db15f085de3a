package com.landetia.filmesnatv;

import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.os.Looper;
import android.support.v4.content.FileProvider;

import java.io.IOException;
import java.nio.file.Path;
import java.time.Duration;
import java.util.Map;
import java.util.function.BooleanSupplier;

import listings.ListingsServer;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

/** Starts the listings replacement where the app looks for it, and waits on the main looper. */
public class AppSupport {

  public static ListingsServer startListings(Path dataFile) throws IOException {
    Uri url = Uri.parse(RuntimeEnvironment.getApplication().getString(R.string.listings_url));
    return new ListingsServer(dataFile, url.getPort());
  }

  /**
   * FileProvider keeps each authority's folders for the life of the process, and this host gives
   * each test a new files folder: forget the last test's.
   */
  public static void forgetFileProviderFolders() {
    ReflectionHelpers.<Map<?, ?>>getStaticField(FileProvider.class, "sCache").clear();
  }

  public static void idle(long millis) {
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
  }

  /** Runs the main looper until the condition holds, for ten seconds at most. */
  public static void waitFor(BooleanSupplier condition) throws InterruptedException {
    long deadline = System.currentTimeMillis() + 10_000;
    while (!condition.getAsBoolean() && System.currentTimeMillis() < deadline) {
      shadowOf(Looper.getMainLooper()).idle();
      Thread.sleep(20);
    }
    shadowOf(Looper.getMainLooper()).idle();
  }
}
