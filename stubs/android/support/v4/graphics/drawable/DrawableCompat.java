// Stand-in for the old support library's DrawableCompat, which ratingdialog 1.0.8 calls: hands on
// to AndroidX's DrawableCompat.
package android.support.v4.graphics.drawable;

import android.graphics.drawable.Drawable;

public final class DrawableCompat {
  public static void setTint(Drawable drawable, int tint) {
    androidx.core.graphics.drawable.DrawableCompat.setTint(drawable, tint);
  }
}
