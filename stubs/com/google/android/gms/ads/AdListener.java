// Stand-in for the ad SDK's listener (the SDK is not served): the callbacks the app overrides,
// under the names it calls them. a() reports a load, c() a closed ad.
package com.google.android.gms.ads;

public abstract class AdListener {
  public void a() {
  }

  public void b() {
  }

  public void c() {
  }

  public void d() {
  }

  public void onAdFailedToLoad(int errorCode) {
  }
}
