// Stand-in for the ad SDK's listener (the SDK is not served): the callbacks the app overrides.
// onAdLoaded reports a load, onAdClosed a closed ad.
package com.google.android.gms.ads;

public abstract class AdListener {
  public void onAdLoaded() {
  }

  public void onAdOpened() {
  }

  public void onAdClosed() {
  }

  public void onAdLeftApplication() {
  }

  public void onAdFailedToLoad(int errorCode) {
  }
}
