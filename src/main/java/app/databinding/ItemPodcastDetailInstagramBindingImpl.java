/*
 * Wires the post card layout to its binding. A static table maps eight view ids to binding slots,
 * and the constructor casts those slots into the superclass fields. The only dynamic work is
 * setting the click listener on the root layout. setItemClick stores the listener, sets bit 0x1
 * and asks for a rebind, while invalidateAll sets bit 0x2. executeBindings clears both bits under
 * the lock and applies the listener when either is set.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import com.selrelix.zenneto.ui.font.PretendardMediumTextView;

public class ItemPodcastDetailInstagramBindingImpl extends ItemPodcastDetailInstagramBinding {

    /**
     * Keys are view ids and values are slot indexes in the array mapBindings fills; slot 0 is left
     * for the root.
     */
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(2131362485, 1);
        sViewsWithIds.put(2131362484, 2);
        sViewsWithIds.put(2131362486, 3);
        sViewsWithIds.put(2131362487, 4);
        sViewsWithIds.put(2131362481, 5);
        sViewsWithIds.put(2131362482, 6);
        sViewsWithIds.put(2131362483, 7);
        sViewsWithIds.put(2131362488, 8);
    }
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ItemPodcastDetailInstagramBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 9 slots: the root plus the eight ids in the table.
        this(bindingComponent, root, mapBindings(root, 9, null, sViewsWithIds));
    }
    private ItemPodcastDetailInstagramBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot order differs from field order: slot 5 becomes the date field and slot 1 the image
        // container, so any change to the table must be mirrored in these casts.
        super(bindingComponent, root
            , (PretendardMediumTextView) bindings[5]
            , (PretendardMediumTextView) bindings[6]
            , (ImageView) bindings[7]
            , (ImageView) bindings[2]
            , (CardView) bindings[1]
            , (FrameLayout) bindings[3]
            , (PretendardMediumTextView) bindings[4]
            , (PretendardMediumTextView) bindings[8]
            );
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Replaces the all-ones initial flags with 0x2 so the first pass applies the listener.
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

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only id 35 is accepted; any other id returns false and changes nothing.
        if (35 == variableId) {
            setItemClick((android.view.View.OnClickListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItemClick(@Nullable android.view.View.OnClickListener ItemClick) {
        this.itemClick = ItemClick;
        synchronized(this) {
            // Sets the listener bit under the lock that executeBindings uses when it reads and
            // clears the flags.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(35);
        requestRebind();
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reading and clearing together means a setItemClick during this pass schedules
            // another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.view.View.OnClickListener itemClick = this.itemClick;
        // 0x3 is the listener bit 0x1 plus the invalidate bit 0x2; for example, right after
        // construction the flags are 0x2, so the stored listener, even null, is applied.
        if ((dirtyFlags & 0x3L) != 0) {

            this.mboundView0.setOnClickListener(itemClick);
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): itemClick
        flag 1 (0x2L): invalidateAll
    flag mapping end*/
}
