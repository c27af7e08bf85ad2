/*
 * Declares the binding for a podcast recommendation item: views for a card, a thumbnail, a play
 * icon, the root and an included error layout, plus two variables, the podcast item and a click
 * listener. The setters are abstract so the concrete binding can set its dirty bits and request a
 * rebind, while the getters just return the stored fields. Static factories inflate the layout or
 * bind an existing view through ViewDataBinding, which chooses the concrete class for the layout
 * resource.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;

import com.selrelix.zenneto.models.podcast.PodCastItemModel;

public abstract class PodcastRecommendationBinding extends ViewDataBinding {
  /**
   * Last item given to setItem, or null before any call; the subclass reads it when it rebinds the
   * thumbnail.
   */
  public PodCastItemModel mItem;

  /**
   * Last listener given to setItemClick, null until set; the subclass installs it on the root
   * view.
   */
  public View.OnClickListener mItemClick;

  @NonNull
  public final CardView itemPodcastRecommendationContainer;

  /**
   * Binding of the included error layout, kept as a nested binding rather than a plain view.
   */
  @NonNull
  public final PodcastErrorBinding itemPodcastRecommendationError;

  @NonNull
  public final ImageView itemPodcastRecommendationIconPlay;

  @NonNull
  public final ConstraintLayout itemPodcastRecommendationRoot;

  @NonNull
  public final ImageView itemPodcastRecommendationThumbnail;

  public PodcastRecommendationBinding(DataBindingComponent _bindingComponent, View _root,
      CardView itemPodcastRecommendationContainer, PodcastErrorBinding itemPodcastRecommendationError,
      ImageView itemPodcastRecommendationIconPlay, ConstraintLayout itemPodcastRecommendationRoot,
      ImageView itemPodcastRecommendationThumbnail) {
    // The 1 is the observable local field count, unlike the view-only bindings here that pass 0.
    super(_bindingComponent, _root, 1);
    this.itemPodcastRecommendationContainer = itemPodcastRecommendationContainer;
    this.itemPodcastRecommendationError = itemPodcastRecommendationError;
    this.itemPodcastRecommendationIconPlay = itemPodcastRecommendationIconPlay;
    this.itemPodcastRecommendationRoot = itemPodcastRecommendationRoot;
    this.itemPodcastRecommendationThumbnail = itemPodcastRecommendationThumbnail;
  }

  public abstract void setItem(@Nullable PodCastItemModel item);

  @Nullable
  public PodCastItemModel getItem() {
    return mItem;
  }

  public abstract void setItemClick(@Nullable View.OnClickListener itemClick);

  @Nullable
  public View.OnClickListener getItemClick() {
    return mItemClick;
  }

  @NonNull
  public static PodcastRecommendationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    DataBindingUtil.getDefaultComponent();
    // Fetches and discards the default component; null reaches the deprecated overload.
    return inflate(inflater, root, attachToRoot, null);
  }

  @NonNull
  @Deprecated
  public static PodcastRecommendationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root, when non-null, supplies layout parameters; the view is attached only if attachToRoot
    // is true.
    return (PodcastRecommendationBinding) ViewDataBinding.inflateInternal(inflater, 2131558673, root, attachToRoot, component);
  }

  @NonNull
  public static PodcastRecommendationBinding inflate(@NonNull LayoutInflater inflater) {
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, null);
  }

  @NonNull
  @Deprecated
  public static PodcastRecommendationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (PodcastRecommendationBinding) ViewDataBinding.inflateInternal(inflater, 2131558673, null, false, component);
  }

  public static PodcastRecommendationBinding bind(@NonNull View view) {
    DataBindingUtil.getDefaultComponent();
    return bind(view, null);
  }

  @Deprecated
  public static PodcastRecommendationBinding bind(@NonNull View view, @Nullable Object component) {
    return (PodcastRecommendationBinding) ViewDataBinding.bind(component, view, 2131558673);
  }
}
