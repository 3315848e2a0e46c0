// Stand-in for the Google Mobile Ads SDK (not served here). No ad network: loads fail.
package com.google.android.gms.ads;

import android.content.Context;

public final class AdSize {
  final int width;
  final int height;

  private AdSize(int width, int height) {
    this.width = width;
    this.height = height;
  }

  /** A banner across width dp, an eighth of that high but between 50 and 90 dp. */
  public static AdSize getCurrentOrientationAnchoredAdaptiveBannerAdSize(Context context, int width) {
    return new AdSize(width, Math.max(50, Math.min(90, width / 8)));
  }
}
