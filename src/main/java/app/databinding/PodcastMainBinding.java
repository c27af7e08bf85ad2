/*
 * Gives typed access to a single FragmentContainerView of a layout. Its inflate and bind factories
 * all end in the library with one layout id constant. No variables are declared.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;

public abstract class PodcastMainBinding extends ViewDataBinding {
  public final FragmentContainerView podcastMainContainer;

  public PodcastMainBinding(DataBindingComponent _bindingComponent, View _root,
      FragmentContainerView podcastMainContainer) {
    // The trailing 0 is the local field count; nothing observable is tracked.
    super(_bindingComponent, _root, 0);
    this.podcastMainContainer = podcastMainContainer;
  }

  public static PodcastMainBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    DataBindingUtil.getDefaultComponent();
    // Forwards with a null component; attachToRoot decides whether the view joins root.
    return inflate(inflater, root, attachToRoot, null);
  }

  @Deprecated
  public static PodcastMainBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    // The library creates the concrete binding for this layout id, and this overload returns it
    // cast to this type.
    return (PodcastMainBinding) ViewDataBinding.inflateInternal(inflater, 2131558544, root, attachToRoot, component);
  }

  public static PodcastMainBinding inflate(LayoutInflater inflater) {
    DataBindingUtil.getDefaultComponent();
    // A null parent leaves the inflated root detached, without parent layout params.
    return inflate(inflater, null);
  }

  @Deprecated
  public static PodcastMainBinding inflate(LayoutInflater inflater,
      Object component) {
    return (PodcastMainBinding) ViewDataBinding.inflateInternal(inflater, 2131558544, null, false, component);
  }

  public static PodcastMainBinding bind(View view) {
    DataBindingUtil.getDefaultComponent();
    // The view must be this layout's root so the container view can be found.
    return bind(view, null);
  }

  @Deprecated
  public static PodcastMainBinding bind(View view, Object component) {
    // Passes the component object through unchanged.
    return (PodcastMainBinding) ViewDataBinding.bind(component, view, 2131558544);
  }
}
