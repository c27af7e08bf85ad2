/*
 * Binds a layout whose root is a single RecyclerView to ProgramDetailListBinding, with no
 * variables and a dirty flag that executeBindings only clears.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public class ProgramDetailItemBinding extends ProgramDetailListBinding  {

    public ProgramDetailItemBinding(DataBindingComponent bindingComponent, View root) {
        // mapBindings with one slot and no id table returns just the root, which is cast to
        // RecyclerView and passed as the only view.
        super(bindingComponent, root,
            (RecyclerView) ViewDataBinding.mapBindings(root, 1, null, null)[0]);
        this.programDetailItemListContent.setTag(null);
        setRootTag(root);
        // Replaces the all-ones initial flag value with 1 and requests a rebind.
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
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
}
