/*
 * Concrete binding for the mini player layout, whose root view is itself the CommonPlayerView. It
 * binds no variables, so its work is limited to attaching itself to the root and tracking whether
 * a rebind is pending.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.selrelix.zenneto.ui.common.view.CommonPlayerView;

public class MiniPlayerBindingImpl extends MiniPlayerBinding  {

    public MiniPlayerBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(root, 1, null, null));
    }
    private MiniPlayerBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
            , (CommonPlayerView) bindings[0]
            );
        // The view comes from slot 0 of a one-slot array, so miniPlayer and root are the same view
        // here; its tag is set to null after mapping.
        this.miniPlayer.setTag(null);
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
