// Stand-in for androidx.databinding:databinding-adapters (not served by a registry): the android:text adapter that
// bindings call; it leaves the view alone when the text is unchanged, so a cursor or selection is kept.
package androidx.databinding.adapters;

import android.widget.TextView;

public class TextViewBindingAdapter {
  public static void setText(TextView view, CharSequence text) {
    CharSequence oldText = view.getText();
    if (text == oldText || (text == null && oldText.length() == 0)) {
      return;
    }
    if (text != null && oldText != null && text.toString().equals(oldText.toString())) {
      return;
    }
    view.setText(text);
  }
}
