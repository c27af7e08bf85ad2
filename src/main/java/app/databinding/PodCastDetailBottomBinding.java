/*
 * Abstract data-binding class for a podcast detail bottom area. It holds a text input with a hint,
 * emoji, icon and send controls, emoji containers and a RecyclerView of list content. Four
 * bindable variables are kept: a podcast item model and three click listeners. Their getters read
 * the m-prefixed fields, while the setters are abstract and are implemented in
 * PodCastDetailBottomBindingImpl. The static inflate and bind methods delegate to ViewDataBinding
 * with a null component, and ViewDataBinding chooses the concrete binding for the layout id.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.selrelix.zenneto.models.podcast.PodCastItemModel;

public abstract class PodCastDetailBottomBinding extends ViewDataBinding {

  /**
   * Written by setInfo. In PodCastDetailBottomBindingImpl, storing it marks nothing dirty, so
   * changing it alone never triggers a rebind.
   */
  public PodCastItemModel mInfo;

  /**
   * Listener that executeBindings applies to the emoji CheckedTextView; a null value clears any
   * listener on that view.
   */
  public View.OnClickListener mInputEmojiClick;

  /**
   * Listener applied to the input icon ImageView when bindings run.
   */
  public View.OnClickListener mInputIconClick;

  /**
   * Listener applied to the send ImageView when bindings run.
   */
  public View.OnClickListener mInputSendClick;

  @NonNull
  public final FrameLayout podcastDetailBottomEmojiContainer;

  @NonNull
  public final FrameLayout podcastDetailBottomEmojiPreviewContainer;

  @NonNull
  public final EditText podcastDetailBottomInput;

  @NonNull
  public final ConstraintLayout podcastDetailBottomInputContainer;

  @NonNull
  public final CheckedTextView podcastDetailBottomInputEmoji;

  @NonNull
  public final TextView podcastDetailBottomInputHint;

  @NonNull
  public final ImageView podcastDetailBottomInputIcon;

  @NonNull
  public final ImageView podcastDetailBottomInputSend;

  @NonNull
  public final LinearLayout podcastDetailEmojiContainer;

  @NonNull
  public final RecyclerView podcastDetailItemListContent;

  public PodCastDetailBottomBinding(DataBindingComponent _bindingComponent, View _root,
      FrameLayout podcastDetailBottomEmojiContainer,
      FrameLayout podcastDetailBottomEmojiPreviewContainer, EditText podcastDetailBottomInput,
      ConstraintLayout podcastDetailBottomInputContainer,
      CheckedTextView podcastDetailBottomInputEmoji, TextView podcastDetailBottomInputHint,
      ImageView podcastDetailBottomInputIcon, ImageView podcastDetailBottomInputSend,
      LinearLayout podcastDetailEmojiContainer, RecyclerView podcastDetailItemListContent) {
    // Zero observed local fields: changes inside the model object are not tracked by this binding.
    super(_bindingComponent, _root, 0);
    this.podcastDetailBottomEmojiContainer = podcastDetailBottomEmojiContainer;
    this.podcastDetailBottomEmojiPreviewContainer = podcastDetailBottomEmojiPreviewContainer;
    this.podcastDetailBottomInput = podcastDetailBottomInput;
    this.podcastDetailBottomInputContainer = podcastDetailBottomInputContainer;
    this.podcastDetailBottomInputEmoji = podcastDetailBottomInputEmoji;
    this.podcastDetailBottomInputHint = podcastDetailBottomInputHint;
    this.podcastDetailBottomInputIcon = podcastDetailBottomInputIcon;
    this.podcastDetailBottomInputSend = podcastDetailBottomInputSend;
    this.podcastDetailEmojiContainer = podcastDetailEmojiContainer;
    this.podcastDetailItemListContent = podcastDetailItemListContent;
  }

  /**
   * PodCastDetailBottomBindingImpl only stores the model here and binds no view to it.
   */
  public abstract void setInfo(@Nullable PodCastItemModel info);

  @Nullable
  public PodCastItemModel getInfo() {
    return mInfo;
  }

  /**
   * Implementations store the listener and request a rebind so the emoji view picks it up.
   */
  public abstract void setInputEmojiClick(@Nullable View.OnClickListener inputEmojiClick);

  @Nullable
  public View.OnClickListener getInputEmojiClick() {
    return mInputEmojiClick;
  }

  public abstract void setInputIconClick(@Nullable View.OnClickListener inputIconClick);

  @Nullable
  public View.OnClickListener getInputIconClick() {
    return mInputIconClick;
  }

  public abstract void setInputSendClick(@Nullable View.OnClickListener inputSendClick);

  @Nullable
  public View.OnClickListener getInputSendClick() {
    return mInputSendClick;
  }

  @NonNull
  public static PodCastDetailBottomBinding inflate(@NonNull LayoutInflater inflater) {
    // The fetched default component is not used, and the call forwards to the deprecated overload
    // with a null component.
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, null);
  }

  @NonNull
  public static PodCastDetailBottomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, parent, attachToParent, null);
  }

  @NonNull
  @Deprecated
  public static PodCastDetailBottomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the root's XML layout params are not applied.
    return (PodCastDetailBottomBinding) ViewDataBinding.inflateInternal(inflater, 2131558542, null, false, component);
  }

  @NonNull
  @Deprecated
  public static PodCastDetailBottomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    return (PodCastDetailBottomBinding) ViewDataBinding.inflateInternal(inflater, 2131558542, parent, attachToParent, component);
  }

  public static PodCastDetailBottomBinding bind(@NonNull View view) {
    DataBindingUtil.getDefaultComponent();
    return bind(view, null);
  }

  @Deprecated
  public static PodCastDetailBottomBinding bind(@NonNull View view, @Nullable Object component) {
    // ViewDataBinding.bind returns the binding for this layout id, and the cast requires it to
    // subclass this type.
    return (PodCastDetailBottomBinding)ViewDataBinding.bind(component, view, 2131558542);
  }
}
