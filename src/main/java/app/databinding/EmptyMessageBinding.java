/*
 * Abstract data-binding class for a layout with an icon, a root LinearLayout and a message text
 * view, all supplied by a concrete subclass's constructor. The static inflate and bind methods
 * delegate to ViewDataBinding, which picks the concrete binding for the layout id. Each
 * non-deprecated overload first calls DataBindingUtil.getDefaultComponent and discards the result,
 * then forwards with a null component.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.selrelix.zenneto.ui.font.PretendardMediumTextView;

public abstract class EmptyMessageBinding extends ViewDataBinding {

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final PretendardMediumTextView tvMessage;

  public EmptyMessageBinding(DataBindingComponent _bindingComponent, View _root,
      ImageView ivIcon, LinearLayout rootLayout, PretendardMediumTextView tvMessage) {
    // The third argument is the number of observed local fields, and zero means this binding
    // tracks no observable fields.
    super(_bindingComponent, _root, 0);
    this.ivIcon = ivIcon;
    this.rootLayout = rootLayout;
    this.tvMessage = tvMessage;
  }

  @NonNull
  public static EmptyMessageBinding inflate(@NonNull LayoutInflater inflater) {
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, null);
  }

  @NonNull
  public static EmptyMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    DataBindingUtil.getDefaultComponent();
    // Attaching is left to ViewDataBinding's inflation with the given flag, not done by an addView
    // call here.
    return inflate(inflater, parent, attachToParent, null);
  }

  @NonNull
  @Deprecated
  public static EmptyMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (EmptyMessageBinding) ViewDataBinding.inflateInternal(inflater, 2131558791, null, false, component);
  }

  @NonNull
  @Deprecated
  public static EmptyMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    return (EmptyMessageBinding) ViewDataBinding.inflateInternal(inflater, 2131558791, parent, attachToParent, component);
  }

  public static EmptyMessageBinding bind(@NonNull View view) {
    DataBindingUtil.getDefaultComponent();
    return bind(view, null);
  }

  @Deprecated
  public static EmptyMessageBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast requires that the binding registered for this layout id is a subclass of this type.
    return (EmptyMessageBinding)ViewDataBinding.bind(component, view, 2131558791);
  }
}
