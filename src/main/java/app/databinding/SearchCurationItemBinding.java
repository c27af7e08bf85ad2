/*
 * Abstract data-binding class for a search curation item. It holds six views (a content container,
 * a thumbnail card and image, and three text views) plus two variables: an item click listener and
 * a PodcastProgramsItem. SearchCurationItemBindingImpl supplies the abstract setters, which store
 * the value, mark it dirty and request a rebind; the getters here only read the public fields.
 * Inflating and binding go through ViewDataBinding with one layout id, and the result is cast to
 * this type.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.selrelix.zenneto.ui.font.PretendardBoldTextView;
import com.selrelix.zenneto.ui.font.PretendardMediumTextView;
import com.selrelix.zenneto.ui.search.model.PodcastProgramsItem;

@SuppressWarnings("deprecation")
public abstract class SearchCurationItemBinding extends ViewDataBinding {

  /**
   * Each view field is final and set once from the views that the implementation maps in its
   * constructor.
   */
  @NonNull
  public final ConstraintLayout clSearchCurationContent;

  @NonNull
  public final CardView cvSearchCurationThumbnail;

  @NonNull
  public final ImageView ivSearchCurationThumbnail;

  @NonNull
  public final PretendardMediumTextView tvSearchCurationCast;

  @NonNull
  public final PretendardBoldTextView tvSearchCurationCategory;

  @NonNull
  public final PretendardBoldTextView tvSearchCurationTitle;

  /**
   * Read by getItemClick and by the implementation's executeBindings; writing it directly marks
   * nothing dirty, so the view does not update.
   */
  public View.OnClickListener itemClick;

  /**
   * Source of the thumbnail URL, cast, category title and title; the same rule applies as for
   * itemClick, so use the setter to trigger a rebind.
   */
  public PodcastProgramsItem curationModel;

  public SearchCurationItemBinding(DataBindingComponent _bindingComponent,
      View _root, ConstraintLayout clSearchCurationContent,
      CardView cvSearchCurationThumbnail, ImageView ivSearchCurationThumbnail,
      PretendardMediumTextView tvSearchCurationCast,
      PretendardBoldTextView tvSearchCurationCategory,
      PretendardBoldTextView tvSearchCurationTitle) {
    // Passes 0 as the local field count: the model is read on rebind, not observed for changes.
    super(_bindingComponent, _root, 0);
    this.clSearchCurationContent = clSearchCurationContent;
    this.cvSearchCurationThumbnail = cvSearchCurationThumbnail;
    this.ivSearchCurationThumbnail = ivSearchCurationThumbnail;
    this.tvSearchCurationCast = tvSearchCurationCast;
    this.tvSearchCurationCategory = tvSearchCurationCategory;
    this.tvSearchCurationTitle = tvSearchCurationTitle;
  }

  /**
   * The implementation ORs a dirty bit and requests a rebind, so the listener reaches the
   * container on the next executeBindings.
   */
  public abstract void setItemClick(@Nullable View.OnClickListener itemClick);

  @Nullable
  public View.OnClickListener getItemClick() {
    return itemClick;
  }

  /**
   * A null model is allowed; on the next pass the views receive null text and image values.
   */
  public abstract void setCurationModel(@Nullable PodcastProgramsItem curationModel);

  @Nullable
  public PodcastProgramsItem getCurationModel() {
    return curationModel;
  }

  @NonNull
  public static SearchCurationItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    DataBindingUtil.getDefaultComponent();
    // Forwards a null component to the deprecated overload, which does the inflating.
    return inflate(inflater, root, attachToRoot, null);
  }

  @Deprecated
  @NonNull
  public static SearchCurationItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The cast throws ClassCastException if this layout id maps to a different binding class.
    return (SearchCurationItemBinding) ViewDataBinding.inflateInternal(inflater, 2131558554, root, attachToRoot, component);
  }

  @NonNull
  public static SearchCurationItemBinding inflate(@NonNull LayoutInflater inflater) {
    DataBindingUtil.getDefaultComponent();
    // Inflates detached: no parent, and attachToRoot is false.
    return inflate(inflater, null);
  }

  @Deprecated
  @NonNull
  public static SearchCurationItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Uses the same layout id as the other overloads, so every factory yields the same binding
    // type.
    return (SearchCurationItemBinding) ViewDataBinding.inflateInternal(inflater, 2131558554, null, false, component);
  }

  public static SearchCurationItemBinding bind(@NonNull View view) {
    DataBindingUtil.getDefaultComponent();
    // Binds a view inflated from this layout elsewhere, for example inside a list adapter.
    return bind(view, null);
  }

  @Deprecated
  public static SearchCurationItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The runtime resolves the binding for the view by this layout id.
    return (SearchCurationItemBinding) ViewDataBinding.bind(component, view, 2131558554);
  }
}
