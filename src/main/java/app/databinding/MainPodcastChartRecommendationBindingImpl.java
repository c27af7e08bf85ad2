/*
 * Concrete binding for the chart recommendation section. It maps eight slots, passes seven to the
 * base class, clears layout tags and registers itself on the root. Its one variable, the
 * more-click listener, is bound to the More container. setMoreClick and invalidateAll set bits in
 * mDirtyFlags and request a rebind. executeBindings swaps the bits out under the object lock and
 * applies the listener when either bit is set.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.selrelix.zenneto.ui.common.view.PagerIndicator;

public class MainPodcastChartRecommendationBindingImpl extends MainPodcastChartRecommendationBinding {

    /**
     * Slots 0 and 1 have no id entry and are found from layout tags. That is why both of their
     * tags are cleared in the constructor.
     */
    public static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(2131362784, 2);
        sViewsWithIds.put(2131362782, 3);
        sViewsWithIds.put(2131362783, 4);
        sViewsWithIds.put(2131362778, 5);
        sViewsWithIds.put(2131362780, 6);
        sViewsWithIds.put(2131362779, 7);
    }

    public MainPodcastChartRecommendationBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(root, 8, null, sViewsWithIds));
    }

    private MainPodcastChartRecommendationBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the base constructor order. Slot 1 becomes
        // mainPodcastChartRecommendationMore, the view the listener is later bound to.
        super(bindingComponent, root
                , (ConstraintLayout) bindings[5]
                , (ViewPager) bindings[7]
                , (PagerIndicator) bindings[6]
                , (ConstraintLayout) bindings[1]
                , (ImageView) bindings[3]
                , (TextView) bindings[4]
                , (TextView) bindings[2]
        );
        this.mainPodcastChartRecommendationMore.setTag(null);
        ((ConstraintLayout) bindings[0]).setTag(null);
        setRootTag(root);
        // Replaces the all-ones initial flags with 0x2, so the first pass applies the listener,
        // which is null until set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    // variable id 41 = moreClick
    @Override
    public boolean setVariable(int variableId, Object variable)  {
        // Only id 41 is known. Any other id returns false and changes nothing. A non-listener
        // value for id 41 throws ClassCastException.
        boolean variableSet = true;
        if (41 == variableId) {
            setMoreClick((View.OnClickListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    // dirty flag: 0x1 moreClick changed, 0x2 full rebind
    public long mDirtyFlags = 0xffffffffffffffffL;

    @Override
    public void setMoreClick(View.OnClickListener MoreClick) {
        this.mMoreClick = MoreClick;
        synchronized(this) {
            // ORed rather than assigned, so a pending full-rebind bit 0x2 is kept.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(41);
        super.requestRebind();
    }
    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reading and zeroing in one locked step keeps bits set by a concurrent setter for the
            // next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        View.OnClickListener moreClick = mMoreClick;
        // 0x3 is the union of both bits. Flags 0x1 after setMoreClick, or 0x2 after invalidateAll,
        // each give a nonzero result and the listener is reapplied. With flags 0 the view is not
        // touched.
        if ((dirtyFlags & 0x3L) != 0) {
            this.mainPodcastChartRecommendationMore.setOnClickListener(moreClick);
        }
    }
}
