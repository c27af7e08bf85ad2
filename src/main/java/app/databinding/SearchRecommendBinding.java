/*
 * Exposes the title text view and the keyword RecyclerView of a search recommendation block as
 * final fields. The static inflate and bind factories create instances through ViewDataBinding for
 * one layout id. The constructor takes the two views and keeps no bindable variables.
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
import androidx.recyclerview.widget.RecyclerView;

import com.selrelix.zenneto.ui.font.PretendardBoldTextView;

/**
 * This class is abstract, so instances come from a subclass that passes the two views it found in
 * the inflated tree.
 */
public abstract class SearchRecommendBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView rvSearchRecommendKeyword;

  @NonNull
  public final PretendardBoldTextView tvSearchRecommendTitle;

  public SearchRecommendBinding(DataBindingComponent _bindingComponent, View _root,
      RecyclerView rvSearchRecommendKeyword,
      PretendardBoldTextView tvSearchRecommendTitle) {
    // The 0 means no observable local fields are tracked.
    super(_bindingComponent, _root, 0);
    this.rvSearchRecommendKeyword = rvSearchRecommendKeyword;
    this.tvSearchRecommendTitle = tvSearchRecommendTitle;
  }

  @NonNull
  public static SearchRecommendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    DataBindingUtil.getDefaultComponent();
    // Null is passed on as the component; the default fetched above is not kept.
    return inflate(inflater, root, attachToRoot, null);
  }

  @NonNull
  @Deprecated
  public static SearchRecommendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<SearchRecommendBinding>inflateInternal(inflater, 2131558557, root, attachToRoot, component);
  }

  @NonNull
  public static SearchRecommendBinding inflate(@NonNull LayoutInflater inflater) {
    DataBindingUtil.getDefaultComponent();
    // With no parent, the root's layout_ attributes are not turned into layout params.
    return inflate(inflater, null);
  }

  @NonNull
  @Deprecated
  public static SearchRecommendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<SearchRecommendBinding>inflateInternal(inflater, 2131558557, null, false, component);
  }

  public static SearchRecommendBinding bind(@NonNull View view) {
    DataBindingUtil.getDefaultComponent();
    return bind(view, null);
  }

  @Deprecated
  public static SearchRecommendBinding bind(@NonNull View view, @Nullable Object component) {
    // The view should be the root of this layout, since the result is cast to this type.
    return (SearchRecommendBinding)ViewDataBinding.bind(component, view, 2131558557);
  }
}
