/*
 * Abstract binding for a layout holding a RecyclerView and an included title layout. The title is
 * exposed as its own CommonTitleBlackTextBinding rather than as a view. One variable, a back-click
 * listener, is written to mBackClickListener by the subclass's setter and read back by
 * getBackClickListener. Static factories inflate or wrap the layout through the library, using one
 * layout id constant.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class PodcastListWithTitleBinding extends ViewDataBinding {
  public final RecyclerView podcastListContent;

  /**
   * A nested binding, so its views are reached through it, for example
   * podcastListTitle.commonTitleBlackTextTopBack.
   */
  public final CommonTitleBlackTextBinding podcastListTitle;

  /**
   * Written by the subclass setter and read both by getBackClickListener and during the subclass's
   * binding pass.
   */
  public View.OnClickListener mBackClickListener;

  public PodcastListWithTitleBinding(DataBindingComponent _bindingComponent, View _root,
      RecyclerView podcastListContent,
      CommonTitleBlackTextBinding podcastListTitle) {
    // Unlike the other bindings here, this passes a local field count of 1 to the base binding.
    super(_bindingComponent, _root, 1);
    this.podcastListContent = podcastListContent;
    this.podcastListTitle = podcastListTitle;
  }

  /**
   * The subclass stores the listener, marks it dirty and schedules a rebind, so the title is
   * updated on the next pass.
   */
  public abstract void setBackClickListener(View.OnClickListener backClickListener);

  public View.OnClickListener getBackClickListener() {
    return mBackClickListener;
  }

  public static PodcastListWithTitleBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    DataBindingUtil.getDefaultComponent();
    // Forwards with a null component; attachToRoot decides whether the view joins root.
    return inflate(inflater, root, attachToRoot, null);
  }

  @Deprecated
  public static PodcastListWithTitleBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    // The library inflates the layout, including the nested title, and returns the concrete
    // binding.
    return (PodcastListWithTitleBinding) ViewDataBinding.inflateInternal(inflater, 2131558543, root, attachToRoot, component);
  }

  public static PodcastListWithTitleBinding inflate(LayoutInflater inflater) {
    DataBindingUtil.getDefaultComponent();
    // A null parent leaves the view detached.
    return inflate(inflater, null);
  }

  @Deprecated
  public static PodcastListWithTitleBinding inflate(LayoutInflater inflater,
      Object component) {
    return (PodcastListWithTitleBinding) ViewDataBinding.inflateInternal(inflater, 2131558543, null, false, component);
  }

  public static PodcastListWithTitleBinding bind(View view) {
    DataBindingUtil.getDefaultComponent();
    // Expects the root of this layout; the included title is mapped from inside it.
    return bind(view, null);
  }

  @Deprecated
  public static PodcastListWithTitleBinding bind(View view,
      Object component) {
    return (PodcastListWithTitleBinding) ViewDataBinding.bind(component, view, 2131558543);
  }
}
