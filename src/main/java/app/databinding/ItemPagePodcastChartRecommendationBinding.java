/*
 * Declares the typed binding for a chart recommendation page row: a RecyclerView for the row's
 * content, a TextView for its type, and the bound page model. Instances come only from the static
 * inflate and bind methods. All of these funnel into ViewDataBinding with one fixed layout
 * constant and cast the result to this type. setItem is abstract, so a subclass decides how a new
 * model reaches the views.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.appbar.ChartRecommendationPodCastPage.ChartRecommendationPageModel;

public abstract class ItemPagePodcastChartRecommendationBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView itemPagePodcastChartRecommendationContent;

  @NonNull
  public final TextView itemPagePodcastChartRecommendationType;

  /**
   * Not assigned in this class; getItem returns whatever a subclass stores here, or null until
   * then.
   */
  public ChartRecommendationPageModel item;

  public ItemPagePodcastChartRecommendationBinding(DataBindingComponent bindingComponent, View root_,
      RecyclerView itemPagePodcastChartRecommendationContent,
      TextView itemPagePodcastChartRecommendationType) {
    // The trailing 0 is the count of observable local fields, so the base class watches nothing on
    // this binding.
    super(bindingComponent, root_, 0);
    this.itemPagePodcastChartRecommendationContent = itemPagePodcastChartRecommendationContent;
    this.itemPagePodcastChartRecommendationType = itemPagePodcastChartRecommendationType;
  }

  public abstract void setItem(@Nullable ChartRecommendationPageModel item);

  @Nullable
  public ChartRecommendationPageModel getItem() {
    return item;
  }

  @NonNull
  public static ItemPagePodcastChartRecommendationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The result of this call is discarded; the overload below receives a null component.
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, root, attachToRoot, null);
  }

  @NonNull
  public static ItemPagePodcastChartRecommendationBinding inflate(@NonNull LayoutInflater inflater) {
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, null);
  }

  @NonNull
  public static ItemPagePodcastChartRecommendationBinding bind(@NonNull View view) {
    DataBindingUtil.getDefaultComponent();
    return bind(view, null);
  }
  @NonNull
  @Deprecated
  public static ItemPagePodcastChartRecommendationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The same layout constant appears in all three deprecated methods; the cast only holds if the
    // library maps that layout to a subclass of this type.
    return (ItemPagePodcastChartRecommendationBinding) ViewDataBinding.inflateInternal(inflater, 2131558657, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ItemPagePodcastChartRecommendationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and no attach, the inflated view gets no layout params from a container.
    return (ItemPagePodcastChartRecommendationBinding) ViewDataBinding.inflateInternal(inflater, 2131558657, null, false, component);
  }

  @Deprecated
  public static ItemPagePodcastChartRecommendationBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Wraps a view that already exists instead of inflating a new one.
    return (ItemPagePodcastChartRecommendationBinding) ViewDataBinding.bind(component, view, 2131558657);
  }
}
