/*
 * Binds a layout with a ConstraintLayout root, a PlayerView and an ImageView to the fields of
 * PhotoPageItemBinding, without binding any variables; invalidateAll sets the dirty flag and
 * executeBindings clears it.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.exoplayer2.ui.PlayerView;

public class PlayerImageBinding extends PhotoPageItemBinding  {

    /**
     * Assigns the two view ids to slots 1 and 2; the constructor passes slot 2 as the ImageView
     * and slot 1 as the PlayerView, in that order.
     */
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(2131362440, 1);
        sViewsWithIds.put(2131362439, 2);
    }

    public PlayerImageBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(root, 3, null, sViewsWithIds));
    }
    private PlayerImageBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
            , (ImageView) bindings[2]
            , (PlayerView) bindings[1]
            );
        ((ConstraintLayout) bindings[0]).setTag(null);
        // The root ConstraintLayout in slot 0 is not kept in a field; its tag is cleared above,
        // and setRootTag records this binding on root.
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
