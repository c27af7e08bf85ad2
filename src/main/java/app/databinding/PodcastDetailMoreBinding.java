/*
 * Declares a binding with one image view and one click-listener variable. The setter is abstract
 * so the concrete binding can store the listener, mark it dirty and schedule a rebind. The inflate
 * and bind factories create that binding from one fixed layout id.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

public abstract class PodcastDetailMoreBinding extends ViewDataBinding {
  /**
   * Holds the listener last passed to setMoreClick; it starts null, and getMoreClick reads it
   * back.
   */
  public OnClickListener mMoreClick;

  public final ImageView itemPodcastDetailMore;

  public PodcastDetailMoreBinding(DataBindingComponent _bindingComponent, View _root,
      ImageView itemPodcastDetailMore) {
    // 0 observable local fields: the listener is a plain variable, tracked by dirty flags in the
    // implementation rather than by observation.
    super(_bindingComponent, _root, 0);
    this.itemPodcastDetailMore = itemPodcastDetailMore;
  }

  /**
   * Implementations store the listener and schedule a rebind, so the listener reaches the view on
   * the next binding pass.
   */
  public abstract void setMoreClick(OnClickListener moreClick);

  public OnClickListener getMoreClick() {
    return mMoreClick;
  }

  public static PodcastDetailMoreBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, root, attachToRoot, null);
  }

  @Deprecated
  public static PodcastDetailMoreBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    // All factories in this class share this layout id.
    return (PodcastDetailMoreBinding) ViewDataBinding.inflateInternal(inflater, 2131558658, root, attachToRoot, component);
  }

  public static PodcastDetailMoreBinding inflate(LayoutInflater inflater) {
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, null);
  }

  @Deprecated
  public static PodcastDetailMoreBinding inflate(LayoutInflater inflater,
      Object component) {
    return (PodcastDetailMoreBinding) ViewDataBinding.inflateInternal(inflater, 2131558658, null, false, component);
  }

  public static PodcastDetailMoreBinding bind(View view) {
    DataBindingUtil.getDefaultComponent();
    return bind(view, null);
  }

  @Deprecated
  public static PodcastDetailMoreBinding bind(View view, Object component) {
    return (PodcastDetailMoreBinding) ViewDataBinding.bind(component, view, 2131558658);
  }
}
