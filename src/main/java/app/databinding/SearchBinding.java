/*
 * Holds typed references to a layout built from a root ConstraintLayout containing a
 * CoordinatorLayout with an AppBarLayout, a collapsing toolbar and a toolbar, a NestedScrollView,
 * three custom text views and a plain border view. Callers obtain an instance by inflating the
 * layout through an inflate overload or by wrapping an existing root with bind; the subclass then
 * fills every final field. All overloads must pass the library the same layout id. No bindable
 * variables exist, so the binding only holds view references.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.selrelix.zenneto.ui.font.PretendardBoldTextView;
import com.selrelix.zenneto.ui.font.PretendardMediumTextView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

public abstract class SearchBinding extends ViewDataBinding {
  @NonNull
  public final AppBarLayout abLSearch;

  @NonNull
  public final CoordinatorLayout clSearchMain;

  @NonNull
  public final ConstraintLayout clSearchParent;

  @NonNull
  public final CollapsingToolbarLayout clSearchTop;

  @NonNull
  public final Toolbar etSearchToolbar;

  @NonNull
  public final NestedScrollView nsvSearchMain;

  @NonNull
  public final PretendardMediumTextView tvSearchInfo;

  @NonNull
  public final PretendardMediumTextView tvSearchInput;

  @NonNull
  public final PretendardBoldTextView tvSearchTitle;

  /**
   * A plain View, so only generic View methods are available on it without a cast.
   */
  @NonNull
  public final View vSearchBorder;

  public SearchBinding(DataBindingComponent _bindingComponent, View _root,
      AppBarLayout abLSearch, CoordinatorLayout clSearchMain, ConstraintLayout clSearchParent,
      CollapsingToolbarLayout clSearchTop, Toolbar etSearchToolbar, NestedScrollView nsvSearchMain,
      PretendardMediumTextView tvSearchInfo, PretendardMediumTextView tvSearchInput,
      PretendardBoldTextView tvSearchTitle, View vSearchBorder) {
    // Zero observable fields, so the library sets up no field listeners.
    super(_bindingComponent, _root, 0);
    this.abLSearch = abLSearch;
    this.clSearchMain = clSearchMain;
    this.clSearchParent = clSearchParent;
    this.clSearchTop = clSearchTop;
    this.etSearchToolbar = etSearchToolbar;
    this.nsvSearchMain = nsvSearchMain;
    this.tvSearchInfo = tvSearchInfo;
    this.tvSearchInput = tvSearchInput;
    this.tvSearchTitle = tvSearchTitle;
    this.vSearchBorder = vSearchBorder;
  }

  @NonNull
  public static SearchBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    DataBindingUtil.getDefaultComponent();
    // Forwards a null component to the four-argument overload.
    return inflate(inflater, root, attachToRoot, null);
  }

  @NonNull
  @Deprecated
  public static SearchBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is false, root only lends layout parameters; when true, the inflated view
    // is added to it.
    return ViewDataBinding.<SearchBinding>inflateInternal(inflater, 2131558552, root, attachToRoot, component);
  }

  @NonNull
  public static SearchBinding inflate(@NonNull LayoutInflater inflater) {
    DataBindingUtil.getDefaultComponent();
    // Goes on to the overload that inflates without a parent.
    return inflate(inflater, null);
  }

  @NonNull
  @Deprecated
  public static SearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent the root element's layout_ attributes are dropped, so the caller supplies
    // layout parameters when adding the view.
    return ViewDataBinding.<SearchBinding>inflateInternal(inflater, 2131558552, null, false, component);
  }

  public static SearchBinding bind(@NonNull View view) {
    DataBindingUtil.getDefaultComponent();
    return bind(view, null);
  }

  @Deprecated
  public static SearchBinding bind(@NonNull View view, @Nullable Object component) {
    // Precondition: view must be the root of this same layout; a view from another layout makes
    // the cast fail.
    return (SearchBinding)ViewDataBinding.bind(component, view, 2131558552);
  }
}
