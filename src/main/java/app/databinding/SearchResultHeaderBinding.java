/*
 * Holds three text views from a search-result header layout and four bindable values: a
 * SearchResultHeaderModel plus separate title, total-count and type strings. Setters are abstract,
 * so what lands in the m-fields and on the views is decided by a subclass, while getters only read
 * the fields back. The static inflate and bind overloads forward with a null component into calls
 * that share one layout id.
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

import com.selrelix.zenneto.ui.font.PretendardBoldTextView;
import com.selrelix.zenneto.ui.font.PretendardMediumTextView;
import com.selrelix.zenneto.ui.search.model.SearchResultHeaderModel;

public abstract class SearchResultHeaderBinding extends ViewDataBinding {
  @NonNull
  public final PretendardBoldTextView tvSearchResultHeaderCount;

  @NonNull
  public final PretendardMediumTextView tvSearchResultHeaderMore;

  @NonNull
  public final PretendardBoldTextView tvSearchResultHeaderTitle;

  /**
   * The model and the three strings are independent fields; nothing here keeps mTitle or
   * mTotalCount in step with mData.
   */
  public SearchResultHeaderModel mData;

  public String mTitle;

  /**
   * Declared as a String, not a number, so a caller passes the count already as text. Null is
   * allowed.
   */
  public String mTotalCount;

  public String mType;

  public SearchResultHeaderBinding(DataBindingComponent _bindingComponent, View _root,
      PretendardBoldTextView tvSearchResultHeaderCount,
      PretendardMediumTextView tvSearchResultHeaderMore,
      PretendardBoldTextView tvSearchResultHeaderTitle) {
    super(_bindingComponent, _root, 0);
    this.tvSearchResultHeaderCount = tvSearchResultHeaderCount;
    this.tvSearchResultHeaderMore = tvSearchResultHeaderMore;
    this.tvSearchResultHeaderTitle = tvSearchResultHeaderTitle;
  }

  /**
   * Abstract like the other three setters, so getData returns null until a subclass stores a
   * model.
   */
  public abstract void setData(@Nullable SearchResultHeaderModel data);

  @Nullable
  public SearchResultHeaderModel getData() {
    return mData;
  }

  public abstract void setTitle(@Nullable String title);

  @Nullable
  public String getTitle() {
    return mTitle;
  }

  public abstract void setTotalCount(@Nullable String totalCount);

  @Nullable
  public String getTotalCount() {
    return mTotalCount;
  }

  public abstract void setType(@Nullable String type);

  @Nullable
  public String getType() {
    return mType;
  }

  @NonNull
  public static SearchResultHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    DataBindingUtil.getDefaultComponent();
    // A null component here reaches the deprecated overload below, which does the actual
    // inflation.
    return inflate(inflater, root, attachToRoot, null);
  }

  @Deprecated
  @NonNull
  public static SearchResultHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // This layout id also appears in the other inflate overload and in bind below, so all three
    // must change together.
    return ViewDataBinding.<SearchResultHeaderBinding>inflateInternal(inflater, 2131558681, root, attachToRoot, component);
  }

  @NonNull
  public static SearchResultHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, null);
  }

  @Deprecated
  @NonNull
  public static SearchResultHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Null parent and attachToRoot false: the returned root is detached and must be added to a
    // container by the caller.
    return ViewDataBinding.<SearchResultHeaderBinding>inflateInternal(inflater, 2131558681, null, false, component);
  }

  public static SearchResultHeaderBinding bind(@NonNull View view) {
    DataBindingUtil.getDefaultComponent();
    return bind(view, null);
  }

  @Deprecated
  public static SearchResultHeaderBinding bind(@NonNull View view, @Nullable Object component) {
    // Used for a view already inflated from this layout. The component is null when reached
    // through bind(View).
    return (SearchResultHeaderBinding)ViewDataBinding.bind(component, view, 2131558681);
  }
}
