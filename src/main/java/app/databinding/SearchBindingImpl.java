/*
 * Fills the search binding's ten fields from the mapped view array, using the static table to put
 * each id-bearing view in its slot. The root is in slot 0 and becomes clSearchParent, whose
 * mapping tag is cleared afterwards. No variables are bound, so the dirty flag only marks that a
 * first pass is pending.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class SearchBindingImpl extends SearchBinding  {

    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Nine ids cover slots 1 through 9; slot 0 is the root.
        sViewsWithIds.put(2131363486, 1);
        sViewsWithIds.put(2131362088, 2);
        sViewsWithIds.put(2131361806, 3);
        sViewsWithIds.put(2131362097, 4);
        sViewsWithIds.put(2131363473, 5);
        sViewsWithIds.put(2131362215, 6);
        sViewsWithIds.put(2131363474, 7);
        sViewsWithIds.put(2131363600, 8);
        sViewsWithIds.put(2131362918, 9);
    }

    public SearchBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Ten slots, since index 9, the NestedScrollView, is the highest used.
        this(bindingComponent, root, mapBindings(root, 10, null, sViewsWithIds));
    }
    private SearchBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Casts follow the parent constructor's parameter order, not slot order: slot 3 becomes
        // abLSearch first, then slot 2 clSearchMain, then slot 0 clSearchParent.
        super(bindingComponent, root
            , (com.google.android.material.appbar.AppBarLayout) bindings[3]
            , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (com.google.android.material.appbar.CollapsingToolbarLayout) bindings[4]
            , (androidx.appcompat.widget.Toolbar) bindings[6]
            , (androidx.core.widget.NestedScrollView) bindings[9]
            , (com.selrelix.zenneto.ui.font.PretendardMediumTextView) bindings[5]
            , (com.selrelix.zenneto.ui.font.PretendardMediumTextView) bindings[7]
            , (com.selrelix.zenneto.ui.font.PretendardBoldTextView) bindings[1]
            , (android.view.View) bindings[8]
            );
        // Clears the root's mapping tag now that mapping is done.
        this.clSearchParent.setTag(null);
        // Records this binding on the root view so it can be looked up from that view.
        setRootTag(root);
        // Overwrites the all-ones initial flags with the full-rebind bit, then schedules a pass.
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
        // Stores nothing, whatever the id, since the binding has no variable fields.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
            // Only clears the flag, so hasPendingBindings returns false afterwards.
            mDirtyFlags = 0L;
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
