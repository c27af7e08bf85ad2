/*
 * Declares the abstract data binding for an error view: a root ConstraintLayout holding an inner
 * container, an image and a title text. It has no variables, so it only gives typed access to
 * those views. Every inflate and bind overload resolves through ViewDataBinding with one layout
 * resource id, and the library creates the concrete subclass.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

public abstract class PodcastErrorBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout podcastErrorContainer;

  @NonNull
  public final ImageView podcastErrorImage;

  @NonNull
  public final ConstraintLayout podcastErrorRoot;

  @NonNull
  public final TextView podcastErrorTitle;

  public PodcastErrorBinding(DataBindingComponent _bindingComponent, View _root,
      ConstraintLayout podcastErrorContainer, ImageView podcastErrorImage,
      ConstraintLayout podcastErrorRoot, TextView podcastErrorTitle) {
    // Zero observable-field slots, since no variables are defined here.
    super(_bindingComponent, _root, 0);
    this.podcastErrorContainer = podcastErrorContainer;
    this.podcastErrorImage = podcastErrorImage;
    this.podcastErrorRoot = podcastErrorRoot;
    this.podcastErrorTitle = podcastErrorTitle;
  }

  @NonNull
  public static PodcastErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    DataBindingUtil.getDefaultComponent();
    // The null component selects the deprecated four-argument overload, which inflates into the
    // given parent.
    return inflate(inflater, root, attachToRoot, null);
  }

  @NonNull
  public static PodcastErrorBinding inflate(@NonNull LayoutInflater inflater) {
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, null);
  }

  @NonNull
  @Deprecated
  public static PodcastErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and no attachment, so the root gets no layout params from a container.
    return ViewDataBinding.<PodcastErrorBinding>inflateInternal(inflater, 2131558696, null, false, component);
  }

  @NonNull
  @Deprecated
  public static PodcastErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<PodcastErrorBinding>inflateInternal(inflater, 2131558696, root, attachToRoot, component);
  }

  public static PodcastErrorBinding bind(@NonNull View view) {
    DataBindingUtil.getDefaultComponent();
    return bind(view, null);
  }

  @Deprecated
  public static PodcastErrorBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of this same layout for the returned binding to be of this type.
    return (PodcastErrorBinding)bind(component, view, 2131558696);
  }
}
