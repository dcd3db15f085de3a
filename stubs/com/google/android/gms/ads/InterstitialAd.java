// Stand-in for the ad SDK's interstitial (the SDK is not served): loadAd marks one loaded and
// reports it to the listener's onAdLoaded on the main thread; isLoaded tells whether one is
// loaded; show uses it up and reports it closed through the listener's onAdClosed. Nothing is
// fetched.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd {
  private AdListener adListener;
  private boolean loaded;

  public InterstitialAd(Context context) {
  }

  /** No ad network is reached, so the unit is not used. */
  public void setAdUnitId(String adUnitId) {
  }

  public void setAdListener(AdListener adListener) {
    this.adListener = adListener;
  }

  public void loadAd(AdRequest adRequest) {
    new Handler(Looper.getMainLooper()).post(new Runnable() {
      @Override
      public void run() {
        loaded = true;
        if (adListener != null) {
          adListener.onAdLoaded();
        }
      }
    });
  }

  public boolean isLoaded() {
    return loaded;
  }

  public void show() {
    if (!loaded) {
      return;
    }
    loaded = false;
    if (adListener != null) {
      adListener.onAdClosed();
    }
  }
}
