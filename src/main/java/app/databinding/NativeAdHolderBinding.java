/*
 * Declares the binding for a native ad holder layout: two ad views from different ad libraries and
 * two linear layouts, with static factories that inflate the layout or bind an existing view.
 * Every factory ends in ViewDataBinding's inflateInternal or bind with one layout resource, which
 * supplies the concrete subclass.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;

import com.igaworks.ssp.part.nativead.AdPopcornSSPNativeAd;
import com.naver.gfpsdk.GfpNativeSimpleAdView;

public abstract class NativeAdHolderBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout adpopconHolderLayout;

  @NonNull
  public final AdPopcornSSPNativeAd adpopcornNativeAd;

  @NonNull
  public final GfpNativeSimpleAdView gfpNativeSimpleAd;

  @NonNull
  public final LinearLayout llNoAd;

  public NativeAdHolderBinding(DataBindingComponent _bindingComponent, View _root,
      LinearLayout adpopconHolderLayout, AdPopcornSSPNativeAd adpopcornNativeAd,
      GfpNativeSimpleAdView gfpNativeSimpleAd, LinearLayout llNoAd) {
    // Zero observable local fields: this binding never listens for property changes and only holds
    // the four views passed in.
    super(_bindingComponent, _root, 0);
    this.adpopconHolderLayout = adpopconHolderLayout;
    this.adpopcornNativeAd = adpopcornNativeAd;
    this.gfpNativeSimpleAd = gfpNativeSimpleAd;
    this.llNoAd = llNoAd;
  }

  @NonNull
  public static NativeAdHolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The fetched default component is unused; null is what reaches the deprecated overload.
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, root, attachToRoot, null);
  }

  @NonNull
  @Deprecated
  public static NativeAdHolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root, when non-null, supplies layout parameters, and the new view is added to it only when
    // attachToRoot is true.
    return (NativeAdHolderBinding) ViewDataBinding.inflateInternal(inflater, 2131558629, root, attachToRoot, component);
  }

  @NonNull
  public static NativeAdHolderBinding inflate(@NonNull LayoutInflater inflater) {
    DataBindingUtil.getDefaultComponent();
    // Inflates with no parent and leaves the view detached.
    return inflate(inflater, null);
  }

  @NonNull
  @Deprecated
  public static NativeAdHolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (NativeAdHolderBinding) ViewDataBinding.inflateInternal(inflater, 2131558629, null, false, component);
  }

  public static NativeAdHolderBinding bind(@NonNull View view) {
    DataBindingUtil.getDefaultComponent();
    return bind(view, null);
  }

  @Deprecated
  public static NativeAdHolderBinding bind(@NonNull View view, @Nullable Object component) {
    // Maps an already inflated view tree into the binding for this layout instead of inflating a
    // new one.
    return (NativeAdHolderBinding) ViewDataBinding.bind(component, view, 2131558629);
  }
}
