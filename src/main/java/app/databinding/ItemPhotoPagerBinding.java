/*
 * Exposes typed references to the views of a photo pager item, among them a ViewPager2 with its
 * page indicator, a mute toggle, several text views and a heart image inside a ConstraintLayout
 * container. It also holds one bindable value, the mute click listener, whose setter is abstract
 * so that the subclass can mark the change dirty and apply it to the mute view on the next binding
 * pass. Instances come from the inflate overloads, which create the views, or from bind, which
 * wraps an existing root. Every overload passes the same layout id to the library.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.selrelix.zenneto.ui.common.view.PagerIndicator;

public abstract class ItemPhotoPagerBinding extends ViewDataBinding {
  @NonNull
  public final ViewPager2 itemPhotoPagerContent;

  @NonNull
  public final TextView itemPhotoPagerContentComment;

  @NonNull
  public final ConstraintLayout itemPhotoPagerContentContainer;

  @NonNull
  public final TextView itemPhotoPagerContentDate;

  @NonNull
  public final TextView itemPhotoPagerContentDot;

  @NonNull
  public final ImageView itemPhotoPagerContentHeart;

  @NonNull
  public final TextView itemPhotoPagerContentLikeCount;

  @NonNull
  public final PagerIndicator itemPhotoPagerIndicator;

  @NonNull
  public final CheckedTextView itemPhotoPagerMute;

  /**
   * Change it through setMuteClick: a direct assignment sets no dirty bit, so the new listener
   * reaches the mute view only at the next full rebind.
   */
  public View.OnClickListener mMuteClick;

  public ItemPhotoPagerBinding(DataBindingComponent _bindingComponent, View _root,
      ViewPager2 itemPhotoPagerContent, TextView itemPhotoPagerContentComment,
      ConstraintLayout itemPhotoPagerContentContainer, TextView itemPhotoPagerContentDate,
      TextView itemPhotoPagerContentDot, ImageView itemPhotoPagerContentHeart,
      TextView itemPhotoPagerContentLikeCount, PagerIndicator itemPhotoPagerIndicator,
      CheckedTextView itemPhotoPagerMute) {
    // Zero observable fields are watched; the listener is a plain variable, not an observable.
    super(_bindingComponent, _root, 0);
    this.itemPhotoPagerContent = itemPhotoPagerContent;
    this.itemPhotoPagerContentComment = itemPhotoPagerContentComment;
    this.itemPhotoPagerContentContainer = itemPhotoPagerContentContainer;
    this.itemPhotoPagerContentDate = itemPhotoPagerContentDate;
    this.itemPhotoPagerContentDot = itemPhotoPagerContentDot;
    this.itemPhotoPagerContentHeart = itemPhotoPagerContentHeart;
    this.itemPhotoPagerContentLikeCount = itemPhotoPagerContentLikeCount;
    this.itemPhotoPagerIndicator = itemPhotoPagerIndicator;
    this.itemPhotoPagerMute = itemPhotoPagerMute;
  }

  @NonNull
  public static ItemPhotoPagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    DataBindingUtil.getDefaultComponent();
    // Forwards a null component to the four-argument overload.
    return inflate(inflater, root, attachToRoot, null);
  }

  @NonNull
  @Deprecated
  public static ItemPhotoPagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is false, root only lends layout parameters; when true, the inflated view
    // is also added to it.
    return ViewDataBinding.<ItemPhotoPagerBinding>inflateInternal(inflater, 2131558660, root, attachToRoot, component);
  }

  @NonNull
  public static ItemPhotoPagerBinding inflate(@NonNull LayoutInflater inflater) {
    DataBindingUtil.getDefaultComponent();
    // Inflates detached and without a parent, so the caller must add the root view to a hierarchy.
    return inflate(inflater, null);
  }

  @NonNull
  @Deprecated
  public static ItemPhotoPagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent the root element's layout_ attributes are dropped by the inflater.
    return ViewDataBinding.<ItemPhotoPagerBinding>inflateInternal(inflater, 2131558660, null, false, component);
  }

  public static ItemPhotoPagerBinding bind(@NonNull View view) {
    DataBindingUtil.getDefaultComponent();
    return bind(view, null);
  }

  @Deprecated
  public static ItemPhotoPagerBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Precondition: view must be the root of this same layout, or the cast cannot succeed.
    return (ItemPhotoPagerBinding)ViewDataBinding.bind(component, view, 2131558660);
  }

  /**
   * The implementation below stores the listener, sets dirty bit 0, notifies property id 42 and
   * requests a rebind; passing null clears the click listener on the mute view after the next
   * pass.
   */
  public abstract void setMuteClick(@Nullable View.OnClickListener muteClick);

  /**
   * Returns the last stored listener, even if no binding pass has yet applied it to the mute view.
   */
  @Nullable
  public View.OnClickListener getMuteClick() {
    return mMuteClick;
  }
}
