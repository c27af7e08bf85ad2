/*
 * Binds a layout that has only a root ConstraintLayout and no variables. executeBindings just
 * clears the dirty flag and touches no view.
 */
package app.databinding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class PlaceholderBinding extends PlainLayoutBinding
{
    public long dirtyFlags = -1L;

    public PlaceholderBinding(final DataBindingComponent bindingComponent, final View root) {
        // Only the root view is tagged in this layout.
        this(bindingComponent, root, ViewDataBinding.mapBindings(root, 1, null, null));
    }

    private PlaceholderBinding(final DataBindingComponent bindingComponent, final View root, final Object[] bindings) {
        super(root, 0, bindingComponent);
        ((ConstraintLayout) bindings[0]).setTag((Object)null);
        setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 0x1 marks pending work until the next executeBindings clears it.
            this.dirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(final int n, final Object o) {
        // Accepts every id and value, stores nothing and reports true, so callers see any variable
        // as handled.
        return true;
    }
}
