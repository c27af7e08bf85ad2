/*
 * Holds direct references to the child views of a native-ad item layout whose root is a
 * RelativeLayout: a description text, a main image, a title text and a CardView. The inflate
 * overloads inflate the layout and pass its root to bind. bind looks up each child by id and
 * builds the holder only when all four are found, so callers can use the fields without null
 * checks. Nothing is data-bound here; callers fill the views themselves.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.cardview.widget.CardView;

import com.selrelix.zenneto.R;
import com.selrelix.zenneto.ui.font.PretendardMediumTextView;
import com.selrelix.zenneto.ui.font.PretendardTextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemNativeAdBinding implements ViewBinding {
  public final PretendardTextView apsspNativeAdDesc1;

  public final ImageView apsspNativeAdMainImage1;

  public final PretendardMediumTextView apsspNativeAdTitle1;

  public final CardView imageLayout;

  public final RelativeLayout rootView;

  public ItemNativeAdBinding(RelativeLayout rootView,
      PretendardTextView apsspNativeAdDesc1, ImageView apsspNativeAdMainImage1,
      PretendardMediumTextView apsspNativeAdTitle1, CardView imageLayout) {
    this.rootView = rootView;
    this.apsspNativeAdDesc1 = apsspNativeAdDesc1;
    this.apsspNativeAdMainImage1 = apsspNativeAdMainImage1;
    this.apsspNativeAdTitle1 = apsspNativeAdTitle1;
    this.imageLayout = imageLayout;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  public static ItemNativeAdBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ItemNativeAdBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false lets parent supply layout params while the add happens
    // separately below; with attachToParent true, parent must be non-null or addView fails.
    View root = inflater.inflate(2131558448, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ItemNativeAdBinding bind(View rootView) {
    int id;
    // Each id is stored just before its lookup, so a break leaves id holding the first child that
    // was not found; lookups run in the order description, image, title, card.
    missingId: {
      id = R.id.apssp_native_ad_desc_1;
      PretendardTextView apsspNativeAdDesc1 = ViewBindings.findChildViewById(rootView, id);
      if (apsspNativeAdDesc1 == null) {
        break missingId;
      }

      id = R.id.apssp_native_ad_main_image_1;
      ImageView apsspNativeAdMainImage1 = ViewBindings.findChildViewById(rootView, id);
      if (apsspNativeAdMainImage1 == null) {
        break missingId;
      }

      id = R.id.apssp_native_ad_title_1;
      PretendardMediumTextView apsspNativeAdTitle1 = ViewBindings.findChildViewById(rootView, id);
      if (apsspNativeAdTitle1 == null) {
        break missingId;
      }

      id = R.id.image_layout;
      CardView imageLayout = ViewBindings.findChildViewById(rootView, id);
      if (imageLayout == null) {
        break missingId;
      }

      // Casts the root to RelativeLayout, so a root of any other type throws ClassCastException
      // here.
      return new ItemNativeAdBinding((RelativeLayout) rootView, apsspNativeAdDesc1,
          apsspNativeAdMainImage1, apsspNativeAdTitle1, imageLayout);
    }
    // Turns the numeric id into its resource name for the message, e.g. a view tree without the
    // title child fails naming that id rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
