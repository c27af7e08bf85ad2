/*
 * Holds typed references to a skip image button and a view pager from one inflated layout, plus a
 * slot for the skip click listener. Every static inflate and bind overload ends in one of the two
 * forms that take a component. Those forms hand the layout id to ViewDataBinding and cast the
 * binding it returns to this type. Reading the listener goes through getSkipClick, while storing
 * it is left to the abstract setSkipClick.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

public abstract class OnboardingBinding2 extends ViewDataBinding {
  @NonNull
  public final ImageView onboardingBtnSkip;

  @NonNull
  public final ViewPager onboardingContent;

  public View.OnClickListener mSkipClick;

  public OnboardingBinding2(DataBindingComponent _bindingComponent, View _root,
      ImageView onboardingBtnSkip, ViewPager onboardingContent) {
    // Zero is the number of observable local fields this binding watches, so no field change
    // listeners are set up.
    super(_bindingComponent, _root, 0);
    this.onboardingBtnSkip = onboardingBtnSkip;
    this.onboardingContent = onboardingContent;
  }

  public abstract void setSkipClick(@Nullable View.OnClickListener skipClick);

  @Nullable
  public View.OnClickListener getSkipClick() {
    return mSkipClick;
  }

  @NonNull
  public static OnboardingBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, root, attachToRoot, null);
  }

  @NonNull
  @Deprecated
  public static OnboardingBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The cast throws ClassCastException if the binding created for this layout id is not a
    // subclass of this type.
    return (OnboardingBinding2) ViewDataBinding.inflateInternal(inflater, 2131558538, root, attachToRoot, component);
  }

  @NonNull
  public static OnboardingBinding2 inflate(@NonNull LayoutInflater inflater) {
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, null);
  }

  @NonNull
  @Deprecated
  public static OnboardingBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (OnboardingBinding2) ViewDataBinding.inflateInternal(inflater, 2131558538, null, false, component);
  }

  public static OnboardingBinding2 bind(@NonNull View view) {
    DataBindingUtil.getDefaultComponent();
    return bind(view, null);
  }

  @Deprecated
  public static OnboardingBinding2 bind(@NonNull View view, @Nullable Object component) {
    return (OnboardingBinding2) ViewDataBinding.bind(component, view, 2131558538);
  }
}
