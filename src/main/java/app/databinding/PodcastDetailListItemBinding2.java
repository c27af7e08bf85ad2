/*
 * Binds a list-item layout for a podcast detail entry and hands its root container and nine
 * looked-up views to the superclass fields. It accepts two variables: a detail item model, which
 * is only stored, and a click listener, which sets dirty bit 0x2 and requests a rebind.
 * executeBindings takes and clears the dirty bits under the object's lock. When bit 0x2, or the
 * 0x4 that invalidateAll sets, is present, it installs the listener on the container.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class PodcastDetailListItemBinding2 extends ProgramListItemBinding  {

    /**
     * Each key is a view id and each value is the slot that view fills in the array mapBindings
     * returns; slot 0, the root, is not listed.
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
        sViewsWithIds.put(2131363464, 7);
        sViewsWithIds.put(2131363599, 8);
        sViewsWithIds.put(2131363462, 9);
    }

    public PodcastDetailListItemBinding2(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The array holds 10 slots: the root in slot 0 and the nine mapped views in slots 1 to 9.
        this(bindingComponent, root, mapBindings(root, 10, null, (android.util.SparseIntArray) sViewsWithIds));
    }
    private PodcastDetailListItemBinding2(androidx.databinding.DataBindingComponent bindingComponent, View root, java.lang.Object[] bindings) {
        super(bindingComponent, root
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
            , (androidx.cardview.widget.CardView) bindings[2]
            , (android.widget.ImageView) bindings[3]
            , (com.selrelix.zenneto.ui.font.PretendardBoldTextView) bindings[5]
            , (com.selrelix.zenneto.ui.font.PretendardMediumTextView) bindings[9]
            , (com.selrelix.zenneto.ui.font.PretendardMediumTextView) bindings[6]
            , (com.selrelix.zenneto.ui.font.PretendardMediumTextView) bindings[7]
            , (com.selrelix.zenneto.ui.font.PretendardMediumTextView) bindings[1]
            , (android.view.View) bindings[8]
            );
        this.clProgramContainer.setTag(null);
        // Stores this binding as the root's tag, so later lookups on the same view return this
        // object.
        setRootTag(root);
        // This runs after the field initializer, so the all-ones dirty value is replaced with 0x4
        // and one full rebind is scheduled.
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Any id not matched leaves variableSet false, so callers can tell the variable does not
        // belong to this layout.
        if (34 == variableId) {
            setItem((com.selrelix.zenneto.models.podcast.IPodCastDetailListItemModel) variable);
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
    public void setItem(@Nullable com.selrelix.zenneto.models.podcast.IPodCastDetailListItemModel Item) {
        // Stores the model without setting a dirty bit or requesting a rebind, so assigning it
        // alone starts no binding pass.
        this.mItem = Item;
    }
    @Override
    public void setItemClick(@Nullable android.view.View.OnClickListener ItemClick) {
        this.mItemClick = ItemClick;
        synchronized(this) {
            // Setting the bit under the lock keeps it from being lost if executeBindings is
            // reading and clearing the flags at the same moment.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(35);
        requestRebind();
    }
    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are copied and zeroed together inside the lock, so a setter that runs
            // after this point schedules a fresh pass instead of being swallowed.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.view.View.OnClickListener itemClick = this.mItemClick;
        // Example: after construction the flags are 0x4, and 0x4 & 0x6 is nonzero, so the listener
        // is applied; a null listener removes any previous handler on the container.
        if ((dirtyFlags & 0x6L) != 0) {
            this.clProgramContainer.setOnClickListener(itemClick);
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
}
