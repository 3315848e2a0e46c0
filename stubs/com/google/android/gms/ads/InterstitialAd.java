// Stand-in for the Google Mobile Ads SDK (not served here). No ad network: loads fail.
package com.google.android.gms.ads;

import android.app.Activity;
import android.content.Context;

public final class InterstitialAd {
  private InterstitialAd() {
  }

  public static void load(Context context, AdLoadCallback<InterstitialAd> callback) {
    callback.onAdFailedToLoad(AdLoadCallback.ERROR_CODE_NETWORK_ERROR);
  }

  public void show(Activity activity) {
  }
}
