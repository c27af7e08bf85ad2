/*
 * Abstract binding holder for a podcast-subscription list item: category, hosts and program text
 * views, a thumbnail image and the card around it. Besides the views it carries two bindable
 * variables, a ProgramsItem and a click listener. Their setters are abstract, so the subclass
 * decides how a new value schedules a rebind, while the getters just return the stored fields. The
 * static inflate and bind factories pass a null component to ViewDataBinding along with the
 * numeric layout id.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.selrelix.zenneto.ui.menu.mygorealra.model.ProgramsItem;

public abstract class ItemPodcastSubscriptionBinding extends ViewDataBinding {
  public final TextView itemPodcastSubscriptionCategory;

  public final TextView itemPodcastSubscriptionHosts;

  public final TextView itemPodcastSubscriptionProgram;

  public final ImageView itemPodcastSubscriptionThumb;

  public final CardView itemPodcastSubscriptionThumbContainer;

  /**
   * getItem reads this field, so a setItem implementation has to store the item here; null until
   * one is set.
   */
  public ProgramsItem mItem;

  /**
   * Returned by getItemClick and filled through setItemClick; null until set.
   */
  public View.OnClickListener mItemClick;

  public ItemPodcastSubscriptionBinding(DataBindingComponent _bindingComponent, View _root,
      TextView itemPodcastSubscriptionCategory, TextView itemPodcastSubscriptionHosts,
      TextView itemPodcastSubscriptionProgram, ImageView itemPodcastSubscriptionThumb,
      CardView itemPodcastSubscriptionThumbContainer) {
    super(_bindingComponent, _root, 0);
    this.itemPodcastSubscriptionCategory = itemPodcastSubscriptionCategory;
    this.itemPodcastSubscriptionHosts = itemPodcastSubscriptionHosts;
    this.itemPodcastSubscriptionProgram = itemPodcastSubscriptionProgram;
    this.itemPodcastSubscriptionThumb = itemPodcastSubscriptionThumb;
    this.itemPodcastSubscriptionThumbContainer = itemPodcastSubscriptionThumbContainer;
  }

  /**
   * The implementation stores the item and marks the texts and thumbnail for rebinding; the views
   * change only once the pending bindings execute.
   */
  public abstract void setItem(ProgramsItem item);

  public ProgramsItem getItem() {
    return mItem;
  }

  public abstract void setItemClick(View.OnClickListener itemClick);

  public View.OnClickListener getItemClick() {
    return mItemClick;
  }

  /**
   * Attaches to root when attachToRoot is true; either way the deprecated overload does the work
   * with a null component.
   */
  public static ItemPodcastSubscriptionBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, root, attachToRoot, null);
  }

  public static ItemPodcastSubscriptionBinding inflate(LayoutInflater inflater) {
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, null);
  }

  @Deprecated
  public static ItemPodcastSubscriptionBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    return ViewDataBinding.<ItemPodcastSubscriptionBinding>inflateInternal(inflater, 2131558674, root, attachToRoot, component);
  }

  @Deprecated
  public static ItemPodcastSubscriptionBinding inflate(LayoutInflater inflater,
      Object component) {
    return ViewDataBinding.<ItemPodcastSubscriptionBinding>inflateInternal(inflater, 2131558674, null, false, component);
  }

  /**
   * Wraps an already inflated view of this layout rather than inflating one.
   */
  public static ItemPodcastSubscriptionBinding bind(View view) {
    DataBindingUtil.getDefaultComponent();
    return bind(view, null);
  }

  @Deprecated
  public static ItemPodcastSubscriptionBinding bind(View view, Object component) {
    return (ItemPodcastSubscriptionBinding)ViewDataBinding.bind(component, view, 2131558674);
  }
}
