/*
 * Abstract binding holder for a podcast main screen that exposes a content LinearLayout, a
 * SwipeRefreshLayout, a NestedScrollView and a top divider view. It has no bindable variables, so
 * it only makes these views reachable as fields. The static factories inflate or bind the numeric
 * layout id through ViewDataBinding with a null component, and a subclass supplies the views to
 * the constructor.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public abstract class MainPodcastBinding extends ViewDataBinding {
  public final LinearLayout mainPodcastContent;

  public final SwipeRefreshLayout mainPodcastRefresh;

  public final NestedScrollView mainPodcastRoot;

  /**
   * Typed as a plain View, so any view type in the layout fits this slot.
   */
  public final View mainPodcastTopDivider;

  public MainPodcastBinding(DataBindingComponent _bindingComponent, View _root,
      LinearLayout mainPodcastContent, SwipeRefreshLayout mainPodcastRefresh,
      NestedScrollView mainPodcastRoot, View mainPodcastTopDivider) {
    // No observable fields are tracked, hence the 0.
    super(_bindingComponent, _root, 0);
    this.mainPodcastContent = mainPodcastContent;
    this.mainPodcastRefresh = mainPodcastRefresh;
    this.mainPodcastRoot = mainPodcastRoot;
    this.mainPodcastTopDivider = mainPodcastTopDivider;
  }

  /**
   * When attachToRoot is true the inflated root is added to root; the returned binding is the same
   * either way.
   */
  public static MainPodcastBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, root, attachToRoot, null);
  }

  public static MainPodcastBinding inflate(LayoutInflater inflater) {
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, null);
  }

  @Deprecated
  public static MainPodcastBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    return ViewDataBinding.<MainPodcastBinding>inflateInternal(inflater, 2131558540, root, attachToRoot, component);
  }

  @Deprecated
  public static MainPodcastBinding inflate(LayoutInflater inflater, Object component) {
    return ViewDataBinding.<MainPodcastBinding>inflateInternal(inflater, 2131558540, null, false, component);
  }

  /**
   * Binds an existing view of this layout rather than inflating a new one.
   */
  public static MainPodcastBinding bind(View view) {
    DataBindingUtil.getDefaultComponent();
    return bind(view, null);
  }

  @Deprecated
  public static MainPodcastBinding bind(View view, Object component) {
    return (MainPodcastBinding)ViewDataBinding.bind(component, view, 2131558540);
  }
}
