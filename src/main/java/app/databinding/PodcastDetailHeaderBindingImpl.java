/*
 * Builds the header binding and turns its variables into view updates. The static tables put the
 * root LinearLayout in slot 0, the ad frame, title, count and sort container in slots 1 to 4, the
 * included ad layout's binding in slot 5, and three more views in slots 6 to 8 by id. Each setter
 * stores its value, sets its dirty bit and requests a rebind. executeBindings then takes a
 * snapshot of the flags and clears them under the lock, recomputes only what the set bits cover,
 * writes the results to the views, and finally runs the ad binding's own pass.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LifecycleOwner;

public class PodcastDetailHeaderBindingImpl extends PodcastDetailHeaderBinding {

    public static final ViewDataBinding.IncludedLayouts sIncludes;
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(9);
        // Inside slot 1, the ad frame, the included layout with the given layout id is bound into
        // slot 5.
        sIncludes.setIncludes(1, 
            new String[] {"layout_adpopcon_native"},
            new int[] {5},
            new int[] {2131558628});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(2131362475, 6);
        sViewsWithIds.put(2131362478, 7);
        sViewsWithIds.put(2131362477, 8);
    }

    public PodcastDetailHeaderBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Nine slots hold the root, four tagged views, the included ad binding and the three ids
        // listed above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private PodcastDetailHeaderBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
            , (AdPopcornNativeAdBinding) bindings[5]
            , (FrameLayout) bindings[1]
            , (ConstraintLayout) bindings[6]
            , (ConstraintLayout) bindings[4]
            , (ImageView) bindings[8]
            , (TextView) bindings[7]
            , (TextView) bindings[2]
            , (TextView) bindings[3]
            );
        // Makes the ad binding a child of this one, so its rebind requests are handled here and
        // run through executeBindingsOn below.
        setContainedBinding(this.adLayout);
        this.flAd.setTag(null);
        this.itemPodcastDetailHeaderSort.setTag(null);
        this.itemPodcastDetailHeaderTitle.setTag(null);
        this.itemPodcastDetailHeaderTotalCount.setTag(null);
        ((LinearLayout) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x80 is the all-dirty bit. Every mask in executeBindings includes it, so each
                // view is refreshed once.
                mDirtyFlags = 0x80L;
        }
        // Also invalidates the included ad layout so its views are rebound in the same pass.
        adLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // A pending change in the ad layout also counts, since its pass runs inside this one.
        if (adLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns false for any id not handled below, telling the caller this layout has no such
        // variable. A matching id casts the value, so a value of the wrong type throws
        // ClassCastException.
        boolean variableSet = true;
        // Dispatches by the generated variable id.
        if (68 == variableId) {
            setSortHidden((Boolean) variable);
        }
        else if (73 == variableId) {
            setTotalCount((String) variable);
        }
        else if (72 == variableId) {
            setTitle((String) variable);
        }
        else if (75 == variableId) {
            setType((String) variable);
        }
        else if (74 == variableId) {
            setTotalCountHidden((Boolean) variable);
        }
        else if (67 == variableId) {
            setSortClick((View.OnClickListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setSortClick(@Nullable View.OnClickListener sortClick) {
        this.mSortClick = sortClick;
        synchronized(this) {
            // 0x40 is matched by the sortClick mask 0xc0 in executeBindings.
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(67);
        requestRebind();
    }

    @Override
    public void setSortHidden(@Nullable Boolean sortHidden) {
        this.mSortHidden = sortHidden;
        synchronized(this) {
            // Bit 0x2 drives the sort container's visibility through mask 0x82.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(68);
        requestRebind();
    }

    @Override
    public void setTitle(@Nullable String title) {
        this.mTitle = title;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(72);
        requestRebind();
    }

    @Override
    public void setTotalCount(@Nullable String totalCount) {
        this.mTotalCount = totalCount;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(73);
        requestRebind();
    }

    @Override
    public void setTotalCountHidden(@Nullable Boolean totalCountHidden) {
        this.mTotalCountHidden = totalCountHidden;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(74);
        requestRebind();
    }

    @Override
    public void setType(@Nullable String type) {
        this.mType = type;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        // The ad layout gets the same owner, so it observes data with the header's lifecycle.
        super.setLifecycleOwner(lifecycleOwner);
        adLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered.
        return false;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        // Copying and then zeroing the flags under the lock means a setter that runs during this
        // pass marks a new bit and triggers another pass, so its change is not lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean sortHidden = false;
        String totalCount = null;
        String title = null;
        boolean totalCountHidden = false;
        View.OnClickListener sortClick = null;
        int sortHiddenViewINVISIBLEViewVISIBLE = 0;
        int totalCountHiddenViewINVISIBLEViewVISIBLE = 0;

        // Example: setSortHidden(true) sets 0x2, 0x2 & 0x82 is nonzero, safeUnbox gives true and
        // the sort container becomes INVISIBLE. With null, the value unboxes to false and the
        // container stays VISIBLE.
        if ((dirtyFlags & 0x82L) != 0) {

                // read sortHidden, null counts as false
                sortHidden = safeUnbox(mSortHidden);
            if((dirtyFlags & 0x82L) != 0) {
                if(sortHidden) {
                        dirtyFlags |= 0x200L;
                }
                else {
                        dirtyFlags |= 0x100L;
                }
            }
                // INVISIBLE, unlike GONE, keeps the hidden control's space in the layout.
                sortHiddenViewINVISIBLEViewVISIBLE = ((sortHidden) ? (View.INVISIBLE) : (View.VISIBLE));
        }
        // Each mask pairs one variable's bit with 0x80, so a full invalidation reads every value.
        if ((dirtyFlags & 0x84L) != 0) {
                // read totalCount
                totalCount = mTotalCount;
        }
        if ((dirtyFlags & 0x88L) != 0) {
                // read title
                title = mTitle;
        }
        if ((dirtyFlags & 0xa0L) != 0) {

                // read totalCountHidden, null counts as false
                totalCountHidden = safeUnbox(mTotalCountHidden);
            if((dirtyFlags & 0xa0L) != 0) {
                if(totalCountHidden) {
                        dirtyFlags |= 0x800L;
                }
                else {
                        dirtyFlags |= 0x400L;
                }
            }
                totalCountHiddenViewINVISIBLEViewVISIBLE = ((totalCountHidden) ? (View.INVISIBLE) : (View.VISIBLE));
        }
        if ((dirtyFlags & 0xc0L) != 0) {
                // read sortClick
                sortClick = mSortClick;
        }
        // Views are written only after all values are read, and each write is guarded by the same
        // mask as its value.
        if ((dirtyFlags & 0x82L) != 0) {

            this.itemPodcastDetailHeaderSort.setVisibility(sortHiddenViewINVISIBLEViewVISIBLE);
        }
        if ((dirtyFlags & 0xc0L) != 0) {

            // A null listener clears the previous one.
            this.itemPodcastDetailHeaderSort.setOnClickListener(sortClick);
        }
        if ((dirtyFlags & 0x88L) != 0) {

            TextViewBindingAdapter.setText(this.itemPodcastDetailHeaderTitle, title);
        }
        if ((dirtyFlags & 0x84L) != 0) {

            TextViewBindingAdapter.setText(this.itemPodcastDetailHeaderTotalCount, totalCount);
        }
        if ((dirtyFlags & 0xa0L) != 0) {

            this.itemPodcastDetailHeaderTotalCount.setVisibility(totalCountHiddenViewINVISIBLEViewVISIBLE);
        }
        // Runs the ad binding's pending work last, after the header's own views are set.
        executeBindingsOn(adLayout);
    }
    /**
     * Starting with all bits set keeps hasPendingBindings true until the constructor's
     * invalidateAll narrows the flags to 0x80.
     */
    public long mDirtyFlags = 0xffffffffffffffffL;
}
