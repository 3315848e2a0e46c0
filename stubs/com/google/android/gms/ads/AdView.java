// Stand-in for the Google Mobile Ads SDK (not served here). No ad network: loads fail.
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/** A banner: it keeps its size's room in the layout. */
public final class AdView extends View {
  public AdView(Context context, AdSize adSize) {
    super(context);
    float density = context.getResources().getDisplayMetrics().density;
    setLayoutParams(new ViewGroup.LayoutParams(
        (int) (adSize.width * density), (int) (adSize.height * density)));
  }

  /** No network here: the banner stays empty. */
  public void loadAd() {
  }
}
