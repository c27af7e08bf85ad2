/*
 * Data binding base for a podcast subscription list item that has an empty state with an add icon
 * and title, plus an error state with an image and title. The concrete subclass supplies the six
 * views through the constructor and implements the two abstract setters for the add-button
 * listener and the ProgramsItem. The static factories all resolve to ViewDataBinding calls that
 * share one layout id.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.selrelix.zenneto.ui.menu.mygorealra.model.ProgramsItem;

/**
 * Abstract: the data binding runtime creates the concrete subclass for the layout used in the
 * factories.
 */
public abstract class PodCastSubscriptionItemBinding extends ViewDataBinding {
  public final ImageView itemPodcastSubscriptionEmptyAddIcon;

  public final ConstraintLayout itemPodcastSubscriptionEmptyContainer;

  public final TextView itemPodcastSubscriptionEmptyTitle;

  public final ConstraintLayout itemPodcastSubscriptionError;

  public final ImageView podcastErrorImage;

  public final TextView podcastErrorTitle;

  /**
   * Public and mutable, but setAddButtonClick is abstract; a direct assignment skips whatever the
   * concrete setter does besides storing the value.
   */
  public View.OnClickListener addButtonClick;

  /**
   * Also public; getItem returns it unchanged, so it stays null until set.
   */
  public ProgramsItem item;

  public PodCastSubscriptionItemBinding(DataBindingComponent _bindingComponent, View _root,
      ImageView itemPodcastSubscriptionEmptyAddIcon,
      ConstraintLayout itemPodcastSubscriptionEmptyContainer,
      TextView itemPodcastSubscriptionEmptyTitle, ConstraintLayout itemPodcastSubscriptionError,
      ImageView podcastErrorImage, TextView podcastErrorTitle) {
    // Zero observed local fields: no observable variable is tracked by this base.
    super(_bindingComponent, _root, 0);
    this.itemPodcastSubscriptionEmptyAddIcon = itemPodcastSubscriptionEmptyAddIcon;
    this.itemPodcastSubscriptionEmptyContainer = itemPodcastSubscriptionEmptyContainer;
    this.itemPodcastSubscriptionEmptyTitle = itemPodcastSubscriptionEmptyTitle;
    this.itemPodcastSubscriptionError = itemPodcastSubscriptionError;
    this.podcastErrorImage = podcastErrorImage;
    this.podcastErrorTitle = podcastErrorTitle;
  }

  /**
   * Implemented by the concrete subclass, which stores the listener in the field that
   * getAddButtonClick reads.
   */
  public abstract void setAddButtonClick(View.OnClickListener addButtonClick);

  public View.OnClickListener getAddButtonClick() {
    return addButtonClick;
  }

  /**
   * Implemented by the concrete subclass; getItem only reads the field back.
   */
  public abstract void setItem(ProgramsItem item);

  public ProgramsItem getItem() {
    return item;
  }

  public static PodCastSubscriptionItemBinding inflate(LayoutInflater inflater) {
    DataBindingUtil.getDefaultComponent();
    // null selects the Object overload, so the layout is inflated without a parent and stays
    // detached.
    return inflate(inflater, null);
  }

  public static PodCastSubscriptionItemBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToParent) {
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, root, attachToParent, null);
  }

  @Deprecated
  public static PodCastSubscriptionItemBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToParent, Object bindingComponent) {
    // Keep this layout id equal to the one in the other inflate overload and in bind.
    return (PodCastSubscriptionItemBinding) ViewDataBinding.inflateInternal(inflater, 2131558675, root, attachToParent, bindingComponent);
  }

  @Deprecated
  public static PodCastSubscriptionItemBinding inflate(LayoutInflater inflater,
      Object bindingComponent) {
    return (PodCastSubscriptionItemBinding) ViewDataBinding.inflateInternal(inflater, 2131558675, null, false, bindingComponent);
  }

  public static PodCastSubscriptionItemBinding bind(View view) {
    DataBindingUtil.getDefaultComponent();
    // The view must already be inflated from this layout for the binding to wrap it.
    return bind(view, null);
  }

  @Deprecated
  public static PodCastSubscriptionItemBinding bind(View view,
      Object bindingComponent) {
    return (PodCastSubscriptionItemBinding) ViewDataBinding.bind(bindingComponent, view, 2131558675);
  }
}
