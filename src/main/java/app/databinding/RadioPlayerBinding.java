/*
 * Declares final fields for twenty-one views of one layout, all assigned once in the constructor.
 * They are layouts, scroll views, a channel image, plain views, and text views in two custom font
 * classes. It declares no variables or listeners, so a binding only exposes these views. Instances
 * come from the static inflate and bind overloads. The ones without a component forward null to
 * the deprecated forms, which pass the layout id to ViewDataBinding and cast the result.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.selrelix.zenneto.ui.font.PretendardBoldTextView;
import com.selrelix.zenneto.ui.font.PretendardMediumTextView;

public abstract class RadioPlayerBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout boraLayout;

  @NonNull
  public final FrameLayout closeLayout;

  @NonNull
  public final ImageView ivChannel;

  @NonNull
  public final LinearLayout layoutChannels;

  @NonNull
  public final LinearLayout playLayout;

  @NonNull
  public final LinearLayout progressLayout;

  @NonNull
  public final LinearLayout scrollLayout;

  @NonNull
  public final ScrollView simpleModeScrollview;

  @NonNull
  public final HorizontalScrollView svChannels;

  @NonNull
  public final PretendardMediumTextView tvCurtime;

  @NonNull
  public final PretendardMediumTextView tvDuration;

  @NonNull
  public final PretendardBoldTextView tvGorealram;

  @NonNull
  public final PretendardMediumTextView tvGuest;

  @NonNull
  public final PretendardBoldTextView tvLovefm;

  @NonNull
  public final PretendardBoldTextView tvPick;

  @NonNull
  public final PretendardMediumTextView tvPlay;

  @NonNull
  public final PretendardBoldTextView tvPowerfm;

  @NonNull
  public final PretendardMediumTextView tvTime;

  @NonNull
  public final PretendardBoldTextView tvTitle;

  @NonNull
  public final View vPlay;

  @NonNull
  public final View vProgress;

  /**
   * Takes twenty-three parameters: the component and root, then the views in field order. Many
   * share a type, such as the five bold and five medium text views, so a caller that swaps two
   * still compiles and binds the wrong view.
   */
  public RadioPlayerBinding(DataBindingComponent _bindingComponent, View _root,
      LinearLayout boraLayout, FrameLayout closeLayout, ImageView ivChannel,
      LinearLayout layoutChannels, LinearLayout playLayout, LinearLayout progressLayout,
      LinearLayout scrollLayout, ScrollView simpleModeScrollview, HorizontalScrollView svChannels,
      PretendardMediumTextView tvCurtime, PretendardMediumTextView tvDuration,
      PretendardBoldTextView tvGorealram, PretendardMediumTextView tvGuest,
      PretendardBoldTextView tvLovefm, PretendardBoldTextView tvPick, PretendardMediumTextView tvPlay,
      PretendardBoldTextView tvPowerfm, PretendardMediumTextView tvTime, PretendardBoldTextView tvTitle,
      View vPlay, View vProgress) {
    // Zero means this binding observes no local fields.
    super(_bindingComponent, _root, 0);
    this.boraLayout = boraLayout;
    this.closeLayout = closeLayout;
    this.ivChannel = ivChannel;
    this.layoutChannels = layoutChannels;
    this.playLayout = playLayout;
    this.progressLayout = progressLayout;
    this.scrollLayout = scrollLayout;
    this.simpleModeScrollview = simpleModeScrollview;
    this.svChannels = svChannels;
    this.tvCurtime = tvCurtime;
    this.tvDuration = tvDuration;
    this.tvGorealram = tvGorealram;
    this.tvGuest = tvGuest;
    this.tvLovefm = tvLovefm;
    this.tvPick = tvPick;
    this.tvPlay = tvPlay;
    this.tvPowerfm = tvPowerfm;
    this.tvTime = tvTime;
    this.tvTitle = tvTitle;
    this.vPlay = vPlay;
    this.vProgress = vProgress;
  }

  @NonNull
  public static RadioPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    DataBindingUtil.getDefaultComponent();
    // Forwards null as the component to the deprecated overload.
    return inflate(inflater, root, attachToRoot, null);
  }

  @NonNull
  @Deprecated
  public static RadioPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, the parent only supplies layout params. The cast throws
    // ClassCastException if the created binding is not a subclass of this type.
    return (RadioPlayerBinding) ViewDataBinding.inflateInternal(inflater, 2131558439, root, attachToRoot, component);
  }

  @NonNull
  public static RadioPlayerBinding inflate(@NonNull LayoutInflater inflater) {
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, null);
  }

  @NonNull
  @Deprecated
  public static RadioPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the root gets no container layout params and is left detached.
    return (RadioPlayerBinding) ViewDataBinding.inflateInternal(inflater, 2131558439, null, false, component);
  }

  public static RadioPlayerBinding bind(@NonNull View view) {
    DataBindingUtil.getDefaultComponent();
    // Forwards null as the component to the deprecated bind.
    return bind(view, null);
  }

  @Deprecated
  public static RadioPlayerBinding bind(@NonNull View view, @Nullable Object component) {
    // Expects the root view of an inflated layout with this id.
    return (RadioPlayerBinding) ViewDataBinding.bind(component, view, 2131558439);
  }
}
