/*
 * Wraps the act_profile layout in a data binding with one view field. Each inflate and bind
 * overload ends in ViewDataBinding.inflateInternal or ViewDataBinding.bind, with a null component
 * on the non-deprecated paths. The result is cast to this type, so a view that is not bound to
 * this class fails at the cast.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.selrelix.zenneto.R;

/**
 * Binding for R.layout.act_profile. It exposes only the ConstraintLayout main and has no
 * variables.
 */
public abstract class MainLayoutBinding extends ViewDataBinding {
  public final ConstraintLayout main;

  public MainLayoutBinding(DataBindingComponent _bindingComponent, View _root,
      ConstraintLayout main) {
    // The 0 tells the base class there are no observable fields to track.
    super(_bindingComponent, _root, 0);
    this.main = main;
  }

  @NonNull
  public static MainLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The returned default component is discarded, and the overload below is called with null.
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, root, attachToRoot, null);
  }

  @NonNull
  @Deprecated
  public static MainLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (MainLayoutBinding) ViewDataBinding.inflateInternal(inflater, R.layout.act_profile, root, attachToRoot, component);
  }

  @NonNull
  public static MainLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    DataBindingUtil.getDefaultComponent();
    // Passing null as the component selects the overload that inflates with no parent and without
    // attaching.
    return inflate(inflater, null);
  }

  @NonNull
  @Deprecated
  public static MainLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (MainLayoutBinding) ViewDataBinding.inflateInternal(inflater, R.layout.act_profile, null, false, component);
  }

  public static MainLayoutBinding bind(@NonNull View view) {
    DataBindingUtil.getDefaultComponent();
    // This binds a view that was already inflated from act_profile instead of inflating a new one.
    return bind(view, null);
  }

  @Deprecated
  public static MainLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    return (MainLayoutBinding)ViewDataBinding.bind(component, view, R.layout.act_profile);
  }
}
