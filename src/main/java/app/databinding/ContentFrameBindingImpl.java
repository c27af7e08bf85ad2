/*
 * Concrete binding for the content frame layout; it binds no variables, so a rebind only resets
 * the dirty flag. Construction maps the root view, records this binding on it and marks everything
 * dirty so a first rebind is requested.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingComponent;

public class ContentFrameBindingImpl extends ContentFrameBinding  {

    public ContentFrameBindingImpl(DataBindingComponent bindingComponent, View root) {
        // One slot and no id table are requested, so bindings[0] is the root view, which is also
        // the content frame.
        this(bindingComponent, root, mapBindings(root, 1, null, null));
    }
    private ContentFrameBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
            , (FrameLayout) bindings[0]
            );
        this.content.setTag(null);
        setRootTag(root);
        // Runs after the field initializer has set every bit of mDirtyFlags, replacing that value
        // with 1 and requesting the first rebind.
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
            // Clearing the flag is the entire binding pass, so hasPendingBindings returns false
            // until invalidateAll sets it again.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
}
