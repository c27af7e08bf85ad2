/*
 * Concrete binding for a subscription menu layout that holds only views. The constructor maps five
 * slots, passes them to the MyZennetoSubscriptionBinding base and registers itself on the root.
 * There are no variables, so invalidateAll and executeBindings only set and clear a single dirty
 * bit.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public class MyZennetoSubscriptionMenuBindingImpl extends MyZennetoSubscriptionBinding {

    /**
     * Slot 0 has no id entry; the four ids fill slots 1 to 4.
     */
    public static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(2131363205, 1);
        sViewsWithIds.put(2131362048, 2);
        sViewsWithIds.put(2131362623, 3);
        sViewsWithIds.put(2131362624, 4);
    }

    public MyZennetoSubscriptionMenuBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(root, 5, null, sViewsWithIds));
    }

    private MyZennetoSubscriptionMenuBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the base constructor order, so slot 1, the RecyclerView, is passed
        // last.
        super(bindingComponent, root
                , (ConstraintLayout) bindings[0]
                , (ConstraintLayout) bindings[2]
                , (ImageView) bindings[3]
                , (TextView) bindings[4]
                , (RecyclerView) bindings[1]
        );
        this.clMenuMyZennetoSubscription.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
            // There is nothing to write to views. Clearing the flags makes hasPendingBindings
            // return false after the pass.
            mDirtyFlags = 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Bit 0x1 only marks that a pass is pending. It replaces the all-ones initial value
            // set by the field initializer.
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

    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
}
