/*
 * Declares the binding for the post-editing layout: one final field per view that a concrete
 * subclass maps, plus static factories that inflate the layout or attach to an existing view.
 * Every factory ends in ViewDataBinding's inflateInternal or bind with the same layout resource,
 * and that call picks the concrete binding class, so callers get an EditPostBinding without naming
 * the subclass. The binding declares no variables, so after creation only the view references
 * matter.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;

import com.selrelix.zenneto.ui.font.PretendardBoldTextView;
import com.selrelix.zenneto.ui.font.PretendardTextView;

public abstract class EditPostBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout addAttachLayout;

  @NonNull
  public final LinearLayout attachLayout;

  @NonNull
  public final FrameLayout avatarLayout;

  @NonNull
  public final FrameLayout backLayout;

  @NonNull
  public final View bottomLayout;

  @NonNull
  public final EditText etDesc;

  @NonNull
  public final EditText etTitle;

  @NonNull
  public final LinearLayout imageLayout;

  @NonNull
  public final LinearLayout loadingLayout;

  @NonNull
  public final ProgressBar loadingProgress;

  @NonNull
  public final RelativeLayout main;

  @NonNull
  public final LinearLayout modifyLayout;

  @NonNull
  public final LinearLayout progressBgLayout;

  @NonNull
  public final HorizontalScrollView svSttach;

  @NonNull
  public final LinearLayout titleLayout;

  @NonNull
  public final PretendardBoldTextView tvBoardTitle;

  @NonNull
  public final PretendardTextView tvDate;

  @NonNull
  public final PretendardBoldTextView tvDelete;

  @NonNull
  public final PretendardBoldTextView tvId;

  @NonNull
  public final PretendardTextView tvImageAttach;

  @NonNull
  public final PretendardBoldTextView tvModiify;

  @NonNull
  public final PretendardTextView tvProgress;

  @NonNull
  public final PretendardBoldTextView tvRegister;

  @NonNull
  public final View vAvatar;

  @NonNull
  public final View vBorder;

  @NonNull
  public final View vProgress;

  public EditPostBinding(DataBindingComponent _bindingComponent, View _root,
      FrameLayout addAttachLayout, LinearLayout attachLayout, FrameLayout avatarLayout,
      FrameLayout backLayout, View bottomLayout, EditText etDesc, EditText etTitle,
      LinearLayout imageLayout, LinearLayout loadingLayout, ProgressBar loadingProgress,
      RelativeLayout main, LinearLayout modifyLayout, LinearLayout progressBgLayout,
      HorizontalScrollView svSttach, LinearLayout titleLayout, PretendardBoldTextView tvBoardTitle,
      PretendardTextView tvDate, PretendardBoldTextView tvDelete, PretendardBoldTextView tvId,
      PretendardTextView tvImageAttach, PretendardBoldTextView tvModiify, PretendardTextView tvProgress,
      PretendardBoldTextView tvRegister, View vAvatar, View vBorder, View vProgress) {
    // The 0 is the count of observable local fields, so this binding registers no property-change
    // listeners of its own; the assignments below just keep the views the subclass resolved.
    super(_bindingComponent, _root, 0);
    this.addAttachLayout = addAttachLayout;
    this.attachLayout = attachLayout;
    this.avatarLayout = avatarLayout;
    this.backLayout = backLayout;
    this.bottomLayout = bottomLayout;
    this.etDesc = etDesc;
    this.etTitle = etTitle;
    this.imageLayout = imageLayout;
    this.loadingLayout = loadingLayout;
    this.loadingProgress = loadingProgress;
    this.main = main;
    this.modifyLayout = modifyLayout;
    this.progressBgLayout = progressBgLayout;
    this.svSttach = svSttach;
    this.titleLayout = titleLayout;
    this.tvBoardTitle = tvBoardTitle;
    this.tvDate = tvDate;
    this.tvDelete = tvDelete;
    this.tvId = tvId;
    this.tvImageAttach = tvImageAttach;
    this.tvModiify = tvModiify;
    this.tvProgress = tvProgress;
    this.tvRegister = tvRegister;
    this.vAvatar = vAvatar;
    this.vBorder = vBorder;
    this.vProgress = vProgress;
  }

  @NonNull
  public static EditPostBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The default component is fetched and discarded, and null is passed on, so the deprecated
    // overload always receives a null component from here.
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, root, attachToRoot, null);
  }

  @NonNull
  @Deprecated
  public static EditPostBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates the layout resource and returns its binding; root, when non-null, supplies layout
    // parameters, and the new view is added to it only when attachToRoot is true.
    return (EditPostBinding) ViewDataBinding.inflateInternal(inflater, 2131558443, root, attachToRoot, component);
  }

  @NonNull
  public static EditPostBinding inflate(@NonNull LayoutInflater inflater) {
    DataBindingUtil.getDefaultComponent();
    // Delegates with no parent, so the inflated root gets no parent layout parameters and stays
    // unattached.
    return inflate(inflater, null);
  }

  @NonNull
  @Deprecated
  public static EditPostBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same as the four-argument inflate with a null parent and attachToRoot false.
    return (EditPostBinding) ViewDataBinding.inflateInternal(inflater, 2131558443, null, false, component);
  }

  public static EditPostBinding bind(@NonNull View view) {
    DataBindingUtil.getDefaultComponent();
    // Wraps an already inflated view instead of inflating a new one; the view is expected to be
    // the root of this same layout.
    return bind(view, null);
  }

  @Deprecated
  public static EditPostBinding bind(@NonNull View view, @Nullable Object component) {
    // Looks up the binding class for this layout resource and maps the existing view tree into it.
    return (EditPostBinding) ViewDataBinding.bind(component, view, 2131558443);
  }
}
