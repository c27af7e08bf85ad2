/*
 * Binds one chart recommendation list item. The constructor maps the inflated tree into thirteen
 * slots, hands twelve of them to the superclass as typed view fields, and keeps slot 0, the root
 * ConstraintLayout, for itself. The only value written to a view is the click listener, which goes
 * on that root. setItemClick stores the listener, sets a dirty bit and requests a rebind.
 * executeBindings later takes and clears the bits under the object lock, and applies the listener
 * when the listener bit or the full-rebind bit is set.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.selrelix.zenneto.models.podcast.IPodCastDetailListItemModel;

public class ItemPodcastChartRecommendationBindingImpl extends ItemPodcastChartRecommendationBinding {

    /**
     * Maps each view id in the layout to its slot in the bindings array. Slot 0 has no entry; it
     * is filled from the root view given to mapBindings.
     */
    public static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(2131362467, 1);
        sViewsWithIds.put(2131362470, 2);
        sViewsWithIds.put(2131362469, 3);
        sViewsWithIds.put(2131362471, 4);
        sViewsWithIds.put(2131362472, 5);
        sViewsWithIds.put(2131362473, 6);
        sViewsWithIds.put(2131362463, 7);
        sViewsWithIds.put(2131362466, 8);
        sViewsWithIds.put(2131362468, 9);
        sViewsWithIds.put(2131362464, 10);
        sViewsWithIds.put(2131362465, 11);
        sViewsWithIds.put(2131362474, 12);
    }

    public final ConstraintLayout mboundView0;

    public ItemPodcastChartRecommendationBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 13 is the slot count: the root plus the twelve ids above. mapBindings fills each slot in
        // one walk of the tree, and a slot stays null when its view is not found.
        this(bindingComponent, root, ViewDataBinding.mapBindings(root, 13, null, sViewsWithIds));
    }

    private ItemPodcastChartRecommendationBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass constructor's parameter order, not the slot numbers. For
        // example, slot 7 becomes the first TextView and slot 1 the fifth argument. A view of the
        // wrong type throws ClassCastException here.
        super(bindingComponent, root
                , (TextView) bindings[7]
                , (TextView) bindings[10]
                , (ImageView) bindings[11]
                , (ConstraintLayout) bindings[8]
                , (TextView) bindings[1]
                , (TextView) bindings[9]
                , (ImageView) bindings[3]
                , (CardView) bindings[2]
                , (ImageView) bindings[4]
                , (ProgressBar) bindings[5]
                , (TextView) bindings[6]
                , (TextView) bindings[12]
        );
        this.mboundView0 = (ConstraintLayout) bindings[0];
        // Clears the tag the layout left on the root, so that setRootTag can attach this binding
        // to it.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Runs after the field initializer, so the all-ones start value of mDirtyFlags is replaced
        // by 0x4. The first executeBindings therefore applies the listener, which is still null at
        // that point.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Assigns instead of ORing: one mask in executeBindings tests 0x2 and 0x4 together, so
            // a full rebind covers the listener bit.
            mDirtyFlags = 0x4L;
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

    // variable ids: 34 = item, 35 = itemClick
    @Override
    public boolean setVariable(int variableId, Object variable)  {
        // Returns false for any id other than 34 or 35, telling the caller the variable is not
        // part of this layout. A value of the wrong type for a known id throws ClassCastException
        // in the cast.
        boolean variableSet = true;
        if (34 == variableId) {
            setItem((IPodCastDetailListItemModel) variable);
        }
        else if (35 == variableId) {
            setItemClick((View.OnClickListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItem(IPodCastDetailListItemModel Item) {
        this.mItem = Item;
    }

    // dirty flag: 0x2 itemClick changed, 0x4 full rebind
    public long mDirtyFlags = 0xffffffffffffffffL;

    @Override
    public void setItemClick(View.OnClickListener ItemClick) {
        this.mItemClick = ItemClick;
        synchronized(this) {
            // ORed, so a full-rebind bit 0x4 that is already pending is kept.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(35);
        super.requestRebind();
    }
    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and zeroing under the lock means a setter that runs during this pass sets
            // fresh bits for the next pass instead of losing them.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        View.OnClickListener itemClick = mItemClick;
        // 0x6 is 0x2 | 0x4. After setItemClick alone the flags are 0x2, and 0x2 & 0x6 = 0x2, so
        // the listener is applied. A null listener is applied the same way.
        if ((dirtyFlags & 0x6L) != 0) {
            this.mboundView0.setOnClickListener(itemClick);
        }
    }
}
