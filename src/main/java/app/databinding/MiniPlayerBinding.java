/*
 * Gives typed access to a layout whose only named view is a CommonPlayerView, exposed as
 * miniPlayer, built on ViewDataBinding. Callers inflate it with one of the inflate overloads or
 * wrap an already inflated view with bind. The plain overloads pass a null component to their
 * deprecated twins, and every path uses the same integer layout id.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.selrelix.zenneto.ui.common.view.CommonPlayerView;

public abstract class MiniPlayerBinding extends ViewDataBinding {
  public final CommonPlayerView miniPlayer;

  public MiniPlayerBinding(DataBindingComponent _bindingComponent, View _root,
      CommonPlayerView miniPlayer) {
    super(_bindingComponent, _root, 0);
    this.miniPlayer = miniPlayer;
  }

  public static MiniPlayerBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, root, attachToRoot, null);
  }

  @Deprecated
  public static MiniPlayerBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    return (MiniPlayerBinding) ViewDataBinding.inflateInternal(inflater, 2131558545, root, attachToRoot, component);
  }

  public static MiniPlayerBinding inflate(LayoutInflater inflater) {
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, null);
  }

  @Deprecated
  public static MiniPlayerBinding inflate(LayoutInflater inflater,
      Object component) {
    // A null parent and a false attach flag leave the inflated view detached and without layout
    // params from a container, so the caller must add it somewhere.
    return (MiniPlayerBinding) ViewDataBinding.inflateInternal(inflater, 2131558545, null, false, component);
  }

  public static MiniPlayerBinding bind(View view) {
    DataBindingUtil.getDefaultComponent();
    return bind(view, null);
  }

  @Deprecated
  public static MiniPlayerBinding bind(View view, Object component) {
    return (MiniPlayerBinding) ViewDataBinding.bind(component, view, 2131558545);
  }
}
