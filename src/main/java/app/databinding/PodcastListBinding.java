/*
 * Gives typed access to a RecyclerView and a LinearLayout of a list layout. Static factories
 * inflate that layout or wrap an existing root view, and each one ends in the library with one
 * layout id constant. There are no variables, so nothing is bound beyond view lookup.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class PodcastListBinding extends ViewDataBinding {
  public final RecyclerView podcastListContent;

  public final LinearLayout podcastListSort;

  public PodcastListBinding(DataBindingComponent _bindingComponent, View _root,
      RecyclerView podcastListContent, LinearLayout podcastListSort) {
    // The trailing 0 is the local field count; no observable fields are tracked.
    super(_bindingComponent, _root, 0);
    this.podcastListContent = podcastListContent;
    this.podcastListSort = podcastListSort;
  }

  public static PodcastListBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    DataBindingUtil.getDefaultComponent();
    // Forwards with a null component; attachToRoot decides whether the new view joins root.
    return inflate(inflater, root, attachToRoot, null);
  }

  @Deprecated
  public static PodcastListBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    // The library creates the concrete binding registered for this layout id, and this overload
    // returns it cast to this type.
    return (PodcastListBinding) ViewDataBinding.inflateInternal(inflater, 2131558510, root, attachToRoot, component);
  }

  public static PodcastListBinding inflate(LayoutInflater inflater) {
    DataBindingUtil.getDefaultComponent();
    // With a null parent the root is inflated detached and without parent layout params.
    return inflate(inflater, null);
  }

  @Deprecated
  public static PodcastListBinding inflate(LayoutInflater inflater,
      Object component) {
    return (PodcastListBinding) ViewDataBinding.inflateInternal(inflater, 2131558510, null, false, component);
  }

  public static PodcastListBinding bind(View view) {
    DataBindingUtil.getDefaultComponent();
    // The view must be the root of this layout for the mapping to find both children.
    return bind(view, null);
  }

  @Deprecated
  public static PodcastListBinding bind(View view, Object component) {
    // Passes the component object through unchanged.
    return (PodcastListBinding) ViewDataBinding.bind(component, view, 2131558510);
  }
}
