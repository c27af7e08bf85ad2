/*
 * Abstract data-binding class for a layout that holds one FragmentContainerView and one
 * MenuHomeFragment variable, and concrete subclasses supply the setter for that variable. Every
 * static inflate and bind overload ends in ViewDataBinding.inflateInternal or ViewDataBinding.bind
 * with the same fixed layout id, then casts the result to this type. The overloads without a
 * component argument fetch the default component and then pass null onward.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;

import com.selrelix.zenneto.ui.menu.MenuHomeFragment;

public abstract class MenuHomeBinding extends ViewDataBinding {
  @NonNull
  public final FragmentContainerView fragmentContainerView;

  /**
   * Backing field that getMenuHomeFragmentV2 returns; the abstract setter's implementation is left
   * to assign it.
   */
  public MenuHomeFragment mMenuHomeFragmentV2;

  public MenuHomeBinding(DataBindingComponent _bindingComponent, View _root,
      FragmentContainerView fragmentContainerView) {
    // The 0 tells the superclass how many observable local fields this binding tracks, so none are
    // watched.
    super(_bindingComponent, _root, 0);
    this.fragmentContainerView = fragmentContainerView;
  }

  public abstract void setMenuHomeFragmentV2(@Nullable MenuHomeFragment menuHomeFragmentV2);

  @Nullable
  public MenuHomeFragment getMenuHomeFragmentV2() {
    return mMenuHomeFragmentV2;
  }

  @NonNull
  public static MenuHomeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, root, attachToRoot, null);
  }

  @Deprecated
  @NonNull
  public static MenuHomeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // The boolean decides whether the inflated view is added to root at once or only uses root for
    // layout parameters.
    return (MenuHomeBinding) ViewDataBinding.inflateInternal(inflater, 2131558515, root, attachToRoot, component);
  }

  @NonNull
  public static MenuHomeBinding inflate(@NonNull LayoutInflater inflater) {
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, null);
  }

  @Deprecated
  @NonNull
  public static MenuHomeBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return (MenuHomeBinding) ViewDataBinding.inflateInternal(inflater, 2131558515, null, false, component);
  }

  /**
   * Wraps a view that is already inflated instead of inflating a new one, and casts the result to
   * this type.
   */
  public static MenuHomeBinding bind(@NonNull View view) {
    DataBindingUtil.getDefaultComponent();
    return bind(view, null);
  }

  @Deprecated
  public static MenuHomeBinding bind(@NonNull View view, @Nullable Object component) {
    return (MenuHomeBinding) ViewDataBinding.bind(component, view, 2131558515);
  }
}
