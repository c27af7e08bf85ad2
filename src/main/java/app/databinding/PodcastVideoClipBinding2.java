/*
 * Abstract data binding for a video clip item layout with four TextViews, two ImageViews, a
 * CardView, a FrameLayout and a ConstraintLayout. It carries two variables, a ClipsItem and a
 * click listener, whose setters are abstract. PodcastVideoClipBindingImpl2 implements those
 * setters and pushes the values into the views. Instances come from the inflate and bind
 * factories, which all use one fixed layout id through ViewDataBinding.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.selrelix.zenneto.ui.search.model.ClipsItem;

public abstract class PodcastVideoClipBinding2 extends androidx.databinding.ViewDataBinding {
  @NonNull
  public final TextView itemPodcastDetailVideoClipDate;

  @NonNull
  public final TextView itemPodcastDetailVideoClipDot;

  @NonNull
  public final ImageView itemPodcastDetailVideoClipEye;

  @NonNull
  public final ImageView itemPodcastDetailVideoClipImage;

  @NonNull
  public final CardView itemPodcastDetailVideoClipImageContainer;

  @NonNull
  public final ConstraintLayout itemPodcastDetailVideoClipInformation;

  @NonNull
  public final FrameLayout itemPodcastDetailVideoClipMask;

  @NonNull
  public final TextView itemPodcastDetailVideoClipTitle;

  @NonNull
  public final TextView itemPodcastDetailVideoClipViewCount;

  /**
   * This is the last ClipsItem given to setItem, and executeBindings reads it. Assigning the field
   * directly sets no dirty bit and schedules no rebind, so go through the setter.
   */
  public ClipsItem mItem;

  /**
   * Listener given to setItemClick; as with mItem, set it through the setter so that a rebind is
   * scheduled.
   */
  public View.OnClickListener mItemClick;

  /**
   * Unlike the other bindings shown, the root comes first and the DataBindingComponent last, and
   * the view parameters are not in field order. PodcastVideoClipBindingImpl2 passes its array
   * slots in exactly this sequence, so reordering these parameters means reordering that call too.
   */
  public PodcastVideoClipBinding2(View _root,
      FrameLayout itemPodcastDetailVideoClipMask, ImageView itemPodcastDetailVideoClipEye,
      ImageView itemPodcastDetailVideoClipImage, TextView itemPodcastDetailVideoClipDate,
      TextView itemPodcastDetailVideoClipDot, TextView itemPodcastDetailVideoClipTitle,
      TextView itemPodcastDetailVideoClipViewCount,
      CardView itemPodcastDetailVideoClipImageContainer,
      ConstraintLayout itemPodcastDetailVideoClipInformation,
      androidx.databinding.DataBindingComponent _bindingComponent) {
    // The 0 means no observable fields are tracked.
    super(_bindingComponent, _root, 0);
    this.itemPodcastDetailVideoClipDate = itemPodcastDetailVideoClipDate;
    this.itemPodcastDetailVideoClipDot = itemPodcastDetailVideoClipDot;
    this.itemPodcastDetailVideoClipEye = itemPodcastDetailVideoClipEye;
    this.itemPodcastDetailVideoClipImage = itemPodcastDetailVideoClipImage;
    this.itemPodcastDetailVideoClipImageContainer = itemPodcastDetailVideoClipImageContainer;
    this.itemPodcastDetailVideoClipInformation = itemPodcastDetailVideoClipInformation;
    this.itemPodcastDetailVideoClipMask = itemPodcastDetailVideoClipMask;
    this.itemPodcastDetailVideoClipTitle = itemPodcastDetailVideoClipTitle;
    this.itemPodcastDetailVideoClipViewCount = itemPodcastDetailVideoClipViewCount;
  }

  /**
   * The implementation stores the item, marks it dirty and requests a rebind. The text views
   * change only when bindings next execute.
   */
  public abstract void setItem(@Nullable ClipsItem item);

  /**
   * Returns the stored reference, which is null until setItem receives a non-null item.
   */
  @Nullable
  public ClipsItem getItem() {
    return mItem;
  }

  public abstract void setItemClick(@Nullable View.OnClickListener itemClick);

  @Nullable
  public View.OnClickListener getItemClick() {
    return mItemClick;
  }

  @NonNull
  public static PodcastVideoClipBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    androidx.databinding.DataBindingUtil.getDefaultComponent();
    // Forwards with a null component.
    return inflate(inflater, root, attachToRoot, null);
  }

  @NonNull
  @Deprecated
  public static PodcastVideoClipBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The same layout id is used by every factory in this class.
    return (PodcastVideoClipBinding2) androidx.databinding.ViewDataBinding.inflateInternal(inflater, 2131558672, root, attachToRoot, component);
  }

  @NonNull
  public static PodcastVideoClipBinding2 inflate(@NonNull LayoutInflater inflater) {
    androidx.databinding.DataBindingUtil.getDefaultComponent();
    return inflate(inflater, null);
  }

  @NonNull
  @Deprecated
  public static PodcastVideoClipBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (PodcastVideoClipBinding2) androidx.databinding.ViewDataBinding.inflateInternal(inflater, 2131558672, null, false, component);
  }

  /**
   * Wraps a view that is already inflated; it should be the root of this class's layout.
   */
  public static PodcastVideoClipBinding2 bind(@NonNull View view) {
    androidx.databinding.DataBindingUtil.getDefaultComponent();
    return bind(view, null);
  }

  @Deprecated
  public static PodcastVideoClipBinding2 bind(@NonNull View view, @Nullable Object component) {
    return (PodcastVideoClipBinding2) androidx.databinding.ViewDataBinding.bind(component, view, 2131558672);
  }
}
