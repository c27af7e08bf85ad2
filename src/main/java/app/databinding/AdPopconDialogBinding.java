/*
 * Holds final references to the views of one dialog layout and offers static factories that either
 * inflate that layout or attach to a view that was already inflated from it. The inflate and bind
 * overloads without a component pass a null component to the deprecated overloads, which hand the
 * work to ViewDataBinding. The concrete subclass fills every field through the constructor. The
 * layout has no bound variables.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.selrelix.zenneto.ui.common.adpopcon.TopRoundedAdContainer;
import com.selrelix.zenneto.ui.font.PretendardTextView;

public abstract class AdPopconDialogBinding extends ViewDataBinding {
  @NonNull
  public final TopRoundedAdContainer adContainer;

  @NonNull
  public final RelativeLayout adpopconHolderLayout;

  @NonNull
  public final NativeAdLayoutBinding adpopconLayout;

  @NonNull
  public final LinearLayout checkLayout;

  @NonNull
  public final LinearLayout closeLayout;

  @NonNull
  public final PretendardTextView tvDoNotShow;

  @NonNull
  public final View vCheck;

  /**
   * Passes 0 observable fields to ViewDataBinding because nothing in this layout is observed.
   * Callers must supply each view in the parameter order shown.
   */
  public AdPopconDialogBinding(DataBindingComponent _bindingComponent, View _root,
      TopRoundedAdContainer adContainer, RelativeLayout adpopconHolderLayout,
      NativeAdLayoutBinding adpopconLayout, LinearLayout checkLayout, LinearLayout closeLayout,
      PretendardTextView tvDoNotShow, View vCheck) {
    super(_bindingComponent, _root, 0);
    this.adContainer = adContainer;
    this.adpopconHolderLayout = adpopconHolderLayout;
    this.adpopconLayout = adpopconLayout;
    this.checkLayout = checkLayout;
    this.closeLayout = closeLayout;
    this.tvDoNotShow = tvDoNotShow;
    this.vCheck = vCheck;
  }

  @NonNull
  public static AdPopconDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    DataBindingUtil.getDefaultComponent();
    // Delegates with an explicit null component; the DataBindingUtil call before it has no effect
    // on that argument.
    return inflate(inflater, root, attachToRoot, null);
  }

  @NonNull
  @Deprecated
  public static AdPopconDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Each inflate and bind overload uses the same layout constant, so any change to it must reach
    // all of them together.
    return ViewDataBinding.<AdPopconDialogBinding>inflateInternal(inflater, 2131558626, root, attachToRoot, component);
  }

  @NonNull
  public static AdPopconDialogBinding inflate(@NonNull LayoutInflater inflater) {
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, null);
  }

  @NonNull
  @Deprecated
  public static AdPopconDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and attachToRoot false, so the caller must add the returned root
    // view to a hierarchy itself.
    return ViewDataBinding.<AdPopconDialogBinding>inflateInternal(inflater, 2131558626, null, false, component);
  }

  public static AdPopconDialogBinding bind(@NonNull View view) {
    DataBindingUtil.getDefaultComponent();
    return bind(view, null);
  }

  @Deprecated
  public static AdPopconDialogBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when ViewDataBinding maps this layout constant to this binding type.
    return (AdPopconDialogBinding) ViewDataBinding.bind(component, view, 2131558626);
  }
}
