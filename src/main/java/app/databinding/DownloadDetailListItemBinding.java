/*
 * Holds direct references to the twelve views of one list row and offers static factories that
 * either inflate the row's layout or attach to a view that is already inflated. Every factory ends
 * in the data binding library's inflateInternal or bind call with the same fixed layout resource
 * id, and the library returns the concrete subclass that fills these fields. This class declares
 * no binding variables, so callers set text, images and progress on the exposed views themselves.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.selrelix.zenneto.ui.font.PretendardMediumTextView;
import com.selrelix.zenneto.ui.font.PretendardTextView;

public abstract class DownloadDetailListItemBinding extends ViewDataBinding {
  public final ConstraintLayout clMyZennetoDownloadDetailListItemContent;

  public final ConstraintLayout clMyZennetoDownloadDetailListItemDownload;

  public final FrameLayout flMyZennetoDownloadDetailListItemPlayEq;

  public final ImageView ivMyZennetoDownloadDetailListItemPlay;

  public final ImageView ivMyZennetoDownloadDetailListItemPlayEqAnim;

  public final ImageView ivMyZennetoDownloadDetailListItemSelect;

  public final LinearLayout llMyZennetoDownloadDetailListItemContent;

  public final ProgressBar pbMyZennetoDownloadDetailListItemDownload;

  public final PretendardTextView tvMyZennetoDownloadDetailListItemContentDate;

  public final PretendardTextView tvMyZennetoDownloadDetailListItemContentDuration;

  public final PretendardMediumTextView tvMyZennetoDownloadDetailListItemContentTitle;

  public final View vMyZennetoDownloadDetailListItemContentDot;

  /**
   * Receives every view already resolved by a subclass; the fields are final, so the row's set of
   * views is fixed for the binding's lifetime.
   */
  public DownloadDetailListItemBinding(DataBindingComponent _bindingComponent, View _root,
      ConstraintLayout clMyZennetoDownloadDetailListItemContent,
      ConstraintLayout clMyZennetoDownloadDetailListItemDownload,
      FrameLayout flMyZennetoDownloadDetailListItemPlayEq,
      ImageView ivMyZennetoDownloadDetailListItemPlay,
      ImageView ivMyZennetoDownloadDetailListItemPlayEqAnim,
      ImageView ivMyZennetoDownloadDetailListItemSelect,
      LinearLayout llMyZennetoDownloadDetailListItemContent,
      ProgressBar pbMyZennetoDownloadDetailListItemDownload,
      PretendardTextView tvMyZennetoDownloadDetailListItemContentDate,
      PretendardTextView tvMyZennetoDownloadDetailListItemContentDuration,
      PretendardMediumTextView tvMyZennetoDownloadDetailListItemContentTitle,
      View vMyZennetoDownloadDetailListItemContentDot) {
    // The 0 is the local field count given to ViewDataBinding, so this binding registers no
    // listeners on observable data objects.
    super(_bindingComponent, _root, 0);
    this.clMyZennetoDownloadDetailListItemContent = clMyZennetoDownloadDetailListItemContent;
    this.clMyZennetoDownloadDetailListItemDownload = clMyZennetoDownloadDetailListItemDownload;
    this.flMyZennetoDownloadDetailListItemPlayEq = flMyZennetoDownloadDetailListItemPlayEq;
    this.ivMyZennetoDownloadDetailListItemPlay = ivMyZennetoDownloadDetailListItemPlay;
    this.ivMyZennetoDownloadDetailListItemPlayEqAnim = ivMyZennetoDownloadDetailListItemPlayEqAnim;
    this.ivMyZennetoDownloadDetailListItemSelect = ivMyZennetoDownloadDetailListItemSelect;
    this.llMyZennetoDownloadDetailListItemContent = llMyZennetoDownloadDetailListItemContent;
    this.pbMyZennetoDownloadDetailListItemDownload = pbMyZennetoDownloadDetailListItemDownload;
    this.tvMyZennetoDownloadDetailListItemContentDate = tvMyZennetoDownloadDetailListItemContentDate;
    this.tvMyZennetoDownloadDetailListItemContentDuration = tvMyZennetoDownloadDetailListItemContentDuration;
    this.tvMyZennetoDownloadDetailListItemContentTitle = tvMyZennetoDownloadDetailListItemContentTitle;
    this.vMyZennetoDownloadDetailListItemContentDot = vMyZennetoDownloadDetailListItemContentDot;
  }

  /**
   * Inflates the row under root and attaches it only when attachToRoot is true; passing a root
   * with false still lets the root's layout params apply, as with LayoutInflater.
   */
  public static DownloadDetailListItemBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    DataBindingUtil.getDefaultComponent();
    // Delegates to the four-argument form with a null component.
    return inflate(inflater, root, attachToRoot, null);
  }

  @Deprecated
  public static DownloadDetailListItemBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    // The cast assumes the library maps this layout id to a subclass of this type; any other
    // result would throw ClassCastException.
    return (DownloadDetailListItemBinding) ViewDataBinding.inflateInternal(inflater, 2131558519, root, attachToRoot, component);
  }

  /**
   * Inflates without a parent, so the row's root layout params are not resolved against any
   * container until the caller adds it.
   */
  public static DownloadDetailListItemBinding inflate(LayoutInflater inflater) {
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, null);
  }

  @Deprecated
  public static DownloadDetailListItemBinding inflate(LayoutInflater inflater,
      Object component) {
    // Same inflation with a null parent and attachToRoot false, matching the one-argument overload
    // above.
    return (DownloadDetailListItemBinding) ViewDataBinding.inflateInternal(inflater, 2131558519, null, false, component);
  }

  /**
   * Wraps a view that was already inflated from this row's layout, such as a recycled list row,
   * instead of inflating a new one.
   */
  public static DownloadDetailListItemBinding bind(View view) {
    DataBindingUtil.getDefaultComponent();
    return bind(view, null);
  }

  @Deprecated
  public static DownloadDetailListItemBinding bind(View view, Object component) {
    // Passes the view and the fixed layout id to the library, which resolves the concrete binding
    // for that view; the result is cast as in the inflate variants.
    return (DownloadDetailListItemBinding) ViewDataBinding.bind(component, view, 2131558519);
  }
}
