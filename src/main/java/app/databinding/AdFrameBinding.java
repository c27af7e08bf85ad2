/*
 * Binds a layout whose only mapped view is one frame layout, and has no variables. The constructor
 * sets one dirty word through invalidateAll and executeBindings clears it, so hasPendingBindings
 * stays true until the first binding pass.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class AdFrameBinding extends GenericLayoutBinding2 {

    @NonNull
    public final FrameLayout frame;
    public long dirtyFlags = -1L;

    public AdFrameBinding(DataBindingComponent bindingComponent, @NonNull View root) {
        super(root, 0, bindingComponent);
        // mapBindings fills an array of one slot, and slot 0 holds the frame.
        Object[] bindings = ViewDataBinding.mapBindings(root, 1, null, null);
        this.frame = (FrameLayout)bindings[0];
        this.frame.setTag((Object)null);
        // Stores this binding on the root view, so a later lookup of the root's binding returns
        // this object.
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            this.dirtyFlags = 1L;
        }

        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return this.dirtyFlags != 0L;
        }
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
            // Nothing is bound, so a pass only clears the pending flag.
            this.dirtyFlags = 0L;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }
}
