/*
 * Gives typed access to the views of a data-bound popup layout: a title text view and a progress
 * bar, a WebView inside a FrameLayout, several RelativeLayout and LinearLayout containers, a plain
 * View named vClose and an included layout exposed as a PodcastSimpleItemBinding. Each inflate
 * overload forwards either to the four-argument form or to ViewDataBinding.inflateInternal with
 * one fixed layout id. Both bind overloads forward to ViewDataBinding.bind with that same id, and
 * the result is cast to this abstract type. The class declares no binding variables.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.selrelix.zenneto.ui.font.PretendardTextView;

public abstract class ChildWebPopupBinding extends androidx.databinding.ViewDataBinding {
  @NonNull
  public final LinearLayout childCloseLayout;

  @NonNull
  public final RelativeLayout childHolder;

  @NonNull
  public final ProgressBar childProgressbar;

  @NonNull
  public final RelativeLayout childTitleLayout;

  @NonNull
  public final LinearLayout customViewHolder;

  @NonNull
  public final RelativeLayout main;

  /**
   * A nested binding rather than a View; its own fields expose the included layout's views.
   */
  @NonNull
  public final PodcastSimpleItemBinding networkFailLayout;

  @NonNull
  public final RelativeLayout popupLayout;

  @NonNull
  public final PretendardTextView tvChildTitle;

  @NonNull
  public final View vClose;

  /**
   * The WebView is handed out as is; this class sets no page, settings or client on it.
   */
  @NonNull
  public final WebView webview;

  @NonNull
  public final FrameLayout webviewLayout;

  public ChildWebPopupBinding(androidx.databinding.DataBindingComponent _bindingComponent, View _root,
      LinearLayout childCloseLayout, RelativeLayout childHolder, ProgressBar childProgressbar,
      RelativeLayout childTitleLayout, LinearLayout customViewHolder, RelativeLayout main,
      PodcastSimpleItemBinding networkFailLayout, RelativeLayout popupLayout,
      PretendardTextView tvChildTitle, View vClose, WebView webview, FrameLayout webviewLayout) {
    // The trailing 0 means no observable fields are tracked for this binding.
    super(_bindingComponent, _root, 0);
    this.childCloseLayout = childCloseLayout;
    this.childHolder = childHolder;
    this.childProgressbar = childProgressbar;
    this.childTitleLayout = childTitleLayout;
    this.customViewHolder = customViewHolder;
    this.main = main;
    this.networkFailLayout = networkFailLayout;
    this.popupLayout = popupLayout;
    this.tvChildTitle = tvChildTitle;
    this.vClose = vClose;
    this.webview = webview;
    this.webviewLayout = webviewLayout;
  }

  @NonNull
  public static ChildWebPopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Forwards to the four-argument overload with a null component.
    androidx.databinding.DataBindingUtil.getDefaultComponent();
    return inflate(inflater, root, attachToRoot, null);
  }

  @NonNull
  @Deprecated
  public static ChildWebPopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The same layout id is used by every factory here, so inflate and bind agree on the layout.
    return (ChildWebPopupBinding) androidx.databinding.ViewDataBinding.inflateInternal(inflater, 2131558442, root, attachToRoot, component);
  }

  @NonNull
  public static ChildWebPopupBinding inflate(@NonNull LayoutInflater inflater) {
    androidx.databinding.DataBindingUtil.getDefaultComponent();
    return inflate(inflater, null);
  }

  @NonNull
  @Deprecated
  public static ChildWebPopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (ChildWebPopupBinding) androidx.databinding.ViewDataBinding.inflateInternal(inflater, 2131558442, null, false, component);
  }

  /**
   * Wraps an existing view instead of inflating; the view should be the root of this class's
   * layout.
   */
  public static ChildWebPopupBinding bind(@NonNull View view) {
    androidx.databinding.DataBindingUtil.getDefaultComponent();
    return bind(view, null);
  }

  @Deprecated
  public static ChildWebPopupBinding bind(@NonNull View view, @Nullable Object component) {
    return (ChildWebPopupBinding) androidx.databinding.ViewDataBinding.bind(component, view, 2131558442);
  }
}
