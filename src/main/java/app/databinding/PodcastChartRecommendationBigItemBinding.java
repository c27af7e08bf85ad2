/*
 * Holds eight views of one list entry, plus the item model and click listener used with them, and
 * static factories that inflate the layout or bind an existing view. Values come in through
 * abstract setters that subclasses implement, while the getters read the public fields item and
 * itemClick directly. Every factory overload ends in ViewDataBinding with one fixed layout id and
 * casts the result to this type.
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

import com.selrelix.zenneto.models.podcast.IPodCastDetailListItemModel;

public abstract class PodcastChartRecommendationBigItemBinding extends ViewDataBinding {
    @NonNull
    public final TextView itemPodcastChartRecommendationBigCategory;
    @NonNull
    public final TextView itemPodcastChartRecommendationBigDot;
    @NonNull
    public final ImageView itemPodcastChartRecommendationBigEye;
    @NonNull
    public final ConstraintLayout itemPodcastChartRecommendationBigInfo;
    @NonNull
    public final TextView itemPodcastChartRecommendationBigProgram;
    @NonNull
    public final TextView itemPodcastChartRecommendationBigRanking;
    @NonNull
    public final TextView itemPodcastChartRecommendationBigSubscribers;
    @NonNull
    public final TextView itemPodcastChartRecommendationBigViewCount;

    /**
     * The component and root come first, then the views in the same order as the fields. Six of
     * the views are TextViews, so swapping arguments among them compiles and mislabels the views.
     */
    public PodcastChartRecommendationBigItemBinding(DataBindingComponent _bindingComponent, View _root,
        TextView itemPodcastChartRecommendationBigCategory,
        TextView itemPodcastChartRecommendationBigDot, ImageView itemPodcastChartRecommendationBigEye,
        ConstraintLayout itemPodcastChartRecommendationBigInfo,
        TextView itemPodcastChartRecommendationBigProgram,
        TextView itemPodcastChartRecommendationBigRanking,
        TextView itemPodcastChartRecommendationBigSubscribers,
        TextView itemPodcastChartRecommendationBigViewCount) {
        // No observable fields are registered with the base class here.
        super(_bindingComponent, _root, 0);
        this.itemPodcastChartRecommendationBigCategory = itemPodcastChartRecommendationBigCategory;
        this.itemPodcastChartRecommendationBigDot = itemPodcastChartRecommendationBigDot;
        this.itemPodcastChartRecommendationBigEye = itemPodcastChartRecommendationBigEye;
        this.itemPodcastChartRecommendationBigInfo = itemPodcastChartRecommendationBigInfo;
        this.itemPodcastChartRecommendationBigProgram = itemPodcastChartRecommendationBigProgram;
        this.itemPodcastChartRecommendationBigRanking = itemPodcastChartRecommendationBigRanking;
        this.itemPodcastChartRecommendationBigSubscribers = itemPodcastChartRecommendationBigSubscribers;
        this.itemPodcastChartRecommendationBigViewCount = itemPodcastChartRecommendationBigViewCount;
    }

    @NonNull
    public static PodcastChartRecommendationBigItemBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        DataBindingUtil.getDefaultComponent();
        // Routes to the deprecated four-argument form with a null component, which is where every
        // inflate path ends.
        return inflate(inflater, root, attachToRoot, null);
    }

    @NonNull
    public static PodcastChartRecommendationBigItemBinding inflate(@NonNull LayoutInflater inflater) {
        DataBindingUtil.getDefaultComponent();
        return inflate(inflater, null);
    }

    @NonNull
    @Deprecated
    public static PodcastChartRecommendationBigItemBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The cast fails with a ClassCastException if the library returns a binding of another
        // type for this id.
        return (PodcastChartRecommendationBigItemBinding) ViewDataBinding.inflateInternal(inflater, 2131558664, root, attachToRoot, component);
    }

    @NonNull
    @Deprecated
    public static PodcastChartRecommendationBigItemBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        return (PodcastChartRecommendationBigItemBinding) ViewDataBinding.inflateInternal(inflater, 2131558664, null, false, component);
    }

    public static PodcastChartRecommendationBigItemBinding bind(@NonNull View view) {
        DataBindingUtil.getDefaultComponent();
        // The single-argument bind resolves to bind(View, Object) with a null component.
        return bind(view, null);
    }

    @Deprecated
    public static PodcastChartRecommendationBigItemBinding bind(@NonNull View view,
        @Nullable Object component) {
        return (PodcastChartRecommendationBigItemBinding) ViewDataBinding.bind(component, view, 2131558664);
    }

    /**
     * Subclasses decide how the listener reaches the views; this class only declares the setter.
     */
    public abstract void setItemClick(View.OnClickListener itemClick);

    public View.OnClickListener getItemClick() {
        return itemClick;
    }

    public abstract void setItem(IPodCastDetailListItemModel item);

    /**
     * Returns the public field's current reference, which is null until something assigns it.
     */
    public IPodCastDetailListItemModel getItem() {
        return item;
    }

    /**
     * Both fields are public and not final, so any code can replace them without going through the
     * setters, and such a direct write schedules no rebind.
     */
    public View.OnClickListener itemClick;

    public IPodCastDetailListItemModel item;
}
