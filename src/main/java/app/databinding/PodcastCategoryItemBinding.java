/*
 * Abstract data-binding class for a podcast category item. It holds seven views, including a
 * second group named for an error state with its own image and title, plus two variables: a click
 * listener and a CategoryPodCastItemModel. The setters for both variables are abstract, so a
 * concrete subclass decides how a change reaches the views, while the getters here read the public
 * fields. All inflate and bind overloads pass one layout id to ViewDataBinding; the forms without
 * a component pass null.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.selrelix.zenneto.models.podcast.CategoryPodCastItemModel;

@SuppressWarnings("deprecation")
public abstract class PodcastCategoryItemBinding extends ViewDataBinding {

  /**
   * Each view field is final and set once by the constructor from the views that the subclass
   * maps.
   */
  @NonNull
  public final ConstraintLayout itemPodcastCategoryContainer;

  @NonNull
  public final ConstraintLayout itemPodcastCategoryError;

  @NonNull
  public final ImageView itemPodcastCategoryIcon;

  @NonNull
  public final CardView itemPodcastCategoryRoot;

  @NonNull
  public final TextView itemPodcastCategoryTitle;

  @NonNull
  public final ImageView podcastErrorImage;

  @NonNull
  public final TextView podcastErrorTitle;

  /**
   * getItemClick returns this field as is; writing it directly skips setItemClick and whatever the
   * subclass does on a change.
   */
  public View.OnClickListener itemClick;

  /**
   * Backs getItem; like itemClick, it is public and can be written without going through the
   * abstract setter.
   */
  public CategoryPodCastItemModel item;

  public PodcastCategoryItemBinding(DataBindingComponent _bindingComponent, View _root,
      ConstraintLayout itemPodcastCategoryContainer,
      ConstraintLayout itemPodcastCategoryError, ImageView itemPodcastCategoryIcon,
      CardView itemPodcastCategoryRoot, TextView itemPodcastCategoryTitle,
      ImageView podcastErrorImage, TextView podcastErrorTitle) {
    // Local field count 0: neither variable is observed for changes through ViewDataBinding's
    // field listeners.
    super(_bindingComponent, _root, 0);
    this.itemPodcastCategoryContainer = itemPodcastCategoryContainer;
    this.itemPodcastCategoryError = itemPodcastCategoryError;
    this.itemPodcastCategoryIcon = itemPodcastCategoryIcon;
    this.itemPodcastCategoryRoot = itemPodcastCategoryRoot;
    this.itemPodcastCategoryTitle = itemPodcastCategoryTitle;
    this.podcastErrorImage = podcastErrorImage;
    this.podcastErrorTitle = podcastErrorTitle;
  }

  /**
   * Implemented by the concrete binding, which decides when the listener reaches the views.
   */
  public abstract void setItemClick(@Nullable View.OnClickListener itemClick);

  @Nullable
  public View.OnClickListener getItemClick() {
    return itemClick;
  }

  /**
   * A null item is allowed; how null is shown depends on the subclass.
   */
  public abstract void setItem(@Nullable CategoryPodCastItemModel item);

  @Nullable
  public CategoryPodCastItemModel getItem() {
    return item;
  }

  @NonNull
  public static PodcastCategoryItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    DataBindingUtil.getDefaultComponent();
    // Forwards with a null component to the deprecated overload, which does the inflating.
    return inflate(inflater, root, attachToRoot, null);
  }

  @Deprecated
  @NonNull
  public static PodcastCategoryItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The cast throws ClassCastException if the runtime maps this layout id to another binding
    // class.
    return (PodcastCategoryItemBinding) ViewDataBinding.inflateInternal(inflater, 2131558662, root, attachToRoot, component);
  }

  @NonNull
  public static PodcastCategoryItemBinding inflate(@NonNull LayoutInflater inflater) {
    DataBindingUtil.getDefaultComponent();
    // Inflates detached: no parent, and attachToRoot is false in the delegate.
    return inflate(inflater, null);
  }

  @Deprecated
  @NonNull
  public static PodcastCategoryItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Uses the same layout id as the other overloads, so every factory yields the same binding
    // type.
    return (PodcastCategoryItemBinding) ViewDataBinding.inflateInternal(inflater, 2131558662, null, false, component);
  }

  public static PodcastCategoryItemBinding bind(@NonNull View view) {
    DataBindingUtil.getDefaultComponent();
    // Binds an existing view; the view should be inflated from this layout.
    return bind(view, null);
  }

  @Deprecated
  public static PodcastCategoryItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The runtime resolves the binding for the view by the layout id passed here.
    return (PodcastCategoryItemBinding) ViewDataBinding.bind(component, view, 2131558662);
  }
}
