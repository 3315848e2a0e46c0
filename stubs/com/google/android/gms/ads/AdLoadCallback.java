// Stand-in for the Google Mobile Ads SDK (not served here). No ad network: loads fail.
package com.google.android.gms.ads;

public interface AdLoadCallback<T> {
  int ERROR_CODE_NETWORK_ERROR = 2;

  void onAdLoaded(T ad);

  void onAdFailedToLoad(int errorCode);
}
