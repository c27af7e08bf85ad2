/*
 * Binds a layout with a single ConstraintLayout root and no variables, mapping that root only
 * after the superclass constructor returns. invalidateAll marks one pending bit, and
 * executeBindings only clears it.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

public class SingleRootItemBinding extends GenericLayoutBinding {

    public SingleRootItemBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(root, 0, bindingComponent);
        // One slot is mapped, so bindings holds only the root, at index 0.
        final Object[] bindings = mapBindings(root, 1, null, null);
        ConstraintLayout root0 = (ConstraintLayout) bindings[0];
        // Clears the tag once mapBindings has read it.
        root0.setTag(null);
        setRootTag(root);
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // No variable is stored, yet every id is reported as set.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
            // hasPendingBindings stays true from construction until this clear.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
