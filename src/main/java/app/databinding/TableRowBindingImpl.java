/*
 * Binds a table row layout with two TextView children. A two-entry id table gives them slots 1 and
 * 2 in a three-slot array, and slot 0 holds the TableRow root. There are no variables, so the
 * dirty flag only records whether a rebind was asked for, and executeBindings clears it.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class TableRowBindingImpl extends TableRowBinding {
    // view ids mapped to their slot in the bindings array
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static  {
        sViewsWithIds.put(2131363321, 1);
        sViewsWithIds.put(2131363322, 2);
    }

    public TableRowBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Size 3 covers the root plus the two mapped ids; an id not found leaves the matching
        // TextView argument null.
        this(bindingComponent, root, ViewDataBinding.mapBindings(root, 3, null, sViewsWithIds));
    }
    private TableRowBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
            , (TextView) bindings[1]
            , (TextView) bindings[2]
        );
        ((TableRow) bindings[0]).setTag(null);
        setRootTag(root);
        // Replaces the all-ones initial flag value with 0x1 and requests the first rebind.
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
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
