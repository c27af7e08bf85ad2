/*
 * Wires the photo pager item's views into the parent fields and applies the mute click listener to
 * the mute view. Two dirty bits drive it: bit 0 (0x1) marks a listener change and bit 1 (0x2) a
 * full rebind. The setters set bits and schedule a pass; executeBindings copies and clears the
 * bits under the lock and then sets the listener when either bit was on. Passing the listener to
 * setVariable with id 42 takes the same path as calling setMuteClick.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ItemPhotoPagerBindingImpl extends ItemPhotoPagerBinding  {

    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Slot 0 (the root) and slot 1 (the mute view) are not in this table; mapBindings finds
        // them through their view tags.
        sViewsWithIds.put(2131362443, 2);
        sViewsWithIds.put(2131362441, 3);
        sViewsWithIds.put(2131362448, 4);
        sViewsWithIds.put(2131362442, 5);
        sViewsWithIds.put(2131362444, 6);
        sViewsWithIds.put(2131362445, 7);
        sViewsWithIds.put(2131362446, 8);
        sViewsWithIds.put(2131362447, 9);
    }

    public ItemPhotoPagerBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Ten slots, since index 9, the like count view, is the highest used.
        this(bindingComponent, root, mapBindings(root, 10, null, sViewsWithIds));
    }
    private ItemPhotoPagerBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
            , (androidx.viewpager2.widget.ViewPager2) bindings[3]
            , (android.widget.TextView) bindings[5]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.TextView) bindings[9]
            , (com.selrelix.zenneto.ui.common.view.PagerIndicator) bindings[4]
            , (android.widget.CheckedTextView) bindings[1]
            );
        // Clears the mapping tags of the mute and root views once they have been found.
        this.itemPhotoPagerMute.setTag(null);
        ((androidx.constraintlayout.widget.ConstraintLayout) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only bit 1, so the first pass sees 0x2 & 0x3 != 0 and applies the listener,
                // which is still null at that point.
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
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Any other id is refused with false and the value is ignored; with id 42, a value that is
        // not an OnClickListener fails the cast.
        if (42 == variableId) {
            setMuteClick((android.view.View.OnClickListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setMuteClick(@Nullable android.view.View.OnClickListener MuteClick) {
        this.mMuteClick = MuteClick;
        synchronized(this) {
            // OR keeps a pending full-rebind bit: 0x2 | 0x1 = 0x3, which still passes the check in
            // executeBindings.
            mDirtyFlags |= 0x1L;
        }
        // Notifies registered property callbacks of id 42 before the rebind is scheduled.
        notifyPropertyChanged(42);
        super.requestRebind();
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            // Reading and clearing under one lock means a setter that runs during the pass sets
            // its bit afterwards and requests another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        View.OnClickListener muteClick = mMuteClick;
        // Example: after setMuteClick(l) the flags are 0x1, and 0x1 & 0x3 = 0x1, so l is set; with
        // flags 0 the view is left as it is.
        if ((dirtyFlags & 0x3L) != 0) {
            itemPhotoPagerMute.setOnClickListener(muteClick);
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): muteClick
        flag 1 (0x2L): null
    flag mapping end*/
}
