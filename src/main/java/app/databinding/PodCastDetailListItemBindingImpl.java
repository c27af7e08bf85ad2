/*
 * Concrete binding for a list-item layout. mapBindings fills ten slots, the root plus nine views
 * found by id, and the private constructor hands them to the parent in its parameter order, which
 * differs from slot order. Two variables are accepted through setVariable, an item model and a
 * click listener. Setting the listener raises a dirty bit and schedules a pass, and
 * executeBindings then attaches it to clProgramContainer. The model is only stored and no view
 * reads it here.
 */
package app.databinding;

import android.view.View;

import com.selrelix.zenneto.models.podcast.IPodCastDetailListItemModel;
import com.selrelix.zenneto.ui.font.PretendardBoldTextView;
import com.selrelix.zenneto.ui.font.PretendardMediumTextView;

public class PodCastDetailListItemBindingImpl extends PodCastDetailListItemBinding  {

    /**
     * Each id is mapped to a slot index; for example, the view with id 2131362152 fills
     * bindings[2] and is passed as the CardView argument.
     */
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(2131363465, 1);
        sViewsWithIds.put(2131362152, 2);
        sViewsWithIds.put(2131362655, 3);
        sViewsWithIds.put(2131362082, 4);
        sViewsWithIds.put(2131363461, 5);
        sViewsWithIds.put(2131363463, 6);
        sViewsWithIds.put(2131363462, 7);
        sViewsWithIds.put(2131363599, 8);
        sViewsWithIds.put(2131363464, 9);
    }

    public PodCastDetailListItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Ten slots: slot 0 for the root and slots 1 to 9 from the id map.
        this(bindingComponent, root, mapBindings(root, 10, null, sViewsWithIds));
    }
    private PodCastDetailListItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
            , (androidx.cardview.widget.CardView) bindings[2]
            , (android.widget.ImageView) bindings[3]
            , (PretendardBoldTextView) bindings[5]
            , (PretendardMediumTextView) bindings[7]
            , (PretendardMediumTextView) bindings[6]
            , (PretendardMediumTextView) bindings[9]
            , (PretendardMediumTextView) bindings[1]
            , (android.view.View) bindings[8]
            );
        // Clears the tag used while mapping on the container before the binding is stored on the
        // root.
        this.clProgramContainer.setTag(null);
        setRootTag(root);
        // Leaves the flags at 0x4, the full-rebind bit, so the first pass applies the listener
        // even if none was set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Dispatches by numeric variable id; an unknown id leaves variableSet false, so the caller
        // learns the variable is not part of this layout.
        if (34 == variableId) {
            setItem((IPodCastDetailListItemModel) variable);
        }
        else if (35 == variableId) {
            setItemClick((android.view.View.OnClickListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItem(IPodCastDetailListItemModel Item) {
        // Only stores the model; no flag is set and no rebind is requested, so this call changes
        // no view.
        this.mItem = Item;
    }
    @Override
    public void setItemClick(android.view.View.OnClickListener ItemClick) {
        this.mItemClick = ItemClick;
        synchronized(this) {
            // Sets the itemClick bit under the lock, so a concurrent executeBindings either sees
            // it now or leaves it for the next pass.
            mDirtyFlags |= 0x2L;
        }
        // Notifies property listeners before scheduling the pass that applies the listener.
        notifyPropertyChanged(35);
        super.requestRebind();
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot and reset happen together under the lock, so bits set by a setter
            // afterwards are kept for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.view.View.OnClickListener itemClick = mItemClick;
        // The mask 0x6 combines the itemClick bit 0x2 and the full-rebind bit 0x4. Right after
        // construction the flags are 0x4, and 0x4 & 0x6 is nonzero, so the current listener, even
        // null, is set on the container.
        if ((dirtyFlags & 0x6L) != 0) {
            this.clProgramContainer.setOnClickListener(itemClick);
        }
    }
    // 0x2: itemClick changed, 0x4: full rebind requested
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
