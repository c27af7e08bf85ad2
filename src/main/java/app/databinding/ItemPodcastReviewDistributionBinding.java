/*
 * Abstract data-binding holder for a layout of five numbered rows, each made of a ConstraintLayout
 * container, an ImageView bar and a TextView point label. It declares no bindable variables and
 * keeps only the view references and the static factories; being abstract, every instance comes
 * from a subclass. The non-deprecated inflate and bind overloads call the deprecated
 * component-taking ones with a null component. Those delegate to ViewDataBinding, which inflates
 * or binds by the numeric layout id and returns the holder for it.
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

public abstract class ItemPodcastReviewDistributionBinding extends ViewDataBinding {
  /**
   * Container of row 1; rows 2 to 5 repeat the same container, Bar image and Point text triple,
   * and the constructor takes all fifteen views in that row-by-row order.
   */
  public final ConstraintLayout itemPodcastDetailReplyReviewDistribution1;

  public final ImageView itemPodcastDetailReplyReviewDistribution1Bar;

  public final TextView itemPodcastDetailReplyReviewDistribution1Point;

  public final ConstraintLayout itemPodcastDetailReplyReviewDistribution2;

  public final ImageView itemPodcastDetailReplyReviewDistribution2Bar;

  public final TextView itemPodcastDetailReplyReviewDistribution2Point;

  public final ConstraintLayout itemPodcastDetailReplyReviewDistribution3;

  public final ImageView itemPodcastDetailReplyReviewDistribution3Bar;

  public final TextView itemPodcastDetailReplyReviewDistribution3Point;

  public final ConstraintLayout itemPodcastDetailReplyReviewDistribution4;

  public final ImageView itemPodcastDetailReplyReviewDistribution4Bar;

  public final TextView itemPodcastDetailReplyReviewDistribution4Point;

  public final ConstraintLayout itemPodcastDetailReplyReviewDistribution5;

  public final ImageView itemPodcastDetailReplyReviewDistribution5Bar;

  public final TextView itemPodcastDetailReplyReviewDistribution5Point;

  public ItemPodcastReviewDistributionBinding(DataBindingComponent _bindingComponent, View _root,
      ConstraintLayout itemPodcastDetailReplyReviewDistribution1,
      ImageView itemPodcastDetailReplyReviewDistribution1Bar,
      TextView itemPodcastDetailReplyReviewDistribution1Point,
      ConstraintLayout itemPodcastDetailReplyReviewDistribution2,
      ImageView itemPodcastDetailReplyReviewDistribution2Bar,
      TextView itemPodcastDetailReplyReviewDistribution2Point,
      ConstraintLayout itemPodcastDetailReplyReviewDistribution3,
      ImageView itemPodcastDetailReplyReviewDistribution3Bar,
      TextView itemPodcastDetailReplyReviewDistribution3Point,
      ConstraintLayout itemPodcastDetailReplyReviewDistribution4,
      ImageView itemPodcastDetailReplyReviewDistribution4Bar,
      TextView itemPodcastDetailReplyReviewDistribution4Point,
      ConstraintLayout itemPodcastDetailReplyReviewDistribution5,
      ImageView itemPodcastDetailReplyReviewDistribution5Bar,
      TextView itemPodcastDetailReplyReviewDistribution5Point) {
    // The 0 tells ViewDataBinding this layout has no observable fields to watch; the assignments
    // below only store the views the subclass passes in.
    super(_bindingComponent, _root, 0);
    this.itemPodcastDetailReplyReviewDistribution1 = itemPodcastDetailReplyReviewDistribution1;
    this.itemPodcastDetailReplyReviewDistribution1Bar = itemPodcastDetailReplyReviewDistribution1Bar;
    this.itemPodcastDetailReplyReviewDistribution1Point = itemPodcastDetailReplyReviewDistribution1Point;
    this.itemPodcastDetailReplyReviewDistribution2 = itemPodcastDetailReplyReviewDistribution2;
    this.itemPodcastDetailReplyReviewDistribution2Bar = itemPodcastDetailReplyReviewDistribution2Bar;
    this.itemPodcastDetailReplyReviewDistribution2Point = itemPodcastDetailReplyReviewDistribution2Point;
    this.itemPodcastDetailReplyReviewDistribution3 = itemPodcastDetailReplyReviewDistribution3;
    this.itemPodcastDetailReplyReviewDistribution3Bar = itemPodcastDetailReplyReviewDistribution3Bar;
    this.itemPodcastDetailReplyReviewDistribution3Point = itemPodcastDetailReplyReviewDistribution3Point;
    this.itemPodcastDetailReplyReviewDistribution4 = itemPodcastDetailReplyReviewDistribution4;
    this.itemPodcastDetailReplyReviewDistribution4Bar = itemPodcastDetailReplyReviewDistribution4Bar;
    this.itemPodcastDetailReplyReviewDistribution4Point = itemPodcastDetailReplyReviewDistribution4Point;
    this.itemPodcastDetailReplyReviewDistribution5 = itemPodcastDetailReplyReviewDistribution5;
    this.itemPodcastDetailReplyReviewDistribution5Bar = itemPodcastDetailReplyReviewDistribution5Bar;
    this.itemPodcastDetailReplyReviewDistribution5Point = itemPodcastDetailReplyReviewDistribution5Point;
  }

  public static ItemPodcastReviewDistributionBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    // The default component is fetched but not used; the overload below receives null as the
    // component.
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, root, attachToRoot, null);
  }

  /**
   * Inflates with no parent and without attaching, so the root gets no layout params from a
   * container.
   */
  public static ItemPodcastReviewDistributionBinding inflate(LayoutInflater inflater) {
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, null);
  }

  @Deprecated
  public static ItemPodcastReviewDistributionBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    // inflateInternal inflates the layout by its id, optionally attaching to root, and returns the
    // binding built for it.
    return ViewDataBinding.<ItemPodcastReviewDistributionBinding>inflateInternal(inflater, 2131558708, root, attachToRoot, component);
  }

  @Deprecated
  public static ItemPodcastReviewDistributionBinding inflate(LayoutInflater inflater,
      Object component) {
    // Same as the four-argument form with no parent and no attach.
    return ViewDataBinding.<ItemPodcastReviewDistributionBinding>inflateInternal(inflater, 2131558708, null, false, component);
  }

  /**
   * Wraps a view that is already inflated instead of inflating a new one; null is again passed on
   * as the component.
   */
  public static ItemPodcastReviewDistributionBinding bind(View view) {
    DataBindingUtil.getDefaultComponent();
    return bind(view, null);
  }

  @Deprecated
  public static ItemPodcastReviewDistributionBinding bind(View view,
      Object component) {
    // Casts the general binding returned for this layout id back to this type.
    return (ItemPodcastReviewDistributionBinding)ViewDataBinding.bind(component, view, 2131558708);
  }
}
