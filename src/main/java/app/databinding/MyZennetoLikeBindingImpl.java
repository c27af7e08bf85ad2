/*
 * Fills the parent's fields from the mapped view array, using the static table to place each
 * id-bearing view in its slot. No variables are bound, so the dirty flag only marks a pending
 * first pass, and executeBindings clears it without touching any view.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class MyZennetoLikeBindingImpl extends MyZennetoLikeBinding  {

    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Slots 1 to 4 come from this table; slot 0 is the root.
        sViewsWithIds.put(2131363203, 1);
        sViewsWithIds.put(2131362042, 2);
        sViewsWithIds.put(2131362616, 3);
        sViewsWithIds.put(2131362617, 4);
    }

    public MyZennetoLikeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots, since 4 is the highest index used.
        this(bindingComponent, root, mapBindings(root, 5, null, sViewsWithIds));
    }
    private MyZennetoLikeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Cast order must follow the parent constructor's parameters: slot 0 becomes the first
        // field, slot 1 the RecyclerView, passed last.
        super(bindingComponent, root
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (androidx.recyclerview.widget.RecyclerView) bindings[1]
            );
        // Clears the mapping tag on the root once mapping is done.
        this.clMenuMyZennetoLike.setTag(null);
        // Records this binding on the root so it can be retrieved from that view.
        setRootTag(root);
        // Replaces the all-ones value from the field initializer with the single full-rebind bit,
        // then schedules a pass.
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
        // Stores nothing, whatever the id, as this binding has no variable fields.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
            // Clearing the flag makes hasPendingBindings return false until invalidateAll runs
            // again.
            mDirtyFlags = 0L;
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
