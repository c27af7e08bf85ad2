/*
 * Connects the layout's views to the parent's fields: the static id table tells mapBindings which
 * array slot each view lands in, and the private constructor passes those slots to the parent in
 * its parameter order. No variables are bound, so the dirty flag only records whether a first
 * binding pass is still pending, and executeBindings just clears it.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class EventsBindingImpl extends EventsBinding  {

    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        // Maps view id to slot in the bindings array; slot 0 is absent because the root fills it.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(2131362906, 1);
        sViewsWithIds.put(2131363541, 2);
        sViewsWithIds.put(2131362220, 3);
        sViewsWithIds.put(2131363168, 4);
    }

    public EventsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The size 5 must be the highest slot index plus one; slot 4, the RecyclerView, is the
        // highest here.
        this(bindingComponent, root, mapBindings(root, 5, null, sViewsWithIds));
    }
    private EventsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 0 is the root LinearLayout, which gets no field of its own; after the super call
        // only its mapping tag is cleared.
        super(bindingComponent, root
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.LinearLayout) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[4]
            , (com.selrelix.zenneto.ui.font.PretendardBoldTextView) bindings[2]
            );
        ((android.widget.LinearLayout) bindings[0]).setTag(null);
        // Stores this binding on the root view so the library can look it up from that view later.
        setRootTag(root);
        // The field initializer has already set every bit; this call narrows that to the single
        // full-rebind bit and schedules a pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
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
        return variableSet;
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
            // Nothing is written to views; clearing the flag makes hasPendingBindings report false
            // afterwards.
            mDirtyFlags = 0L;
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
