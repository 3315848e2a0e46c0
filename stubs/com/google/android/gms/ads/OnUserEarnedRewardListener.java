// Stand-in for the Google Mobile Ads SDK (not served here). No ad network: loads fail.
package com.google.android.gms.ads;

public interface OnUserEarnedRewardListener {
  void onUserEarnedReward();
}
