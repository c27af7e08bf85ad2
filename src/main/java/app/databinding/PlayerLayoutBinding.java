/*
 * Declares the binding base for a layout built around an ExoPlayer PlayerView. Alongside it the
 * layout holds a progress bar, a frame and a linear layout, a plain view, a custom root layout and
 * two nested child bindings. The constructor stores each in a final field. There are no bindable
 * variables, and the static inflate and bind overloads reach ViewDataBinding with one fixed layout
 * id.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.selrelix.zenneto.ui.home.SizeChangeDetectRelativeLayout;
import com.google.android.exoplayer2.ui.PlayerView;

public abstract class PlayerLayoutBinding extends ViewDataBinding {
  /**
   * Typed as a child binding rather than a view, so the views under it are reached through this
   * object's own fields.
   */
  public final MusicControllerBinding controllerLayout;

  public final View gonggamBgGradation;

  public final LinearLayout gonggamBgLayout;

  public final FrameLayout gonggamLayout;

  public final LoadingContainerBinding loadingLayout;

  public final PlayerView playerView;

  public final ProgressBar progressbar;

  public final SizeChangeDetectRelativeLayout rootLayout;

  public PlayerLayoutBinding(DataBindingComponent _bindingComponent, View _root,
      MusicControllerBinding controllerLayout, View gonggamBgGradation,
      LinearLayout gonggamBgLayout, FrameLayout gonggamLayout,
      LoadingContainerBinding loadingLayout, PlayerView playerView, ProgressBar progressbar,
      SizeChangeDetectRelativeLayout rootLayout) {
    // 0 registers no observed local fields with ViewDataBinding.
    super(_bindingComponent, _root, 0);
    this.controllerLayout = controllerLayout;
    this.gonggamBgGradation = gonggamBgGradation;
    this.gonggamBgLayout = gonggamBgLayout;
    this.gonggamLayout = gonggamLayout;
    this.loadingLayout = loadingLayout;
    this.playerView = playerView;
    this.progressbar = progressbar;
    this.rootLayout = rootLayout;
  }

  public static PlayerLayoutBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, root, attachToRoot, null);
  }

  @Deprecated
  public static PlayerLayoutBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    // Inflates with this layout's fixed id. attachToRoot true adds the result to root; false only
    // borrows root's layout parameters.
    return ViewDataBinding.<PlayerLayoutBinding>inflateInternal(inflater, 2131558429, root, attachToRoot, component);
  }

  public static PlayerLayoutBinding inflate(LayoutInflater inflater) {
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, null);
  }

  @Deprecated
  public static PlayerLayoutBinding inflate(LayoutInflater inflater,
      Object component) {
    return ViewDataBinding.<PlayerLayoutBinding>inflateInternal(inflater, 2131558429, null, false, component);
  }

  public static PlayerLayoutBinding bind(View view) {
    DataBindingUtil.getDefaultComponent();
    return bind(view, null);
  }

  @Deprecated
  public static PlayerLayoutBinding bind(View view, Object component) {
    // Uses the same layout id as both inflate calls, so it should only be given a view inflated
    // from that layout.
    return (PlayerLayoutBinding) ViewDataBinding.bind(component, view, 2131558429);
  }
}
