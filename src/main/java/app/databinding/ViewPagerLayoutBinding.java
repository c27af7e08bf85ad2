/*
 * Abstract binding for a screen with a title layout, back and close rows and a ViewPager2. It
 * holds final references to those views and offers static factories that inflate the layout or
 * bind to an existing view. Every factory path reaches ViewDataBinding with one layout constant.
 * The class declares no bound variables, so it has no setters and registers 0 observable fields.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

public abstract class ViewPagerLayoutBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout backLayout;

  @NonNull
  public final LinearLayout closeLayout;

  @NonNull
  public final ConstraintLayout main;

  @NonNull
  public final RelativeLayout titleLayout;

  @NonNull
  public final ViewPager2 viewpager;

  /**
   * Views must arrive in this parameter order. Registers 0 observable fields because nothing is
   * bound to data.
   */
  public ViewPagerLayoutBinding(DataBindingComponent _bindingComponent, View _root,
      LinearLayout backLayout, LinearLayout closeLayout, ConstraintLayout main,
      RelativeLayout titleLayout, ViewPager2 viewpager) {
    super(_bindingComponent, _root, 0);
    this.backLayout = backLayout;
    this.closeLayout = closeLayout;
    this.main = main;
    this.titleLayout = titleLayout;
    this.viewpager = viewpager;
  }

  @NonNull
  public static ViewPagerLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    DataBindingUtil.getDefaultComponent();
    // Delegates with an explicit null component; the DataBindingUtil call before it does not
    // change that argument.
    return inflate(inflater, root, attachToRoot, null);
  }

  @NonNull
  @Deprecated
  public static ViewPagerLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The same layout constant appears in every inflate and bind overload, so a change must reach
    // all of them. With a null root nothing is attached.
    return ViewDataBinding.<ViewPagerLayoutBinding>inflateInternal(inflater, 2131558441, root, attachToRoot, component);
  }

  @NonNull
  public static ViewPagerLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, null);
  }

  @NonNull
  @Deprecated
  public static ViewPagerLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ViewPagerLayoutBinding>inflateInternal(inflater, 2131558441, null, false, component);
  }

  public static ViewPagerLayoutBinding bind(@NonNull View view) {
    DataBindingUtil.getDefaultComponent();
    return bind(view, null);
  }

  @Deprecated
  public static ViewPagerLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // Reuses a view already inflated from this layout. The cast holds only when this layout
    // constant maps to this binding type.
    return (ViewPagerLayoutBinding) ViewDataBinding.bind(component, view, 2131558441);
  }
}
