// Stand-in for androidx.databinding:databinding-adapters (not served by a registry): the android:background adapter
// that bindings call.
package androidx.databinding.adapters;

import android.graphics.drawable.Drawable;
import android.view.View;

public class ViewBindingAdapter {
  public static void setBackground(View view, Drawable drawable) {
    view.setBackground(drawable);
  }
}
