/*
 * Abstract binding for a video clip list item: it keeps final references to the item's views and
 * to two bound variables, a clip model and a click listener. Callers create it through inflate or
 * bind factories that all use one layout constant, then supply data with setItem and setItemClick.
 * The concrete subclass implements those setters to mark dirty bits and schedule a rebind, and the
 * getters read back the stored fields.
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
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.selrelix.zenneto.ui.common.view.PodCastBlurView;
import com.selrelix.zenneto.ui.search.model.ClipsItem;

public abstract class PodcastVideoClipBinding extends ViewDataBinding {
  @NonNull
  public final TextView itemPodcastDetailVideoClipDate;

  @NonNull
  public final TextView itemPodcastDetailVideoClipDot;

  @NonNull
  public final TextView itemPodcastDetailVideoClipDuration;

  @NonNull
  public final ImageView itemPodcastDetailVideoClipEye;

  @NonNull
  public final ImageView itemPodcastDetailVideoClipImage;

  @NonNull
  public final CardView itemPodcastDetailVideoClipImageContainer;

  @NonNull
  public final ConstraintLayout itemPodcastDetailVideoClipInformation;

  @NonNull
  public final PodCastBlurView itemPodcastDetailVideoClipInformationBlur;

  @NonNull
  public final FrameLayout itemPodcastDetailVideoClipMask;

  @NonNull
  public final ImageView itemPodcastDetailVideoClipPlaying;

  @NonNull
  public final TextView itemPodcastDetailVideoClipTitle;

  @NonNull
  public final TextView itemPodcastDetailVideoClipViewCount;

  /**
   * Last clip given to setItem. The subclass reads it only during executeBindings, so writing this
   * field directly sets no dirty bit and no text changes until some other rebind runs.
   */
  public ClipsItem mItem;

  /**
   * Listener the subclass attaches to the item's root view. Like mItem, it should be set through
   * its setter so that a rebind is scheduled.
   */
  public View.OnClickListener mItemClick;

  /**
   * Registers 0 observable fields because neither variable is observed. The subclass supplies all
   * twelve views in this exact parameter order.
   */
  public PodcastVideoClipBinding(DataBindingComponent _bindingComponent, View _root,
      TextView itemPodcastDetailVideoClipDate, TextView itemPodcastDetailVideoClipDot,
      TextView itemPodcastDetailVideoClipDuration, ImageView itemPodcastDetailVideoClipEye,
      ImageView itemPodcastDetailVideoClipImage, CardView itemPodcastDetailVideoClipImageContainer,
      ConstraintLayout itemPodcastDetailVideoClipInformation,
      PodCastBlurView itemPodcastDetailVideoClipInformationBlur,
      FrameLayout itemPodcastDetailVideoClipMask, ImageView itemPodcastDetailVideoClipPlaying,
      TextView itemPodcastDetailVideoClipTitle, TextView itemPodcastDetailVideoClipViewCount) {
    super(_bindingComponent, _root, 0);
    this.itemPodcastDetailVideoClipDate = itemPodcastDetailVideoClipDate;
    this.itemPodcastDetailVideoClipDot = itemPodcastDetailVideoClipDot;
    this.itemPodcastDetailVideoClipDuration = itemPodcastDetailVideoClipDuration;
    this.itemPodcastDetailVideoClipEye = itemPodcastDetailVideoClipEye;
    this.itemPodcastDetailVideoClipImage = itemPodcastDetailVideoClipImage;
    this.itemPodcastDetailVideoClipImageContainer = itemPodcastDetailVideoClipImageContainer;
    this.itemPodcastDetailVideoClipInformation = itemPodcastDetailVideoClipInformation;
    this.itemPodcastDetailVideoClipInformationBlur = itemPodcastDetailVideoClipInformationBlur;
    this.itemPodcastDetailVideoClipMask = itemPodcastDetailVideoClipMask;
    this.itemPodcastDetailVideoClipPlaying = itemPodcastDetailVideoClipPlaying;
    this.itemPodcastDetailVideoClipTitle = itemPodcastDetailVideoClipTitle;
    this.itemPodcastDetailVideoClipViewCount = itemPodcastDetailVideoClipViewCount;
  }

  @NonNull
  public static PodcastVideoClipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    DataBindingUtil.getDefaultComponent();
    // Both convenience inflate overloads end in inflateInternal with a null component.
    return inflate(inflater, root, attachToRoot, null);
  }

  @NonNull
  @Deprecated
  public static PodcastVideoClipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With a null root, LayoutInflater attaches nothing and takes no layout params from a parent.
    return ViewDataBinding.<PodcastVideoClipBinding>inflateInternal(inflater, 2131558671, root, attachToRoot, component);
  }

  @NonNull
  public static PodcastVideoClipBinding inflate(@NonNull LayoutInflater inflater) {
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, null);
  }

  @NonNull
  @Deprecated
  public static PodcastVideoClipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates detached, with no parent layout params. The caller adds the root view itself.
    return ViewDataBinding.<PodcastVideoClipBinding>inflateInternal(inflater, 2131558671, null, false, component);
  }

  public static PodcastVideoClipBinding bind(@NonNull View view) {
    DataBindingUtil.getDefaultComponent();
    return bind(view, null);
  }

  @Deprecated
  public static PodcastVideoClipBinding bind(@NonNull View view, @Nullable Object component) {
    // Reuses views that already came from this layout. The cast holds only when this layout
    // constant maps to this binding type.
    return (PodcastVideoClipBinding) ViewDataBinding.bind(component, view, 2131558671);
  }

  /**
   * The subclass stores the clip, sets bit 0x1 and requests a rebind. A null clip makes the next
   * pass write null into the four text views.
   */
  public abstract void setItem(@Nullable ClipsItem item);

  @Nullable
  public ClipsItem getItem() {
    return mItem;
  }

  /**
   * The subclass stores the listener and sets bit 0x2. The root view receives it only on the next
   * executeBindings pass.
   */
  public abstract void setItemClick(@Nullable View.OnClickListener itemClick);

  @Nullable
  public View.OnClickListener getItemClick() {
    return mItemClick;
  }
}
