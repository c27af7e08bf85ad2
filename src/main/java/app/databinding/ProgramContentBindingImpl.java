/*
 * Fills a program content binding from its layout and applies two click listeners: the show-list
 * listener goes on the opener click text and the close listener on the top close icon. Each setter
 * stores a listener, sets bit 0x1 for close or 0x2 for show list, and requests a rebind, while
 * invalidateAll sets 0x4. executeBindings takes and clears the bits under the lock. It reapplies
 * each listener only when its own bit or the invalidate bit is set.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

public class ProgramContentBindingImpl extends ProgramContentBinding {

    /**
     * Only six views come from this table, in slots 3 to 8; slots 0 to 2 (root, close icon, opener
     * click text) are found by their binding tags, which is why those three have their tags
     * cleared below.
     */
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(2131363117, 3);
        sViewsWithIds.put(2131363116, 4);
        sViewsWithIds.put(2131363109, 5);
        sViewsWithIds.put(2131363111, 6);
        sViewsWithIds.put(2131363112, 7);
        sViewsWithIds.put(2131363110, 8);
    }

    public ProgramContentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 9 slots: tagged slots 0 to 2 plus table slots 3 to 8.
        this(bindingComponent, root, mapBindings(root, 9, null, sViewsWithIds));
    }
    private ProgramContentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 2 becomes the opener click text and slot 1 the close icon, the two views
        // executeBindings updates.
        super(bindingComponent, root
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
            , (androidx.recyclerview.widget.RecyclerView) bindings[8]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[6]
            , (ImageView) bindings[7]
            , (TextView) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (ImageView) bindings[1]
            , (TextView) bindings[4]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
            );
        this.programContentListOpenerClick.setTag(null);
        this.programContentRoot.setTag(null);
        this.programContentTopClose.setTag(null);
        setRootTag(root);
        // Replaces the all-ones initial flags with 0x4 so the first pass sets both listeners.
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
        // 12 and 64 match the ids the two setters pass to notifyPropertyChanged; any other id
        // returns false.
        if (12 == variableId) {
            setCloseClick((android.view.View.OnClickListener) variable);
        }
        else if (64 == variableId) {
            setShowListClick((android.view.View.OnClickListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setCloseClick(@Nullable android.view.View.OnClickListener CloseClick) {
        this.mCloseClick = CloseClick;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(12);
        requestRebind();
    }
    @Override
    public void setShowListClick(@Nullable android.view.View.OnClickListener ShowListClick) {
        this.mShowListClick = ShowListClick;
        synchronized(this) {
            // Sets only the show-list bit, so a pass triggered by this setter alone leaves the
            // close icon's listener as it was.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(64);
        requestRebind();
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing together under the lock means a setter running during this pass
            // schedules another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.view.View.OnClickListener closeClick = mCloseClick;
        android.view.View.OnClickListener showListClick = mShowListClick;
        // 0x6 is the show-list bit 0x2 plus the invalidate bit 0x4; for example, after only
        // setCloseClick the flags are 0x1, so this test fails and only the close icon is updated.
        if ((dirtyFlags & 0x6L) != 0) {
            this.programContentListOpenerClick.setOnClickListener(showListClick);
        }
        // 0x5 is the close bit 0x1 plus the invalidate bit 0x4; a null listener is still applied,
        // removing any earlier one.
        if ((dirtyFlags & 0x5L) != 0) {
            this.programContentTopClose.setOnClickListener(closeClick);
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): closeClick
        flag 1 (0x2L): showListClick
        flag 2 (0x4L): invalidateAll
    flag mapping end*/
}
