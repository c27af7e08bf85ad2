/*
 * Declares final fields for five views of one layout, all assigned once in the constructor: a
 * ConstraintLayout, an arrow image, two text views and a RecyclerView. Instances come from the
 * static inflate and bind overloads. The forms without a component forward null to the deprecated
 * ones, which pass the layout id to ViewDataBinding and cast the result.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class PodcastSubscriptionBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout mainPodcastSubscriptionAll;

  @NonNull
  public final ImageView mainPodcastSubscriptionAllArrow;

  @NonNull
  public final TextView mainPodcastSubscriptionAllTitle;

  @NonNull
  public final RecyclerView mainPodcastSubscriptionContent;

  @NonNull
  public final TextView mainPodcastSubscriptionTitle;

  /**
   * Arguments are not in field order: the root comes first and the binding component fifth. The
   * two TextViews, all-title then title, must be passed in that order, since swapping them still
   * compiles.
   */
  public PodcastSubscriptionBinding(View _root, ImageView mainPodcastSubscriptionAllArrow,
      TextView mainPodcastSubscriptionAllTitle, TextView mainPodcastSubscriptionTitle,
      ConstraintLayout mainPodcastSubscriptionAll, DataBindingComponent _bindingComponent,
      RecyclerView mainPodcastSubscriptionContent) {
    // The component is forwarded first to the superclass whatever its position here; zero means no
    // observed local fields.
    super(_bindingComponent, _root, 0);
    this.mainPodcastSubscriptionAll = mainPodcastSubscriptionAll;
    this.mainPodcastSubscriptionAllArrow = mainPodcastSubscriptionAllArrow;
    this.mainPodcastSubscriptionAllTitle = mainPodcastSubscriptionAllTitle;
    this.mainPodcastSubscriptionContent = mainPodcastSubscriptionContent;
    this.mainPodcastSubscriptionTitle = mainPodcastSubscriptionTitle;
  }

  @NonNull
  public static PodcastSubscriptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, root, attachToRoot, null);
  }

  @NonNull
  @Deprecated
  public static PodcastSubscriptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The cast throws ClassCastException if the binding built for this layout id is not a subclass
    // of this type.
    return (PodcastSubscriptionBinding) ViewDataBinding.inflateInternal(inflater, 2131558700, root, attachToRoot, component);
  }

  @NonNull
  public static PodcastSubscriptionBinding inflate(@NonNull LayoutInflater inflater) {
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, null);
  }

  @NonNull
  @Deprecated
  public static PodcastSubscriptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (PodcastSubscriptionBinding) ViewDataBinding.inflateInternal(inflater, 2131558700, null, false, component);
  }

  public static PodcastSubscriptionBinding bind(@NonNull View view) {
    DataBindingUtil.getDefaultComponent();
    return bind(view, null);
  }

  @Deprecated
  public static PodcastSubscriptionBinding bind(@NonNull View view, @Nullable Object component) {
    // Expects the root view of an inflated layout with this id.
    return (PodcastSubscriptionBinding) ViewDataBinding.bind(component, view, 2131558700);
  }
}
