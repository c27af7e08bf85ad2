/*
 * Declares the binding base for a layout with two sections. Each section is a constraint container
 * with a title text, a second text and a recycler view, and the upper list sits inside a
 * NestedScrollableHost. Four variables go with it: an adapter for each list, a curation model and
 * a click listener. Each is stored by an abstract setter the subclass implements and read back by
 * a plain getter.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.search.adapter.PodcastProgramsAdapter;

import com.selrelix.zenneto.ui.common.view.NestedScrollableHost;
import com.selrelix.zenneto.ui.font.PretendardBoldTextView;
import com.selrelix.zenneto.ui.font.PretendardMediumTextView;
import com.selrelix.zenneto.ui.search.model.Curation;

public abstract class SearchCurationBinding extends ViewDataBinding {
  public final ConstraintLayout clSearchCurationBottom;

  public final ConstraintLayout clSearchCurationTop;

  public final NestedScrollableHost nhSearchCurationTop;

  public final RecyclerView rvSearchCurationBottom;

  public final RecyclerView rvSearchCurationTop;

  public final PretendardMediumTextView tvSearchCurationBottomMore;

  public final PretendardBoldTextView tvSearchCurationBottomTitle;

  public final PretendardMediumTextView tvSearchCurationTopMore;

  public final PretendardBoldTextView tvSearchCurationTopTitle;

  /**
   * Null until setCurationAdapterBottom stores an adapter, and getCurationAdapterBottom returns
   * the field as is.
   */
  public PodcastProgramsAdapter mCurationAdapterBottom;

  /**
   * Same contract as mCurationAdapterBottom, for the upper list.
   */
  public PodcastProgramsAdapter mCurationAdapterTop;

  /**
   * Null until setCurationModel runs, and the getter returns it unchanged.
   */
  public Curation mCurationModel;

  /**
   * Filled by setClick, and getClick returns the last listener stored, or null.
   */
  public View.OnClickListener mClick;

  public SearchCurationBinding(DataBindingComponent _bindingComponent, View _root,
      ConstraintLayout clSearchCurationBottom, ConstraintLayout clSearchCurationTop,
      NestedScrollableHost nhSearchCurationTop, RecyclerView rvSearchCurationBottom,
      RecyclerView rvSearchCurationTop, PretendardMediumTextView tvSearchCurationBottomMore,
      PretendardBoldTextView tvSearchCurationBottomTitle,
      PretendardMediumTextView tvSearchCurationTopMore,
      PretendardBoldTextView tvSearchCurationTopTitle) {
    // 0 registers no observed local fields with ViewDataBinding.
    super(_bindingComponent, _root, 0);
    this.clSearchCurationBottom = clSearchCurationBottom;
    this.clSearchCurationTop = clSearchCurationTop;
    this.nhSearchCurationTop = nhSearchCurationTop;
    this.rvSearchCurationBottom = rvSearchCurationBottom;
    this.rvSearchCurationTop = rvSearchCurationTop;
    this.tvSearchCurationBottomMore = tvSearchCurationBottomMore;
    this.tvSearchCurationBottomTitle = tvSearchCurationBottomTitle;
    this.tvSearchCurationTopMore = tvSearchCurationTopMore;
    this.tvSearchCurationTopTitle = tvSearchCurationTopTitle;
  }

  /**
   * Implementations must write the argument to mCurationAdapterBottom, because the getter reads
   * only that field.
   */
  public abstract void setCurationAdapterBottom(PodcastProgramsAdapter curationAdapterBottom);

  public PodcastProgramsAdapter getCurationAdapterBottom() {
    return mCurationAdapterBottom;
  }

  public abstract void setCurationAdapterTop(PodcastProgramsAdapter curationAdapterTop);

  public PodcastProgramsAdapter getCurationAdapterTop() {
    return mCurationAdapterTop;
  }

  /**
   * Like the other setters, it must store into the matching m-field for getCurationModel to return
   * it.
   */
  public abstract void setCurationModel(Curation curationModel);

  public Curation getCurationModel() {
    return mCurationModel;
  }

  public abstract void setClick(View.OnClickListener click);

  public View.OnClickListener getClick() {
    return mClick;
  }

  public static SearchCurationBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    DataBindingUtil.getDefaultComponent();
    // Delegates with a null component, so every inflate path ends at inflateInternal with the same
    // layout id.
    return inflate(inflater, root, attachToRoot, null);
  }

  @Deprecated
  public static SearchCurationBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    // attachToRoot true adds the inflated layout to root. False uses root, when not null, only for
    // layout parameters.
    return ViewDataBinding.<SearchCurationBinding>inflateInternal(inflater, 2131558553, root, attachToRoot, component);
  }

  public static SearchCurationBinding inflate(LayoutInflater inflater) {
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, null);
  }

  @Deprecated
  public static SearchCurationBinding inflate(LayoutInflater inflater,
      Object component) {
    return ViewDataBinding.<SearchCurationBinding>inflateInternal(inflater, 2131558553, null, false, component);
  }

  public static SearchCurationBinding bind(View view) {
    DataBindingUtil.getDefaultComponent();
    return bind(view, null);
  }

  @Deprecated
  public static SearchCurationBinding bind(View view, Object component) {
    // Keep this layout id equal to the one in both inflate calls.
    return (SearchCurationBinding) ViewDataBinding.bind(component, view, 2131558553);
  }
}
