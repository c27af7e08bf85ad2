/*
 * Binds a podcast chart entry item layout to an IPodCastDetailListItemModel and a click listener
 * through the data binding library. The constructor receives views that have already been located
 * and keeps one final reference to each. The getters return mItem and mItemClick, which stay null
 * until something assigns them. Callers get an instance from inflate, which inflates the layout
 * resource, or from bind, which wraps a view already inflated from it. The plain overloads pass a
 * null component to the deprecated ones, and those hand the work to ViewDataBinding, whose result
 * is cast to this type.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.selrelix.zenneto.models.podcast.IPodCastDetailListItemModel;

/**
 * Abstract because the two variable setters have no body here. A concrete subclass supplies them,
 * and every factory method returns that subclass cast to this type.
 */
public abstract class ItemPodcastChartRecommendationBinding extends ViewDataBinding {

    public final TextView itemPodcastChartRecommendationCategory;

    public final TextView itemPodcastChartRecommendationDot;

    public final ImageView itemPodcastChartRecommendationEye;

    public final ConstraintLayout itemPodcastChartRecommendationInfo;

    public final TextView itemPodcastChartRecommendationRanking;

    public final TextView itemPodcastChartRecommendationSubscribers;

    public final ImageView itemPodcastChartRecommendationThumb;

    public final CardView itemPodcastChartRecommendationThumbContainer;

    public final ImageView itemPodcastChartRecommendationThumbPlaying;

    public final ProgressBar itemPodcastChartRecommendationThumbProgress;

    public final TextView itemPodcastChartRecommendationTitle;

    public final TextView itemPodcastChartRecommendationViewCount;

    /**
     * Model that getItem returns, null until assigned. It is public and non-final, so a direct
     * write replaces it without going through setItem.
     */
    public IPodCastDetailListItemModel mItem;

    /**
     * Listener that getItemClick returns. Like mItem, it is null until set, and a direct write
     * bypasses setItemClick.
     */
    public View.OnClickListener mItemClick;

    public ItemPodcastChartRecommendationBinding(DataBindingComponent _bindingComponent, View _root, TextView itemPodcastChartRecommendationCategory, TextView itemPodcastChartRecommendationDot, ImageView itemPodcastChartRecommendationEye, ConstraintLayout itemPodcastChartRecommendationInfo, TextView itemPodcastChartRecommendationRanking, TextView itemPodcastChartRecommendationSubscribers, ImageView itemPodcastChartRecommendationThumb, CardView itemPodcastChartRecommendationThumbContainer, ImageView itemPodcastChartRecommendationThumbPlaying, ProgressBar itemPodcastChartRecommendationThumbProgress, TextView itemPodcastChartRecommendationTitle, TextView itemPodcastChartRecommendationViewCount) {
        // The trailing 0 is the count of observable fields ViewDataBinding tracks for this layout,
        // so no field listeners are allocated.
        super(_bindingComponent, _root, 0);
        this.itemPodcastChartRecommendationCategory = itemPodcastChartRecommendationCategory;
        this.itemPodcastChartRecommendationDot = itemPodcastChartRecommendationDot;
        this.itemPodcastChartRecommendationEye = itemPodcastChartRecommendationEye;
        this.itemPodcastChartRecommendationInfo = itemPodcastChartRecommendationInfo;
        this.itemPodcastChartRecommendationRanking = itemPodcastChartRecommendationRanking;
        this.itemPodcastChartRecommendationSubscribers = itemPodcastChartRecommendationSubscribers;
        this.itemPodcastChartRecommendationThumb = itemPodcastChartRecommendationThumb;
        this.itemPodcastChartRecommendationThumbContainer = itemPodcastChartRecommendationThumbContainer;
        this.itemPodcastChartRecommendationThumbPlaying = itemPodcastChartRecommendationThumbPlaying;
        this.itemPodcastChartRecommendationThumbProgress = itemPodcastChartRecommendationThumbProgress;
        this.itemPodcastChartRecommendationTitle = itemPodcastChartRecommendationTitle;
        this.itemPodcastChartRecommendationViewCount = itemPodcastChartRecommendationViewCount;
    }

    /**
     * Has no body at this level. The concrete class decides how the model reaches the views.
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
     * When attachToRoot is true the new root is added to root. Otherwise root only supplies layout
     * parameters for the inflated view.
     */
    public static ItemPodcastChartRecommendationBinding inflate(LayoutInflater inflater,
            ViewGroup root, boolean attachToRoot) {
        DataBindingUtil.getDefaultComponent();
        return inflate(inflater, root, attachToRoot, null);
    }

    /**
     * Inflates without a parent, so the root view gets no layout parameters from a container and
     * is not attached anywhere.
     */
    public static ItemPodcastChartRecommendationBinding inflate(LayoutInflater inflater) {
        DataBindingUtil.getDefaultComponent();
        return inflate(inflater, null);
    }

    /**
     * Expects a view inflated from this binding's layout, because ViewDataBinding.bind is given
     * that layout resource to build the binding.
     */
    public static ItemPodcastChartRecommendationBinding bind(View view) {
        DataBindingUtil.getDefaultComponent();
        return bind(view, null);
    }

    // 2131558663 is the layout resource of this binding
    @Deprecated
    public static ItemPodcastChartRecommendationBinding inflate(LayoutInflater inflater,
            ViewGroup root, boolean attachToRoot, Object component) {
        // Every inflate overload ends here. The component object is passed through unchanged and
        // the returned ViewDataBinding is cast, so the layout resource must map to a subclass of
        // this type.
        return (ItemPodcastChartRecommendationBinding) ViewDataBinding.inflateInternal(inflater, 2131558663, root, attachToRoot, component);
    }

    @Deprecated
    public static ItemPodcastChartRecommendationBinding inflate(LayoutInflater inflater,
            Object component) {
        // Follows the same path as the four-argument form, with no parent and attachToRoot false.
        return (ItemPodcastChartRecommendationBinding) ViewDataBinding.inflateInternal(inflater, 2131558663, null, false, component);
    }

    @Deprecated
    public static ItemPodcastChartRecommendationBinding bind(View view,
            Object component) {
        // The argument order differs from inflateInternal: the component comes first, then the
        // view, then the layout resource.
        return (ItemPodcastChartRecommendationBinding) ViewDataBinding.bind(component, view, 2131558663);
    }
}
