/*
 * Concrete binding for a podcast detail list row that sets a click listener on the row's root
 * layout. Slot 0 of the mapped array becomes rootLayout, and the eight id-mapped views go to
 * PodcastChartRecommendationBigItemBinding. setVariable routes id 34 to setItem and id 35 to
 * setItemClick. Only setItemClick marks a dirty bit and requests a rebind, and executeBindings
 * applies itemClick to rootLayout when bit 2 or bit 4 is set.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.selrelix.zenneto.models.podcast.IPodCastDetailListItemModel;

public class PodcastDetailListItemBinding3 extends PodcastChartRecommendationBigItemBinding {

    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    public long mDirtyFlags = -1L;

    /**
     * The root of the row; it is the only view this class writes to in executeBindings.
     */
    public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    static {
        sViewsWithIds.put(2131362460, 1);
        sViewsWithIds.put(2131362459, 2);
        sViewsWithIds.put(2131362455, 3);
        sViewsWithIds.put(2131362458, 4);
        sViewsWithIds.put(2131362461, 5);
        sViewsWithIds.put(2131362456, 6);
        sViewsWithIds.put(2131362457, 7);
        sViewsWithIds.put(2131362462, 8);
    };

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.view.View.OnClickListener itemClickCallback = this.itemClick;
        // Mask 6 = 2 from setItemClick | 4 from invalidateAll. After construction the flags are 4,
        // and 4 & 6 = 4, so the listener is applied; a later setItemClick leaves 2, and 2 & 6 = 2,
        // so it is applied again.
        if ((dirtyFlags & 6) != 0) {
            this.rootLayout.setOnClickListener(itemClickCallback);
        }
    }


    public PodcastDetailListItemBinding3(DataBindingComponent bindingComponent, View root) {
        // 9 slots: the root plus the eight id-mapped views.
        this(bindingComponent, root, ViewDataBinding.mapBindings(root, 9, null, sViewsWithIds));
    }

    private PodcastDetailListItemBinding3(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent constructor's parameter order, so slot 3 comes first and
        // slot 1 sixth; swapping entries moves views into the wrong fields.
        super(bindingComponent, root
                , (android.widget.TextView) bindings[3]
                , (android.widget.TextView) bindings[6]
                , (android.widget.ImageView) bindings[7]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
                , (android.widget.TextView) bindings[2]
                , (android.widget.TextView) bindings[1]
                , (android.widget.TextView) bindings[5]
                , (android.widget.TextView) bindings[8]
                );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the root layout's tag now that mapping is done.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Bit 4 is the invalidate-all bit inside mask 6.
            mDirtyFlags = 4;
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

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        if (34 == variableId) {
            setItem((com.selrelix.zenneto.models.podcast.IPodCastDetailListItemModel) variable);
        }
        else if (35 == variableId) {
            setItemClick((android.view.View.OnClickListener) variable);
        }
        else {
            // Unknown ids return false so the caller knows the variable was not taken.
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setItem(IPodCastDetailListItemModel Item) {
        // Stores the model only: no dirty bit, no property notification and no rebind follow, and
        // executeBindings does not read item.
        this.item = Item;
    }
    @Override
    public void setItemClick(android.view.View.OnClickListener ItemClick) {
        this.itemClick = ItemClick;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        // Tells registered observers that property 35 changed before the rebind is scheduled.
        notifyPropertyChanged(35);
        requestRebind();
    }
}
