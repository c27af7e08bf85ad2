/*
 * Holds typed references to a player screen layout: a PlayerView with a progress bar, a frame
 * holding a custom view, an inner ConstraintLayout and the root layout, plus bindings for two
 * included layouts. The two nested bindings are nullable, because the implementation builds them
 * only when their root views were found during mapping; the plain view fields are marked non-null.
 * Instances are created by an inflate overload or by bind on an existing root, and each overload
 * gives the library the same layout id. No variables are bound.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.selrelix.zenneto.ui.seltevik.SelteVikView;
import com.selrelix.zenneto.ui.home.SizeChangeDetectRelativeLayout;
import com.google.android.exoplayer2.ui.PlayerView;

public abstract class PlayerBinding extends ViewDataBinding {
  /**
   * Null when this included layout's root view was not found at bind time; callers must check
   * before use.
   */
  @Nullable
  public final MusicPlayerControllerBinding boraControllerLayout;

  @NonNull
  public final FrameLayout gonggamLayout;

  @NonNull
  public final SelteVikView gonggamView;

  /**
   * Nullable for the same reason as boraControllerLayout; check before use.
   */
  @Nullable
  public final LoadingContainerBinding laodingLayout;

  @NonNull
  public final ConstraintLayout playerLayout;

  @NonNull
  public final PlayerView playerview;

  @NonNull
  public final ProgressBar progressbar;

  /**
   * The layout's root view, the same view that getRoot() returns.
   */
  @NonNull
  public final SizeChangeDetectRelativeLayout rootLayout;

  public PlayerBinding(DataBindingComponent _bindingComponent, View _root,
      MusicPlayerControllerBinding boraControllerLayout, FrameLayout gonggamLayout,
      SelteVikView gonggamView, LoadingContainerBinding laodingLayout,
      ConstraintLayout playerLayout, PlayerView playerview, ProgressBar progressbar,
      SizeChangeDetectRelativeLayout rootLayout) {
    // Zero observable fields are watched by this binding.
    super(_bindingComponent, _root, 0);
    this.boraControllerLayout = boraControllerLayout;
    this.gonggamLayout = gonggamLayout;
    this.gonggamView = gonggamView;
    this.laodingLayout = laodingLayout;
    this.playerLayout = playerLayout;
    this.playerview = playerview;
    this.progressbar = progressbar;
    this.rootLayout = rootLayout;
  }

  @NonNull
  public static PlayerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    DataBindingUtil.getDefaultComponent();
    // Forwards a null component to the four-argument overload.
    return inflate(inflater, root, attachToRoot, null);
  }

  @NonNull
  @Deprecated
  public static PlayerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only lends layout parameters; with true, the view is added to
    // it.
    return ViewDataBinding.<PlayerBinding>inflateInternal(inflater, 2131558428, root, attachToRoot, component);
  }

  @NonNull
  public static PlayerBinding inflate(@NonNull LayoutInflater inflater) {
    DataBindingUtil.getDefaultComponent();
    // Goes on to the overload that inflates with no parent.
    return inflate(inflater, null);
  }

  @NonNull
  @Deprecated
  public static PlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Without a parent the root element's layout_ attributes are dropped, so the caller must
    // supply layout parameters when adding the view.
    return ViewDataBinding.<PlayerBinding>inflateInternal(inflater, 2131558428, null, false, component);
  }

  public static PlayerBinding bind(@NonNull View view) {
    DataBindingUtil.getDefaultComponent();
    return bind(view, null);
  }

  @Deprecated
  public static PlayerBinding bind(@NonNull View view, @Nullable Object component) {
    // Precondition: view must be the root of this same layout, or the cast fails.
    return (PlayerBinding)ViewDataBinding.bind(component, view, 2131558428);
  }
}
