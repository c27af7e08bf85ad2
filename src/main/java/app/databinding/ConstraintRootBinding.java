/*
 * Data binding for a ConstraintLayout-rooted layout with no variables. Construction maps the root,
 * clears its tag and marks the binding dirty. executeBindings only resets the dirty flag, so a
 * rebind updates no views.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class ConstraintRootBinding extends MainLayoutBinding {

    public long dirtyFlags = -1L;

    public ConstraintRootBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // One binding slot is mapped; slot 0 is the root view, cast to ConstraintLayout and handed
        // to the superclass as main.
        super(bindingComponent, root, (ConstraintLayout) ViewDataBinding.mapBindings(root, 1, null, null)[0]);
        this.main.setTag((Object) null);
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
            return (long) this.dirtyFlags != 0L ? true : false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

}
