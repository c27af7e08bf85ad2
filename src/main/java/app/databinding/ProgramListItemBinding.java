/*
 * Holds the views of one program list row: a thumbnail inside a card, text views for ranking,
 * section, title, sub-content and view count, and a dot view. It also holds two bound values, the
 * item model and a click listener. A subclass implements setItem and setItemClick and stores the
 * values that the getters return. The inflate factories build the row from its layout id, and bind
 * wraps a row view that already exists.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.selrelix.zenneto.models.podcast.IPodCastDetailListItemModel;
import com.selrelix.zenneto.ui.font.PretendardBoldTextView;
import com.selrelix.zenneto.ui.font.PretendardMediumTextView;

public abstract class ProgramListItemBinding extends ViewDataBinding {
  public final ConstraintLayout clProgramContainer;

  public final ConstraintLayout clProgramContent;

  public final CardView cvProgramThumbnail;

  public final ImageView ivProgramThumbnail;

  public final PretendardBoldTextView tvProgramContentSection;

  public final PretendardMediumTextView tvProgramContentSubContent;

  public final PretendardMediumTextView tvProgramContentTitle;

  public final PretendardMediumTextView tvProgramContentViewCount;

  public final PretendardMediumTextView tvProgramRanking;

  public final View vProgramDot;

  /**
   * The field is typed by the IPodCastDetailListItemModel interface, so any implementing model can
   * back a row.
   */
  public IPodCastDetailListItemModel mItem;

  /**
   * Held as a bound variable only; this class does not attach it to any view itself.
   */
  public View.OnClickListener mItemClick;

  public ProgramListItemBinding(DataBindingComponent _bindingComponent, View _root,
      ConstraintLayout clProgramContainer, ConstraintLayout clProgramContent,
      CardView cvProgramThumbnail, ImageView ivProgramThumbnail,
      PretendardBoldTextView tvProgramContentSection,
      PretendardMediumTextView tvProgramContentSubContent,
      PretendardMediumTextView tvProgramContentTitle,
      PretendardMediumTextView tvProgramContentViewCount,
      PretendardMediumTextView tvProgramRanking, View vProgramDot) {
    // No observable local fields are reserved, so this class does not watch changes made inside
    // the item model.
    super(_bindingComponent, _root, 0);
    this.clProgramContainer = clProgramContainer;
    this.clProgramContent = clProgramContent;
    this.cvProgramThumbnail = cvProgramThumbnail;
    this.ivProgramThumbnail = ivProgramThumbnail;
    this.tvProgramContentSection = tvProgramContentSection;
    this.tvProgramContentSubContent = tvProgramContentSubContent;
    this.tvProgramContentTitle = tvProgramContentTitle;
    this.tvProgramContentViewCount = tvProgramContentViewCount;
    this.tvProgramRanking = tvProgramRanking;
    this.vProgramDot = vProgramDot;
  }

  /**
   * The subclass supplies the storing logic; getItem only returns mItem, which is null before the
   * first call.
   */
  public abstract void setItem(IPodCastDetailListItemModel item);

  public IPodCastDetailListItemModel getItem() {
    return mItem;
  }

  public abstract void setItemClick(View.OnClickListener itemClick);

  public View.OnClickListener getItemClick() {
    return mItemClick;
  }

  /**
   * When attachToRoot is false, root supplies layout params for the row but the caller must add
   * the row to a parent.
   */
  public static ProgramListItemBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, root, attachToRoot, null);
  }

  public static ProgramListItemBinding inflate(LayoutInflater inflater) {
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, null);
  }

  public static ProgramListItemBinding bind(View view) {
    DataBindingUtil.getDefaultComponent();
    return bind(view, null);
  }

  @Deprecated
  public static ProgramListItemBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    // Every factory ends in this layout id, so all of them produce the same row layout.
    return (ProgramListItemBinding) ViewDataBinding.inflateInternal(inflater, 2131558680, root, attachToRoot, component);
  }

  @Deprecated
  public static ProgramListItemBinding inflate(LayoutInflater inflater,
      Object component) {
    return (ProgramListItemBinding) ViewDataBinding.inflateInternal(inflater, 2131558680, null, false, component);
  }

  @Deprecated
  public static ProgramListItemBinding bind(View view, Object component) {
    // Wraps an existing row view instead of inflating one; the view must come from the same layout
    // for the cast to hold.
    return (ProgramListItemBinding) ViewDataBinding.bind(component, view, 2131558680);
  }
}
