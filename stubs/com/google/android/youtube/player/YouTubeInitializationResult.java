// Stand-in for the YouTube player API's result (the API is not served): SUCCESS, or a
// user-recoverable SERVICE_MISSING whose error dialog says that the YouTube app is missing.
package com.google.android.youtube.player;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;

public enum YouTubeInitializationResult {
  SUCCESS,
  SERVICE_MISSING;

  public boolean isUserRecoverableError() {
    return this == SERVICE_MISSING;
  }

  public Dialog getErrorDialog(Activity activity, int requestCode) {
    return new AlertDialog.Builder(activity)
        .setMessage("O aplicativo do YouTube não está instalado.")
        .setPositiveButton(android.R.string.ok, null)
        .create();
  }
}
