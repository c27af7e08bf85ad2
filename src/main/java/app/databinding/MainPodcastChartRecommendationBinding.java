/*
 * Declares the typed base for a chart recommendation section layout. It holds seven final view
 * fields filled once by the constructor, a stored more-click listener whose setter each subclass
 * supplies, and static factories. The non-deprecated inflate and bind overloads pass a null
 * component to the deprecated ones. Those hand the layout resource to ViewDataBinding and cast the
 * binding it returns. Callers reach views through the fields and set the listener through
 * setMoreClick, so that the subclass can mark it dirty and rebind.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.selrelix.zenneto.ui.common.view.PagerIndicator;

public abstract class MainPodcastChartRecommendationBinding extends ViewDataBinding {

    public final ConstraintLayout mainPodcastChartRecommendationContainer;

    public final ViewPager mainPodcastChartRecommendationContent;

    public final PagerIndicator mainPodcastChartRecommendationContentIndicator;

    public final ConstraintLayout mainPodcastChartRecommendationMore;

    public final ImageView mainPodcastChartRecommendationMoreArrow;

    public final TextView mainPodcastChartRecommendationMoreTitle;

    public final TextView mainPodcastChartRecommendationTitle;

    /**
     * Holds the last listener given to setMoreClick. It is null until one is set, and getMoreClick
     * returns it unchanged.
     */
    public View.OnClickListener mMoreClick;

    public MainPodcastChartRecommendationBinding(DataBindingComponent _bindingComponent, View _root, ConstraintLayout mainPodcastChartRecommendationContainer, ViewPager mainPodcastChartRecommendationContent, PagerIndicator mainPodcastChartRecommendationContentIndicator, ConstraintLayout mainPodcastChartRecommendationMore, ImageView mainPodcastChartRecommendationMoreArrow, TextView mainPodcastChartRecommendationMoreTitle, TextView mainPodcastChartRecommendationTitle) {
        // 0 tells ViewDataBinding that no observable fields are tracked. The views are stored once
        // in final fields.
        super(_bindingComponent, _root, 0);
        this.mainPodcastChartRecommendationContainer = mainPodcastChartRecommendationContainer;
        this.mainPodcastChartRecommendationContent = mainPodcastChartRecommendationContent;
        this.mainPodcastChartRecommendationContentIndicator = mainPodcastChartRecommendationContentIndicator;
        this.mainPodcastChartRecommendationMore = mainPodcastChartRecommendationMore;
        this.mainPodcastChartRecommendationMoreArrow = mainPodcastChartRecommendationMoreArrow;
        this.mainPodcastChartRecommendationMoreTitle = mainPodcastChartRecommendationMoreTitle;
        this.mainPodcastChartRecommendationTitle = mainPodcastChartRecommendationTitle;
    }

    /**
     * An implementation must write the listener to mMoreClick, because getMoreClick reads that
     * field directly. It must also schedule a rebind so the view picks the listener up.
     */
    public abstract void setMoreClick(View.OnClickListener moreClick);

    public View.OnClickListener getMoreClick() {
        return mMoreClick;
    }

    /**
     * With attachToRoot true, the inflated tree is added to root. With false, root only supplies
     * layout parameters, as with LayoutInflater.
     */
    public static MainPodcastChartRecommendationBinding inflate(LayoutInflater inflater,
            ViewGroup root, boolean attachToRoot) {
        DataBindingUtil.getDefaultComponent();
        return inflate(inflater, root, attachToRoot, null);
    }

    /**
     * Inflates with no parent, so no parent-derived layout parameters are applied to the root
     * view.
     */
    public static MainPodcastChartRecommendationBinding inflate(LayoutInflater inflater) {
        DataBindingUtil.getDefaultComponent();
        return inflate(inflater, null);
    }

    /**
     * Wraps a view that is already inflated from this layout. view must be that layout's root, and
     * no new views are created.
     */
    public static MainPodcastChartRecommendationBinding bind(View view) {
        DataBindingUtil.getDefaultComponent();
        return bind(view, null);
    }

    // 2131558694 is the layout resource of this binding
    @Deprecated
    public static MainPodcastChartRecommendationBinding inflate(LayoutInflater inflater,
            ViewGroup root, boolean attachToRoot, Object component) {
        // The result is cast to this type, so the runtime must map this resource to a subclass of
        // it.
        return (MainPodcastChartRecommendationBinding) ViewDataBinding.inflateInternal(inflater, 2131558694, root, attachToRoot, component);
    }

    @Deprecated
    public static MainPodcastChartRecommendationBinding inflate(LayoutInflater inflater,
            Object component) {
        return (MainPodcastChartRecommendationBinding) ViewDataBinding.inflateInternal(inflater, 2131558694, null, false, component);
    }

    @Deprecated
    public static MainPodcastChartRecommendationBinding bind(View view,
            Object component) {
        // Passes the layout resource so the runtime can pick the binding class that matches view.
        return (MainPodcastChartRecommendationBinding) ViewDataBinding.bind(component, view, 2131558694);
    }
}
