// Stand-in for the YouTube player API's check (the API is not served): SUCCESS when a YouTube app
// is installed, else SERVICE_MISSING.
package com.google.android.youtube.player;

import android.content.Context;
import android.content.pm.PackageManager;

public class YouTubeApiServiceUtil {
  public static YouTubeInitializationResult isYouTubeApiServiceAvailable(Context context) {
    try {
      context.getPackageManager().getPackageInfo("com.google.android.youtube", 0);
      return YouTubeInitializationResult.SUCCESS;
    } catch (PackageManager.NameNotFoundException e) {
      return YouTubeInitializationResult.SERVICE_MISSING;
    }
  }
}
