/*
 * View binding for a FrameLayout root that holds one nested native-ad layout. inflate builds the
 * view tree without attaching it, adds it to the parent only when asked, then hands it to bind.
 * bind looks up the adLayout child, wraps it in its own binding and casts the root to FrameLayout.
 * If the child is absent, bind throws a NullPointerException naming the resource.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selrelix.zenneto.R;

public final class AdContainerBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final AdPopcornNativeAdBinding adLayout;

  public AdContainerBinding(@NonNull FrameLayout rootView, @NonNull AdPopcornNativeAdBinding adLayout) {
    this.rootView = rootView;
    this.adLayout = adLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdContainerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so the parent only supplies layout params, and attaching
    // happens in the next step. With attachToParent true and a null parent, the addView call
    // throws.
    View root = inflater.inflate(2131558509, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdContainerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.adLayout;
      View adLayout = ViewBindings.findChildViewById(rootView, id);
      if (adLayout == null) {
        break missingId;
      }
      AdPopcornNativeAdBinding binding_adLayout = AdPopcornNativeAdBinding.bind(adLayout);

      return new AdContainerBinding((FrameLayout) rootView, binding_adLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
