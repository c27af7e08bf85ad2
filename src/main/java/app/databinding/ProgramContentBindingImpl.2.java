package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Binding for the program content layout. It wires two click listeners, closeClick and
 * showListClick, onto views. Three of its views keep their tags cleared.
 */
public class ProgramContentBindingImpl extends ProgramContentBinding {

    /**
     * Maps view ids to slots in the bindings array built in the constructor. Slots 0 to 2 are
     * filled apart from this map.
     */
    public static final android.util.SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // The keys are raw resource ids. They must match the ids in the compiled layout, or the
        // views in slots 3 to 8 will not be found.
        sViewsWithIds.put(2131363117, 3);
        sViewsWithIds.put(2131363116, 4);
        sViewsWithIds.put(2131363109, 5);
        sViewsWithIds.put(2131363111, 6);
        sViewsWithIds.put(2131363112, 7);
        sViewsWithIds.put(2131363110, 8);
    }

    /**
     * -1 sets every bit, so the first executeBindings applies all bindings before any setter has
     * been called.
     */
    public long mDirtyFlags = -1L;

    public ProgramContentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 9 is the number of bindings slots, indices 0 to 8. It must cover every index cast in the
        // private constructor.
        this(
                bindingComponent, root, g(root, 9, null, sViewsWithIds));
    }

    private ProgramContentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent,
                                      View root,
                                      Object[] bindings) {
        super(
                bindingComponent,
                root,
                (androidx.constraintlayout.widget.ConstraintLayout) bindings[5],
                (androidx.recyclerview.widget.RecyclerView) bindings[8],
                (androidx.constraintlayout.widget.ConstraintLayout) bindings[6],
                (android.widget.ImageView) bindings[7],
                (android.widget.TextView) bindings[2],
                (androidx.constraintlayout.widget.ConstraintLayout) bindings[0],
                (android.widget.ImageView) bindings[1],
                (android.widget.TextView) bindings[4],
                (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]);
        // Only these three views have their tags cleared. The remaining views in the array are not
        // touched here.
        programContentListOpenerClick.setTag(null);
        programContentRoot.setTag(null);
        programContentTopClose.setTag(null);
        setRootTag(root);
        // invalidateAll replaces the -1 flags with 0x4. That still forces both listeners to bind
        // on the first pass.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit means a setter or invalidateAll ran since the last executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Variable id 12 is closeClick and 64 is showListClick. Any other id is rejected with
        // false, and the value is ignored.
        if (12 == variableId) {
            setCloseClick((android.view.View.OnClickListener) variable);
        } else if (64 == variableId) {
            setShowListClick((android.view.View.OnClickListener) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setCloseClick(@Nullable android.view.View.OnClickListener CloseClick) {
        this.closeClick = CloseClick;
        synchronized (this) {
            // Bit 0x1 marks closeClick as changed. It is set under the lock so that
            // executeBindings cannot miss it.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }

    @Override
    public void setShowListClick(@Nullable android.view.View.OnClickListener ShowListClick) {
        this.showListClick = ShowListClick;
        synchronized (this) {
            // Bit 0x2 marks showListClick as changed.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(64);
        super.requestRebind();
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            // The flags are read and cleared atomically. A setter that runs after this point
            // raises a new bit for the next pass.
            mDirtyFlags = 0;
        }
        android.view.View.OnClickListener closeClick = this.closeClick;
        android.view.View.OnClickListener showListClick = this.showListClick;
        // 0x6 equals 0x2 (showListClick) plus 0x4 (invalidateAll). A null listener is still
        // applied, which clears the click handler.
        if ((dirtyFlags & 0x6L) != 0) {
            this.programContentListOpenerClick.setOnClickListener(showListClick);
        }
        // 0x5 equals 0x1 (closeClick) plus 0x4 (invalidateAll).
        if ((dirtyFlags & 0x5L) != 0) {
            this.programContentTopClose.setOnClickListener(closeClick);
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // This assigns rather than ORs. Pending per-variable bits are dropped, but 0x4 already
            // covers both listeners.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }
}
