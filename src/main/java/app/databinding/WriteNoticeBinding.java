/*
 * Wraps the layout_podcast_story_report_header_notice layout in a data binding with two text view
 * fields. The inflate and bind overloads all reach ViewDataBinding.inflateInternal or
 * ViewDataBinding.bind. The result is cast to this type, so a view not bound to this class fails
 * at the cast.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.selrelix.zenneto.R;
import com.selrelix.zenneto.ui.font.PretendardBoldTextView;
import com.selrelix.zenneto.ui.font.PretendardTextView;

/**
 * Binding for R.layout.layout_podcast_story_report_header_notice, with two font text views. It has no variables, so the base
 * class gets 0 observable fields.
 */
public abstract class WriteNoticeBinding extends ViewDataBinding {
  public final PretendardTextView tvNotice;

  public final PretendardBoldTextView tvWrite;

  public WriteNoticeBinding(DataBindingComponent _bindingComponent, View _root,
      PretendardTextView tvNotice, PretendardBoldTextView tvWrite) {
    // The fields are assigned after the base constructor returns. tvNotice and tvWrite are
    // whatever views the caller passes, with no null check here.
    super(_bindingComponent, _root, 0);
    this.tvNotice = tvNotice;
    this.tvWrite = tvWrite;
  }

  @NonNull
  public static WriteNoticeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The default component is fetched but not used, and null goes to the overload below.
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, root, attachToRoot, null);
  }

  @NonNull
  @Deprecated
  public static WriteNoticeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (WriteNoticeBinding) ViewDataBinding.inflateInternal(inflater, R.layout.layout_podcast_story_report_header_notice, root, attachToRoot, component);
  }

  @NonNull
  public static WriteNoticeBinding inflate(@NonNull LayoutInflater inflater) {
    DataBindingUtil.getDefaultComponent();
    // Passing null selects the overload that inflates with no parent and without attaching.
    return inflate(inflater, null);
  }

  @NonNull
  @Deprecated
  public static WriteNoticeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (WriteNoticeBinding) ViewDataBinding.inflateInternal(inflater, R.layout.layout_podcast_story_report_header_notice, null, false, component);
  }

  public static WriteNoticeBinding bind(@NonNull View view) {
    DataBindingUtil.getDefaultComponent();
    // This binds a view already inflated from this layout instead of inflating a new one.
    return bind(view, null);
  }

  @Deprecated
  public static WriteNoticeBinding bind(@NonNull View view, @Nullable Object component) {
    return (WriteNoticeBinding)ViewDataBinding.bind(component, view, R.layout.layout_podcast_story_report_header_notice);
  }
}
