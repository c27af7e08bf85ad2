/*
 * Gives typed access to a pager screen made of a ViewPager2 content area, a TabLayout and an
 * included title binding, plus one bound back-click listener. A subclass stores the listener and
 * the getter returns it. Every factory resolves to the same layout id, either inflating a new tree
 * or binding one that already exists.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

public abstract class PodcastPagerBinding extends ViewDataBinding {
  public final ViewPager2 podcastPagerContent;

  public final TabLayout podcastPagerTab;

  public final CommonTitleBlackTextBinding podcastPagerTitle;

  public View.OnClickListener mBackClickListener;

  public PodcastPagerBinding(DataBindingComponent _bindingComponent, View _root,
      ViewPager2 podcastPagerContent, TabLayout podcastPagerTab,
      CommonTitleBlackTextBinding podcastPagerTitle) {
    // Reserves one observable local field slot, unlike the other abstract bindings here, which
    // pass 0.
    super(_bindingComponent, _root, 1);
    this.podcastPagerContent = podcastPagerContent;
    this.podcastPagerTab = podcastPagerTab;
    this.podcastPagerTitle = podcastPagerTitle;
  }

  /**
   * Only the subclass setter stores the listener; until it runs, getBackClickListener returns
   * null.
   */
  public abstract void setBackClickListener(View.OnClickListener backClickListener);

  public View.OnClickListener getBackClickListener() {
    return mBackClickListener;
  }

  public static PodcastPagerBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, root, attachToRoot, null);
  }

  public static PodcastPagerBinding inflate(LayoutInflater inflater) {
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, null);
  }

  /**
   * Binds an already inflated view and uses no custom component.
   */
  public static PodcastPagerBinding bind(View view) {
    DataBindingUtil.getDefaultComponent();
    return bind(view, null);
  }

  @Deprecated
  public static PodcastPagerBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    return (PodcastPagerBinding) ViewDataBinding.inflateInternal(inflater, 2131558546, root, attachToRoot, component);
  }

  @Deprecated
  public static PodcastPagerBinding inflate(LayoutInflater inflater,
      Object component) {
    return (PodcastPagerBinding) ViewDataBinding.inflateInternal(inflater, 2131558546, null, false, component);
  }

  @Deprecated
  public static PodcastPagerBinding bind(View view, Object component) {
    return (PodcastPagerBinding) ViewDataBinding.bind(component, view, 2131558546);
  }
}
