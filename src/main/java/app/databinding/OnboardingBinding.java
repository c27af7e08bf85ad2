/*
 * Declares the binding for an onboarding screen with two image views, a background and a content
 * image, plus static factories that inflate the layout or bind an existing view. Concrete
 * subclasses such as OnboardingImageBinding map the views and pass them to the constructor.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;

public abstract class OnboardingBinding extends ViewDataBinding {
  public OnboardingBinding(DataBindingComponent _bindingComponent, View _root,
      ImageView onboardingBackground, ImageView onboardingImageContent) {
    // Passes zero observable fields; the final image fields are then assigned exactly once, after
    // super returns.
    super(_bindingComponent, _root, 0);
    this.onboardingBackground = onboardingBackground;
    this.onboardingImageContent = onboardingImageContent;
  }

  public final ImageView onboardingBackground;

  public final ImageView onboardingImageContent;

  @NonNull
  public static OnboardingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The default component is discarded and null is passed on.
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, root, attachToRoot, null);
  }

  @NonNull
  @Deprecated
  public static OnboardingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root, when non-null, supplies layout parameters; the view joins it only if attachToRoot is
    // true.
    return (OnboardingBinding) ViewDataBinding.inflateInternal(inflater, 2131558539, root, attachToRoot, component);
  }

  @NonNull
  public static OnboardingBinding inflate(@NonNull LayoutInflater inflater) {
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, null);
  }

  @NonNull
  @Deprecated
  public static OnboardingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (OnboardingBinding) ViewDataBinding.inflateInternal(inflater, 2131558539, null, false, component);
  }

  public static OnboardingBinding bind(@NonNull View view) {
    DataBindingUtil.getDefaultComponent();
    return bind(view, null);
  }

  @Deprecated
  public static OnboardingBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds an already inflated view tree of this layout rather than inflating a new one.
    return (OnboardingBinding) ViewDataBinding.bind(component, view, 2131558539);
  }
}
