/*
 * Gives MyRecentPlayListItemBinding its typed view fields for an inflated menu layout, and binds
 * no data variables. The constructor runs mapBindings over the root with sViewsWithIds to fill a
 * 15-slot array. It then casts each slot into the parent's constructor and marks the binding
 * dirty. executeBindings has no expressions to evaluate, so it only clears mDirtyFlags, and
 * hasPendingBindings reports true from construction until that first rebind runs.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class ContentsMenuBinding extends MyRecentPlayListItemBinding {

    /**
     * Maps view ids to slots of the bindings array: the fourteen entries fill slots 1 to 14, so
     * slot 0 is left for the root layout.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    /**
     * Starts with every bit set; the constructor's invalidateAll replaces it with 1, and
     * executeBindings sets it back to 0.
     */
    public long mDirtyFlags = -1L;

    static {
        sViewsWithIds.put(2131362652, 1);
        sViewsWithIds.put(2131362076, 2);
        sViewsWithIds.put(2131362078, 3);
        sViewsWithIds.put(2131362653, 4);
        sViewsWithIds.put(2131362978, 5);
        sViewsWithIds.put(2131362651, 6);
        sViewsWithIds.put(2131362741, 7);
        sViewsWithIds.put(2131363457, 8);
        sViewsWithIds.put(2131363455, 9);
        sViewsWithIds.put(2131363598, 10);
        sViewsWithIds.put(2131363456, 11);
        sViewsWithIds.put(2131362077, 12);
        sViewsWithIds.put(2131362650, 13);
        sViewsWithIds.put(2131362979, 14);
    };

    @Override
    public final void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }

    public ContentsMenuBinding(DataBindingComponent bindingComponent, View root) {
        // 15 is the array size: slot 0 for the root plus the fourteen id-mapped views.
        this(bindingComponent, root, ViewDataBinding.mapBindings(root, 15, null, sViewsWithIds));
    }

    private ContentsMenuBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent constructor's parameter order, not slot order: slot 2 comes
        // first and slot 12 second, so reordering this list moves views into the wrong fields.
        super(bindingComponent, root
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[12]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
                , (android.widget.ImageView) bindings[13]
                , (android.widget.ImageView) bindings[6]
                , (android.widget.ImageView) bindings[1]
                , (android.widget.ImageView) bindings[4]
                , (android.widget.LinearLayout) bindings[7]
                , (android.widget.ProgressBar) bindings[5]
                , (android.widget.ProgressBar) bindings[14]
                , (com.selrelix.zenneto.ui.font.PretendardTextView) bindings[9]
                , (com.selrelix.zenneto.ui.font.PretendardTextView) bindings[11]
                , (com.selrelix.zenneto.ui.font.PretendardMediumTextView) bindings[8]
                , (android.view.View) bindings[10]
                );
        ((androidx.constraintlayout.widget.ConstraintLayout) bindings[0]).setTag(null);
        setRootTag(root);
        // Sets mDirtyFlags to 1 and schedules a rebind, so the first executeBindings clears the
        // flags.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 1;
        }
        // Schedules executeBindings to run later rather than running it here.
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
        // Nothing is stored; every call returns true whatever the id.
        boolean variableSet = true;
        return variableSet;
    }
}
