/*
 * Holds typed references to the views of one data-bound layout: two LinearLayouts, an
 * AdPopcornSSPNativeAd, a GfpNativeSimpleAdView and an included layout exposed as an
 * ItemNativeAdBinding. Every inflate and bind factory ends in a ViewDataBinding call with one
 * fixed layout id, and the instance it returns is cast to this abstract type. The class declares
 * no binding variables.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.igaworks.ssp.part.nativead.AdPopcornSSPNativeAd;
import com.naver.gfpsdk.GfpNativeSimpleAdView;

public abstract class AdPopcornNativeAdBinding extends androidx.databinding.ViewDataBinding {
  @NonNull
  public final LinearLayout adpopconHolderLayout;

  @NonNull
  public final AdPopcornSSPNativeAd adpopcornNativeAd;

  /**
   * A nested binding object rather than a View; its views are reached through its own fields.
   */
  @NonNull
  public final ItemNativeAdBinding adpopcornNativeAdView;

  @NonNull
  public final GfpNativeSimpleAdView gfpNativeSimpleAd;

  @NonNull
  public final LinearLayout llNoAd;

  public AdPopcornNativeAdBinding(androidx.databinding.DataBindingComponent _bindingComponent, View _root,
      LinearLayout adpopconHolderLayout, AdPopcornSSPNativeAd adpopcornNativeAd,
      ItemNativeAdBinding adpopcornNativeAdView, GfpNativeSimpleAdView gfpNativeSimpleAd,
      LinearLayout llNoAd) {
    // The trailing 0 tells ViewDataBinding that this binding has no observable fields to watch.
    super(_bindingComponent, _root, 0);
    this.adpopconHolderLayout = adpopconHolderLayout;
    this.adpopcornNativeAd = adpopcornNativeAd;
    this.adpopcornNativeAdView = adpopcornNativeAdView;
    this.gfpNativeSimpleAd = gfpNativeSimpleAd;
    this.llNoAd = llNoAd;
  }

  @NonNull
  public static AdPopcornNativeAdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Forwards to the four-argument overload with a null component.
    androidx.databinding.DataBindingUtil.getDefaultComponent();
    return inflate(inflater, root, attachToRoot, null);
  }

  @NonNull
  @Deprecated
  public static AdPopcornNativeAdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // All factories in this class pass the same layout id, so inflate and bind produce the same
    // binding type.
    return (AdPopcornNativeAdBinding) androidx.databinding.ViewDataBinding.inflateInternal(inflater, 2131558628, root, attachToRoot, component);
  }

  @NonNull
  public static AdPopcornNativeAdBinding inflate(@NonNull LayoutInflater inflater) {
    androidx.databinding.DataBindingUtil.getDefaultComponent();
    return inflate(inflater, null);
  }

  @NonNull
  @Deprecated
  public static AdPopcornNativeAdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (AdPopcornNativeAdBinding) androidx.databinding.ViewDataBinding.inflateInternal(inflater, 2131558628, null, false, component);
  }

  /**
   * Binds an already inflated view instead of inflating one; the view should be the root of this
   * class's layout.
   */
  public static AdPopcornNativeAdBinding bind(@NonNull View view) {
    androidx.databinding.DataBindingUtil.getDefaultComponent();
    return bind(view, null);
  }

  @Deprecated
  public static AdPopcornNativeAdBinding bind(@NonNull View view, @Nullable Object component) {
    return (AdPopcornNativeAdBinding) androidx.databinding.ViewDataBinding.bind(component, view, 2131558628);
  }
}
