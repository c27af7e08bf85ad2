/*
 * Declares a binding with twenty-three final view references and four variables: a model item and
 * three click listeners. The views include an app bar with a collapsing toolbar, a tab layout and
 * a ViewPager2, a top area of image views, a blur view and a text view, and two frame containers.
 * Each variable has a stored field, a public getter and an abstract setter, so the concrete
 * binding decides how a change marks dirty state and which views it updates. Static factories
 * inflate or bind one fixed layout id and cast the library's result to this type.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.selrelix.zenneto.models.podcast.PodCastItemModel;
import com.selrelix.zenneto.ui.common.view.PodCastBlurView;
import com.selrelix.zenneto.ui.podcast.PodCastCollapsibleToolbar;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;

public abstract class ProgramDetailBinding2 extends ViewDataBinding {
  /**
   * The model whose title ProgramDetailBindingImpl copies into programDetailTopProgram; when it is
   * null, that view gets null text.
   */
  public PodCastItemModel mInfo;

  /**
   * ProgramDetailBindingImpl attaches each of the three listeners to one top image view: back to
   * programDetailTopBack, bell to programDetailTopBell and share to programDetailTopShare.
   */
  public OnClickListener mBackClick;

  public OnClickListener mBellClick;

  public OnClickListener mShareClick;

  /**
   * The view fields below are fixed at construction; the binding pass touches four of them, and
   * callers drive the rest directly.
   */
  public final FrameLayout miniPlayerContainer;

  public final FrameLayout playerContainer;

  public final AppBarLayout programDetailAppbar;

  public final PodCastCollapsibleToolbar programDetailAppbarCollapsible;

  public final ConstraintLayout programDetailAppbarDescription;

  public final FrameLayout programDetailAppbarHeight;

  public final ConstraintLayout programDetailAppbarInner;

  public final TabLayout programDetailAppbarTab;

  public final FrameLayout programDetailAppbarTabContainer;

  public final ViewPager2 programDetailPager;

  public final FrameLayout programDetailTopAlpha;

  public final ImageView programDetailTopBack;

  public final ImageView programDetailTopBell;

  public final FrameLayout programDetailTopCover;

  public final Guideline programDetailTopCoverGuideBottom;

  public final Guideline programDetailTopGuidelineBottom;

  public final ImageView programDetailTopHeart;

  public final ImageView programDetailTopImage;

  public final ImageView programDetailTopImageBackground;

  public final PodCastBlurView programDetailTopImageBackgroundBlur;

  public final TextView programDetailTopProgram;

  public final ImageView programDetailTopShare;

  public final ConstraintLayout programDetailTopToolbar;

  public ProgramDetailBinding2(DataBindingComponent _bindingComponent, View _root,
      FrameLayout miniPlayerContainer, FrameLayout playerContainer, AppBarLayout programDetailAppbar,
      PodCastCollapsibleToolbar programDetailAppbarCollapsible, ConstraintLayout programDetailAppbarDescription,
      FrameLayout programDetailAppbarHeight, ConstraintLayout programDetailAppbarInner,
      TabLayout programDetailAppbarTab, FrameLayout programDetailAppbarTabContainer,
      ViewPager2 programDetailPager, FrameLayout programDetailTopAlpha, ImageView programDetailTopBack,
      ImageView programDetailTopBell, FrameLayout programDetailTopCover,
      Guideline programDetailTopCoverGuideBottom, Guideline programDetailTopGuidelineBottom,
      ImageView programDetailTopHeart, ImageView programDetailTopImage,
      ImageView programDetailTopImageBackground, PodCastBlurView programDetailTopImageBackgroundBlur,
      TextView programDetailTopProgram, ImageView programDetailTopShare,
      ConstraintLayout programDetailTopToolbar) {
    // No observable local fields: changes made inside the model object are not observed and reach
    // the views only when a new binding pass runs.
    super(_bindingComponent, _root, 0);
    this.miniPlayerContainer = miniPlayerContainer;
    this.playerContainer = playerContainer;
    this.programDetailAppbar = programDetailAppbar;
    this.programDetailAppbarCollapsible = programDetailAppbarCollapsible;
    this.programDetailAppbarDescription = programDetailAppbarDescription;
    this.programDetailAppbarHeight = programDetailAppbarHeight;
    this.programDetailAppbarInner = programDetailAppbarInner;
    this.programDetailAppbarTab = programDetailAppbarTab;
    this.programDetailAppbarTabContainer = programDetailAppbarTabContainer;
    this.programDetailPager = programDetailPager;
    this.programDetailTopAlpha = programDetailTopAlpha;
    this.programDetailTopBack = programDetailTopBack;
    this.programDetailTopBell = programDetailTopBell;
    this.programDetailTopCover = programDetailTopCover;
    this.programDetailTopCoverGuideBottom = programDetailTopCoverGuideBottom;
    this.programDetailTopGuidelineBottom = programDetailTopGuidelineBottom;
    this.programDetailTopHeart = programDetailTopHeart;
    this.programDetailTopImage = programDetailTopImage;
    this.programDetailTopImageBackground = programDetailTopImageBackground;
    this.programDetailTopImageBackgroundBlur = programDetailTopImageBackgroundBlur;
    this.programDetailTopProgram = programDetailTopProgram;
    this.programDetailTopShare = programDetailTopShare;
    this.programDetailTopToolbar = programDetailTopToolbar;
  }

  /**
   * Abstract so the implementation can set its own dirty bit before scheduling a rebind.
   */
  public abstract void setInfo(PodCastItemModel info);

  /**
   * Returns the model last given to setInfo, or null if setInfo has not been called.
   */
  public PodCastItemModel getInfo() {
    return mInfo;
  }

  /**
   * Each listener setter pairs with a getter below that returns the stored field; passing null
   * removes the view's click listener on the next pass.
   */
  public abstract void setBackClick(OnClickListener backClick);

  public OnClickListener getBackClick() {
    return mBackClick;
  }

  public abstract void setBellClick(OnClickListener bellClick);

  public OnClickListener getBellClick() {
    return mBellClick;
  }

  public abstract void setShareClick(OnClickListener shareClick);

  public OnClickListener getShareClick() {
    return mShareClick;
  }

  /**
   * The main inflate entry point; it passes a null component to the four-argument form.
   */
  public static ProgramDetailBinding2 inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot) {
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, root, attachToRoot, null);
  }

  @Deprecated
  public static ProgramDetailBinding2 inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot, Object component) {
    // Every factory in this class shares this one layout id.
    return (ProgramDetailBinding2) ViewDataBinding.inflateInternal(inflater, 2131558550, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and without attaching.
   */
  public static ProgramDetailBinding2 inflate(LayoutInflater inflater) {
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, null);
  }

  @Deprecated
  public static ProgramDetailBinding2 inflate(LayoutInflater inflater, Object component) {
    return (ProgramDetailBinding2) ViewDataBinding.inflateInternal(inflater, 2131558550, null, false, component);
  }

  /**
   * Wraps a view already inflated from this layout instead of inflating a new one.
   */
  public static ProgramDetailBinding2 bind(View view) {
    DataBindingUtil.getDefaultComponent();
    return bind(view, null);
  }

  @Deprecated
  public static ProgramDetailBinding2 bind(View view, Object component) {
    // The cast relies on the library returning a binding of this type for the layout id.
    return (ProgramDetailBinding2) ViewDataBinding.bind(component, view, 2131558550);
  }
}
