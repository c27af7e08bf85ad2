/*
 * Holds typed references to the four views of a title-bar layout: a guideline, the root constraint
 * layout, a text view and an image view. It also offers static factories that either inflate that
 * layout or wrap a view already inflated from it. Every factory ends in a data-binding library
 * call that builds the concrete binding registered for the layout, and the result is cast to this
 * type. The constructor only stores the views the library hands it.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.selrelix.zenneto.R;

public abstract class CommonTitleBlackTextBinding extends ViewDataBinding {
  public final Guideline commonTitleBlackTextGuidelineBottom;

  public final ConstraintLayout commonTitleBlackTextRoot;

  public final TextView commonTitleBlackTextTitle;

  public final ImageView commonTitleBlackTextTopBack;

  public CommonTitleBlackTextBinding(DataBindingComponent _bindingComponent, View _root,
      Guideline commonTitleBlackTextGuidelineBottom,
      ConstraintLayout commonTitleBlackTextRoot, TextView commonTitleBlackTextTitle,
      ImageView commonTitleBlackTextTopBack) {
    // The trailing 0 is the base binding's local field count, so no observable fields are tracked
    // for this layout.
    super(_bindingComponent, _root, 0);
    this.commonTitleBlackTextGuidelineBottom = commonTitleBlackTextGuidelineBottom;
    this.commonTitleBlackTextRoot = commonTitleBlackTextRoot;
    this.commonTitleBlackTextTitle = commonTitleBlackTextTitle;
    this.commonTitleBlackTextTopBack = commonTitleBlackTextTopBack;
  }

  public static CommonTitleBlackTextBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    // The returned component is not kept; the call forwards a null component, and attachToRoot
    // alone decides whether the new view is added to root.
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, root, attachToRoot, null);
  }

  @Deprecated
  public static CommonTitleBlackTextBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    // The library inflates the layout and creates the concrete binding for it, and this overload
    // returns that binding cast to this type.
    return (CommonTitleBlackTextBinding) ViewDataBinding.inflateInternal(inflater, R.layout.layout_common_title_black_text, root, attachToRoot, component);
  }

  public static CommonTitleBlackTextBinding inflate(LayoutInflater inflater) {
    DataBindingUtil.getDefaultComponent();
    // With no parent, the view is inflated detached and gets no layout params from a parent.
    return inflate(inflater, null);
  }

  @Deprecated
  public static CommonTitleBlackTextBinding inflate(LayoutInflater inflater,
      Object component) {
    // Passing a null parent with attach false means the caller must add the returned root to a
    // hierarchy itself.
    return (CommonTitleBlackTextBinding) ViewDataBinding.inflateInternal(inflater, R.layout.layout_common_title_black_text, null, false, component);
  }

  public static CommonTitleBlackTextBinding bind(View view) {
    DataBindingUtil.getDefaultComponent();
    // Use this only on a view that is the root of the title-bar layout, because the library maps
    // its children by that layout.
    return bind(view, null);
  }

  @Deprecated
  public static CommonTitleBlackTextBinding bind(View view,
      Object component) {
    return (CommonTitleBlackTextBinding) ViewDataBinding.bind(component, view, R.layout.layout_common_title_black_text);
  }
}
