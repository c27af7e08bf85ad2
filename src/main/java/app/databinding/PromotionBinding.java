/*
 * View binding for a promotion layout: inflate creates the view tree, and bind looks up the image
 * view and two text views under the root, failing fast when one is absent. No data binding is
 * involved, so the object only holds the four views.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.selrelix.zenneto.ui.font.PretendardTextView;

public final class PromotionBinding implements androidx.viewbinding.ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ImageView ivPromotionImage;

  @NonNull
  public final PretendardTextView tvPromotionContent;

  @NonNull
  public final PretendardTextView tvPromotionTitle;

  public PromotionBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivPromotionImage,
      @NonNull PretendardTextView tvPromotionContent,
      @NonNull PretendardTextView tvPromotionTitle) {
    this.rootView = rootView;
    this.ivPromotionImage = ivPromotionImage;
    this.tvPromotionContent = tvPromotionContent;
    this.tvPromotionTitle = tvPromotionTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PromotionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PromotionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is always inflated with attachToRoot false and then added by hand, so parent must
    // be non-null whenever attachToParent is true.
    View root = inflater.inflate(2131558703, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PromotionBinding bind(@NonNull View rootView) {
    int id;
    // id holds the resource currently being looked up, so breaking out of this block leaves the
    // first missing id in it for the error message.
    missingId: {
      id = 2131362682;
      ImageView ivPromotionImage = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (ivPromotionImage == null) {
        break missingId;
      }

      id = 2131363559;
      PretendardTextView tvPromotionContent = (PretendardTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (tvPromotionContent == null) {
        break missingId;
      }

      id = 2131363560;
      PretendardTextView tvPromotionTitle = (PretendardTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (tvPromotionTitle == null) {
        break missingId;
      }

      // The root is cast to FrameLayout, so a root of another type fails here with
      // ClassCastException.
      return new PromotionBinding((FrameLayout) rootView, ivPromotionImage, tvPromotionContent,
          tvPromotionTitle);
    }
    // Only the first missing view is reported, because the later lookups never run.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
