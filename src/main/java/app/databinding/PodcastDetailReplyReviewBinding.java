/*
 * Declares final fields for eleven views of one layout, all assigned once in the constructor. They
 * are two ConstraintLayout groups, a divider frame, a distribution chart view, a score bar, two
 * rating bars and four text views. Instances come only from the static inflate and bind overloads.
 * The overloads without a component forward null to the deprecated ones, which hand the layout id
 * to ViewDataBinding and cast its result. A concrete subclass supplies the views it found in the
 * inflated tree.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.selrelix.zenneto.ui.common.view.PodCastReviewScoreBar;
import com.selrelix.zenneto.ui.common.view.ReplyReviewDistributionChartView;

public abstract class PodcastDetailReplyReviewBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout itemPodcastDetailReplyReviewApplied;

  @NonNull
  public final FrameLayout itemPodcastDetailReplyReviewBottomDivider;

  @NonNull
  public final ReplyReviewDistributionChartView itemPodcastDetailReplyReviewDistributionChart;

  @NonNull
  public final ConstraintLayout itemPodcastDetailReplyReviewFirst;

  @NonNull
  public final PodCastReviewScoreBar itemPodcastDetailReplyReviewFirstRating;

  @NonNull
  public final TextView itemPodcastDetailReplyReviewFirstTitle;

  @NonNull
  public final TextView itemPodcastDetailReplyReviewPoint;

  @NonNull
  public final RatingBar itemPodcastDetailReplyReviewRating;

  @NonNull
  public final RatingBar itemPodcastDetailReplyReviewRatingMy;

  @NonNull
  public final TextView itemPodcastDetailReplyReviewRatingMyLabel;

  @NonNull
  public final TextView itemPodcastDetailReplyReviewTitle;

  /**
   * Parameters follow the same order as the fields. A subclass must pass its views in exactly this
   * order, because several share a type, such as the two RatingBars and the four TextViews, and a
   * swap would still compile.
   */
  public PodcastDetailReplyReviewBinding(DataBindingComponent _bindingComponent, View _root,
      ConstraintLayout itemPodcastDetailReplyReviewApplied,
      FrameLayout itemPodcastDetailReplyReviewBottomDivider,
      ReplyReviewDistributionChartView itemPodcastDetailReplyReviewDistributionChart,
      ConstraintLayout itemPodcastDetailReplyReviewFirst,
      PodCastReviewScoreBar itemPodcastDetailReplyReviewFirstRating,
      TextView itemPodcastDetailReplyReviewFirstTitle, TextView itemPodcastDetailReplyReviewPoint,
      RatingBar itemPodcastDetailReplyReviewRating, RatingBar itemPodcastDetailReplyReviewRatingMy,
      TextView itemPodcastDetailReplyReviewRatingMyLabel,
      TextView itemPodcastDetailReplyReviewTitle) {
    // The zero tells ViewDataBinding that this binding observes no local fields.
    super(_bindingComponent, _root, 0);
    this.itemPodcastDetailReplyReviewApplied = itemPodcastDetailReplyReviewApplied;
    this.itemPodcastDetailReplyReviewBottomDivider = itemPodcastDetailReplyReviewBottomDivider;
    this.itemPodcastDetailReplyReviewDistributionChart = itemPodcastDetailReplyReviewDistributionChart;
    this.itemPodcastDetailReplyReviewFirst = itemPodcastDetailReplyReviewFirst;
    this.itemPodcastDetailReplyReviewFirstRating = itemPodcastDetailReplyReviewFirstRating;
    this.itemPodcastDetailReplyReviewFirstTitle = itemPodcastDetailReplyReviewFirstTitle;
    this.itemPodcastDetailReplyReviewPoint = itemPodcastDetailReplyReviewPoint;
    this.itemPodcastDetailReplyReviewRating = itemPodcastDetailReplyReviewRating;
    this.itemPodcastDetailReplyReviewRatingMy = itemPodcastDetailReplyReviewRatingMy;
    this.itemPodcastDetailReplyReviewRatingMyLabel = itemPodcastDetailReplyReviewRatingMyLabel;
    this.itemPodcastDetailReplyReviewTitle = itemPodcastDetailReplyReviewTitle;
  }

  @NonNull
  public static PodcastDetailReplyReviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    DataBindingUtil.getDefaultComponent();
    // Forwards null as the component to the deprecated overload below.
    return inflate(inflater, root, attachToRoot, null);
  }

  @NonNull
  @Deprecated
  public static PodcastDetailReplyReviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates the layout with this id under the given parent. With attachToRoot false, the parent
    // only supplies layout params, and the returned binding's root is not added to it.
    return (PodcastDetailReplyReviewBinding) ViewDataBinding.inflateInternal(inflater, 2131558670, root, attachToRoot, component);
  }

  @NonNull
  public static PodcastDetailReplyReviewBinding inflate(@NonNull LayoutInflater inflater) {
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, null);
  }

  @NonNull
  @Deprecated
  public static PodcastDetailReplyReviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the inflated root gets no layout params from a container and stays detached
    // until the caller adds it.
    return (PodcastDetailReplyReviewBinding) ViewDataBinding.inflateInternal(inflater, 2131558670, null, false, component);
  }

  public static PodcastDetailReplyReviewBinding bind(@NonNull View view) {
    DataBindingUtil.getDefaultComponent();
    return bind(view, null);
  }

  @Deprecated
  public static PodcastDetailReplyReviewBinding bind(@NonNull View view, @Nullable Object component) {
    // Expects a view that is the root of an inflated layout with this id; the cast throws
    // ClassCastException if the binding found is of another class.
    return (PodcastDetailReplyReviewBinding) ViewDataBinding.bind(component, view, 2131558670);
  }
}
