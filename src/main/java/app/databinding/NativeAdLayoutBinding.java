/*
 * A view binding, not a data binding, for a ConstraintLayout that holds an AdPopcorn SSP native
 * ad, a GfpNativeSimpleAdView and two LinearLayouts. inflate inflates without attaching, adds the
 * root to the parent itself when asked, and then calls bind. bind looks up each required child by
 * resource id and builds the binding only if all of them are found. The fields are fixed at
 * construction, and there is nothing to rebind.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.selrelix.zenneto.R;
import com.igaworks.ssp.part.nativead.AdPopcornSSPNativeAd;
import com.naver.gfpsdk.GfpNativeSimpleAdView;

public final class NativeAdLayoutBinding implements androidx.viewbinding.ViewBinding {
  @NonNull
  public final ConstraintLayout adCl;

  @NonNull
  public final AdPopcornSSPNativeAd adpopcornNativeAd;

  @NonNull
  public final GfpNativeSimpleAdView gfpNativeSimpleAd;

  @NonNull
  public final LinearLayout llAd;

  @NonNull
  public final LinearLayout llNoAd;

  @NonNull
  public final ConstraintLayout rootView;

  public NativeAdLayoutBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout adCl,
      @NonNull AdPopcornSSPNativeAd adpopcornNativeAd,
      @NonNull GfpNativeSimpleAdView gfpNativeSimpleAd, @NonNull LinearLayout llAd,
      @NonNull LinearLayout llNoAd) {
    this.rootView = rootView;
    this.adCl = adCl;
    this.adpopcornNativeAd = adpopcornNativeAd;
    this.gfpNativeSimpleAd = gfpNativeSimpleAd;
    this.llAd = llAd;
    this.llNoAd = llNoAd;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NativeAdLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NativeAdLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false still uses parent for layout params, and it returns the
    // inflated root rather than the parent.
    View root = inflater.inflate(2131558627, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NativeAdLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Any failed lookup breaks past the constructor. id still holds the id of the failed lookup,
    // so the error names the first missing view in lookup order.
    missingId: {
      // The root must be a ConstraintLayout, or this cast throws ClassCastException before any
      // lookup runs.
      ConstraintLayout adCl = (ConstraintLayout) rootView;

      id = R.id.adpopcorn_native_ad;
      AdPopcornSSPNativeAd adpopcornNativeAd = (AdPopcornSSPNativeAd) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (adpopcornNativeAd == null) {
        break missingId;
      }

      id = R.id.gfp_native_simple_ad;
      GfpNativeSimpleAdView gfpNativeSimpleAd = (GfpNativeSimpleAdView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (gfpNativeSimpleAd == null) {
        break missingId;
      }

      id = R.id.ll_ad;
      LinearLayout llAd = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (llAd == null) {
        break missingId;
      }

      id = R.id.ll_no_ad;
      LinearLayout llNoAd = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (llNoAd == null) {
        break missingId;
      }

      return new NativeAdLayoutBinding((ConstraintLayout) rootView, adCl, adpopcornNativeAd,
          gfpNativeSimpleAd, llAd, llNoAd);
    }
    // For example, if ll_ad is absent, the first two lookups pass and id is R.id.ll_ad at the
    // break, so the message ends with that id's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
