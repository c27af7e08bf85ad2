/*
 * Concrete binding for a layout whose only bound view is the ToggleButton in slot 0. It declares
 * no variables, so setVariable reports success for any id and executeBindings only clears the
 * dirty flag.
 */
package app.databinding;

import android.view.View;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class SubscribeToggleBindingImpl extends ToggleBinding  {

    public long dirtyFlags = -1L;

    public SubscribeToggleBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings with one slot and no id map returns the root in slot 0, which becomes the
        // toggle.
        super(bindingComponent, root, (ToggleButton) ViewDataBinding.mapBindings(root, 1, null, null)[0]
        );
        this.toggle.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Marks the binding pending, and the next executeBindings clears the flag without
                // touching the view.
                dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(@NonNull int variableId,@Nullable  Object variable) {
        boolean variableSet = true;
        // Returns true for every id, although nothing is stored.
        return variableSet;
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
            this.dirtyFlags = 0;
        }
    }

}
