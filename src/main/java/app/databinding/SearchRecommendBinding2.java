/*
 * Declares a data-binding class for the fragment_search_recommend_keyword_item layout, exposing
 * its content container, its title text view and an itemClick variable. Every inflate and bind
 * overload ends in ViewDataBinding.inflateInternal or ViewDataBinding.bind with that layout id,
 * and those return the concrete subclass that implements setItemClick.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.search.adapter.ItemClickListener;

import com.selrelix.zenneto.R;
import com.selrelix.zenneto.ui.font.PretendardMediumTextView;

/**
 * Abstract because setItemClick has no body here; instances come from the static factories.
 */
public abstract class SearchRecommendBinding2 extends ViewDataBinding {
  // Layout Views
  public final ConstraintLayout clSearchRecommendContent;
  public final PretendardMediumTextView tvSearchRecommendTitle;

  // Variables
  public ItemClickListener itemClick;

  public SearchRecommendBinding2(DataBindingComponent _bindingComponent, View _root, ConstraintLayout clSearchRecommendContent, PretendardMediumTextView tvSearchRecommendTitle) {
    // The 0 tells ViewDataBinding that this binding tracks no observable local fields.
    super(_bindingComponent, _root, 0);
    this.clSearchRecommendContent = clSearchRecommendContent;
    this.tvSearchRecommendTitle = tvSearchRecommendTitle;
  }

  public abstract void setItemClick(ItemClickListener itemClick);
  /**
   * Returns the field as stored; it is null if nothing has assigned it.
   */
  public ItemClickListener getItemClick() {
    return itemClick;
  }

  @NonNull
  public static SearchRecommendBinding2 inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // The default component is fetched and discarded; null is what reaches the layout as the
    // component.
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, root, attachToRoot, null);
  }

  @NonNull
  public static SearchRecommendBinding2 inflate(@NonNull LayoutInflater inflater) {
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, null);
  }

  public static SearchRecommendBinding2 bind(@NonNull View view) {
    DataBindingUtil.getDefaultComponent();
    return bind(view, null);
  }

  @Deprecated
  @NonNull
  public static SearchRecommendBinding2 inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_search_recommend_keyword_item, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static SearchRecommendBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_search_recommend_keyword_item, null, false, component);
  }

  @Deprecated
  public static SearchRecommendBinding2 bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was laid out from this layout id; a view from another layout fails
    // here.
    return (SearchRecommendBinding2) ViewDataBinding.bind(component, view, R.layout.fragment_search_recommend_keyword_item);
  }
}
