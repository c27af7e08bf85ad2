/*
 * Declares the binding base for a layout made of a container, a thumbnail card with two images, a
 * progress bar, six text views and a plain view. It also has two variables, an item model and a
 * click listener. Subclasses pass the views to the constructor and must implement both setters,
 * which fill the fields the getters return. The static inflate and bind overloads all reach
 * ViewDataBinding with one fixed layout id.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.selrelix.zenneto.models.podcast.IPodCastDetailListItemModel;
import com.selrelix.zenneto.ui.font.PretendardMediumTextView;

public abstract class EpisodeItemBinding extends ViewDataBinding {
  public final ConstraintLayout clEpisodeContent;

  public final CardView cvEpisodeThumbnail;

  public final ImageView ivEpisodeThumbnail;

  public final ImageView ivEpisodeThumbnailPlaying;

  public final ProgressBar prEpisodeThumbnailPlayingProgress;

  public final PretendardMediumTextView tvEpisodeContentDate;

  public final PretendardMediumTextView tvEpisodeContentDuration;

  public final PretendardMediumTextView tvEpisodeContentProgramName;

  public final PretendardMediumTextView tvEpisodeContentSection;

  public final PretendardMediumTextView tvEpisodeContentTitle;

  public final PretendardMediumTextView tvEpisodeRanking;

  public final View vEpisodeDot;

  /**
   * Holds whatever the subclass's setItem last stored, and getItem returns it unchanged, so it is
   * null until set.
   */
  public IPodCastDetailListItemModel mItem;

  /**
   * Written only through setItemClick in the subclass, which is also where it gets applied to a
   * view during binding.
   */
  public View.OnClickListener mItemClick;

  public EpisodeItemBinding(DataBindingComponent _bindingComponent, View _root,
      ConstraintLayout clEpisodeContent, CardView cvEpisodeThumbnail,
      ImageView ivEpisodeThumbnail, ImageView ivEpisodeThumbnailPlaying,
      ProgressBar prEpisodeThumbnailPlayingProgress,
      PretendardMediumTextView tvEpisodeContentDate,
      PretendardMediumTextView tvEpisodeContentDuration,
      PretendardMediumTextView tvEpisodeContentProgramName,
      PretendardMediumTextView tvEpisodeContentSection,
      PretendardMediumTextView tvEpisodeContentTitle,
      PretendardMediumTextView tvEpisodeRanking, View vEpisodeDot) {
    // 0 tells ViewDataBinding there are no observed local fields to register.
    super(_bindingComponent, _root, 0);
    this.clEpisodeContent = clEpisodeContent;
    this.cvEpisodeThumbnail = cvEpisodeThumbnail;
    this.ivEpisodeThumbnail = ivEpisodeThumbnail;
    this.ivEpisodeThumbnailPlaying = ivEpisodeThumbnailPlaying;
    this.prEpisodeThumbnailPlayingProgress = prEpisodeThumbnailPlayingProgress;
    this.tvEpisodeContentDate = tvEpisodeContentDate;
    this.tvEpisodeContentDuration = tvEpisodeContentDuration;
    this.tvEpisodeContentProgramName = tvEpisodeContentProgramName;
    this.tvEpisodeContentSection = tvEpisodeContentSection;
    this.tvEpisodeContentTitle = tvEpisodeContentTitle;
    this.tvEpisodeRanking = tvEpisodeRanking;
    this.vEpisodeDot = vEpisodeDot;
  }

  /**
   * Implementations must store the argument in mItem, because getItem reads that field directly.
   */
  public abstract void setItem(IPodCastDetailListItemModel item);

  public IPodCastDetailListItemModel getItem() {
    return mItem;
  }

  /**
   * Implementations must store the argument in mItemClick for getItemClick to see it.
   */
  public abstract void setItemClick(View.OnClickListener itemClick);

  public View.OnClickListener getItemClick() {
    return mItemClick;
  }

  public static EpisodeItemBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    DataBindingUtil.getDefaultComponent();
    // The overloads without a component only delegate with a null one, so all inflation ends at
    // inflateInternal below.
    return inflate(inflater, root, attachToRoot, null);
  }

  @Deprecated
  public static EpisodeItemBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    // attachToRoot follows LayoutInflater rules. When true, the inflated layout is added to root;
    // when false, root only supplies layout parameters.
    return ViewDataBinding.<EpisodeItemBinding>inflateInternal(inflater, 2131558661, root, attachToRoot, component);
  }

  public static EpisodeItemBinding inflate(LayoutInflater inflater) {
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, null);
  }

  @Deprecated
  public static EpisodeItemBinding inflate(LayoutInflater inflater,
      Object component) {
    return ViewDataBinding.<EpisodeItemBinding>inflateInternal(inflater, 2131558661, null, false, component);
  }

  public static EpisodeItemBinding bind(View view) {
    DataBindingUtil.getDefaultComponent();
    return bind(view, null);
  }

  @Deprecated
  public static EpisodeItemBinding bind(View view, Object component) {
    // Binds an already inflated view, using the same layout id as the inflate calls, so the view
    // must come from that layout.
    return (EpisodeItemBinding) ViewDataBinding.bind(component, view, 2131558661);
  }
}
