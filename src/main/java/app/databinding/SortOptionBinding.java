/*
 * Declares four bindable values for a sort option: a label string, a label color, a background
 * drawable and a click listener. No view fields are declared, so the layout is reached only
 * through the root. The constructor takes the root and a local field count from the subclass. The
 * static factories create instances through ViewDataBinding for one layout id.
 */
package app.databinding;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

/**
 * Setters are abstract and getters only read the fields, so the subclass decides how a change
 * reaches the views.
 */
public abstract class SortOptionBinding extends ViewDataBinding {
  @Bindable
  public String mSort;

  /**
   * This is a boxed Integer, so it can be null when no color has been set.
   */
  @Bindable
  public Integer mLabelColor;

  @Bindable
  public Drawable mBackground;

  @Bindable
  public View.OnClickListener mSortClick;

  /**
   * Arguments arrive as root, count, component, but they are passed to super as component, root,
   * count; a subclass must follow this order.
   */
  public SortOptionBinding(View _root, int _localFieldCount, Object _bindingComponent) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  /**
   * Abstract so the subclass can mark the label dirty when it changes; the getter returns the last
   * stored value or null.
   */
  public abstract void setSort(@Nullable String aSort);

  @Nullable
  public String getSort() {
    return mSort;
  }

  public abstract void setLabelColor(@Nullable Integer aLabelColor);

  @Nullable
  public Integer getLabelColor() {
    return mLabelColor;
  }

  public abstract void setBackground(@Nullable Drawable aBackground);

  @Nullable
  public Drawable getBackground() {
    return mBackground;
  }

  public abstract void setSortClick(@Nullable View.OnClickListener aSortClick);

  @Nullable
  public View.OnClickListener getSortClick() {
    return mSortClick;
  }

  @NonNull
  public static SortOptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    DataBindingUtil.getDefaultComponent();
    // Null is passed on as the component; the fetched default is not kept.
    return inflate(inflater, root, attachToRoot, null);
  }

  @NonNull
  @Deprecated
  public static SortOptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<SortOptionBinding>inflateInternal(inflater, 2131558695, root, attachToRoot, component);
  }

  @NonNull
  public static SortOptionBinding inflate(@NonNull LayoutInflater inflater) {
    DataBindingUtil.getDefaultComponent();
    // With no parent, the root is not attached and its layout_ attributes are not applied.
    return inflate(inflater, null);
  }

  @NonNull
  @Deprecated
  public static SortOptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<SortOptionBinding>inflateInternal(inflater, 2131558695, null, false, component);
  }

  public static SortOptionBinding bind(@NonNull View view) {
    DataBindingUtil.getDefaultComponent();
    return bind(view, null);
  }

  @Deprecated
  public static SortOptionBinding bind(@NonNull View view, @Nullable Object component) {
    // The view should be the root of this layout, because the result is cast to this type.
    return (SortOptionBinding)ViewDataBinding.bind(component, view, 2131558695);
  }
}
