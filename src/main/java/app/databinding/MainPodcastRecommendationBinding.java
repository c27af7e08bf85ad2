/*
 * Holds typed references to one inflated view tree: a title, a RecyclerView for content, and a
 * clickable "more" row made of a ConstraintLayout with its own arrow and title. Every static
 * inflate and bind overload ends in ViewDataBinding with the same fixed constant, passing a null
 * component unless the caller supplies one. A click listener is handed in through the abstract
 * setMoreClick, which a concrete subclass implements, and getMoreClick reads mMoreClick back
 * directly.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

public abstract class MainPodcastRecommendationBinding extends ViewDataBinding {
  public final TextView mainPodcastChartRecommendationTitle;

  public final RecyclerView mainPodcastRecommendationContent;

  public final ConstraintLayout mainPodcastRecommendationMore;

  public final ImageView mainPodcastRecommendationMoreArrow;

  public final TextView mainPodcastRecommendationMoreTitle;

  public View.OnClickListener mMoreClick;

  /**
   * Parameters arrive in a different order from the field declarations, and two TextViews sit next
   * to each other, so swapping them still compiles but wires the wrong views; the 0 passed to
   * super means no observable local fields are tracked.
   */
  public MainPodcastRecommendationBinding(View _root,
      ImageView mainPodcastRecommendationMoreArrow,
      TextView mainPodcastChartRecommendationTitle, TextView mainPodcastRecommendationMoreTitle,
      ConstraintLayout mainPodcastRecommendationMore, DataBindingComponent _bindingComponent,
      RecyclerView mainPodcastRecommendationContent) {
    super(_bindingComponent, _root, 0);
    this.mainPodcastChartRecommendationTitle = mainPodcastChartRecommendationTitle;
    this.mainPodcastRecommendationContent = mainPodcastRecommendationContent;
    this.mainPodcastRecommendationMore = mainPodcastRecommendationMore;
    this.mainPodcastRecommendationMoreArrow = mainPodcastRecommendationMoreArrow;
    this.mainPodcastRecommendationMoreTitle = mainPodcastRecommendationMoreTitle;
  }

  /**
   * Implemented by a concrete subclass; getMoreClick only returns mMoreClick, so it reads null
   * until something assigns that field.
   */
  public abstract void setMoreClick(View.OnClickListener moreClick);

  public View.OnClickListener getMoreClick() {
    return mMoreClick;
  }

  public static MainPodcastRecommendationBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    DataBindingUtil.getDefaultComponent();
    // Passes a null component to the four-argument overload, which does the actual inflation.
    return inflate(inflater, root, attachToRoot, null);
  }

  public static MainPodcastRecommendationBinding inflate(LayoutInflater inflater) {
    DataBindingUtil.getDefaultComponent();
    // With no parent, the chain ends in inflateInternal with a null root and attachToRoot false,
    // so the caller must add the returned root view to a parent itself.
    return inflate(inflater, null);
  }

  @Deprecated
  public static MainPodcastRecommendationBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    return ViewDataBinding.inflateInternal(inflater, 2131558697, root, attachToRoot, component);
  }

  @Deprecated
  public static MainPodcastRecommendationBinding inflate(LayoutInflater inflater,
      Object component) {
    return ViewDataBinding.inflateInternal(inflater, 2131558697, null, false, component);
  }

  public static MainPodcastRecommendationBinding bind(View view) {
    DataBindingUtil.getDefaultComponent();
    return bind(view, null);
  }

  @Deprecated
  public static MainPodcastRecommendationBinding bind(View view, Object component) {
    // The cast throws ClassCastException if the view is bound to another binding class; this
    // constant must stay equal to the one in both inflate overloads.
    return (MainPodcastRecommendationBinding)ViewDataBinding.bind(component, view, 2131558697);
  }
}
