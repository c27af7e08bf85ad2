/*
 * Abstract binding holder for a thumbnail-edit item: an image view plus delete and expand buttons
 * held as FrameLayouts. It has no bindable variables; callers reach the three views through the
 * fields and attach behaviour themselves. Instances come from the static inflate and bind methods,
 * which pass a null component down to ViewDataBinding along with the numeric layout id.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

public abstract class ItemThumbEditBinding extends ViewDataBinding {
  public final FrameLayout btnDelete;

  public final FrameLayout btnExpand;

  public final ImageView ivThumb;

  public ItemThumbEditBinding(DataBindingComponent _bindingComponent, View _root,
      FrameLayout btnDelete, FrameLayout btnExpand, ImageView ivThumb) {
    // The 0 means no observable fields are tracked for this layout.
    super(_bindingComponent, _root, 0);
    this.btnDelete = btnDelete;
    this.btnExpand = btnExpand;
    this.ivThumb = ivThumb;
  }

  public static ItemThumbEditBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, root, attachToRoot, null);
  }

  /**
   * Inflates with no parent and no attach, so the caller adds the root where it belongs.
   */
  public static ItemThumbEditBinding inflate(LayoutInflater inflater) {
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, null);
  }

  @Deprecated
  public static ItemThumbEditBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    return ViewDataBinding.<ItemThumbEditBinding>inflateInternal(inflater, 2131558630, root, attachToRoot, component);
  }

  @Deprecated
  public static ItemThumbEditBinding inflate(LayoutInflater inflater,
      Object component) {
    return ViewDataBinding.<ItemThumbEditBinding>inflateInternal(inflater, 2131558630, null, false, component);
  }

  /**
   * Wraps a view already inflated from this layout instead of inflating a new one.
   */
  public static ItemThumbEditBinding bind(View view) {
    DataBindingUtil.getDefaultComponent();
    return bind(view, null);
  }

  @Deprecated
  public static ItemThumbEditBinding bind(View view, Object component) {
    return (ItemThumbEditBinding)ViewDataBinding.bind(component, view, 2131558630);
  }
}
