/*
 * Binding for a popup layout with a ConstraintLayout root, a RelativeLayout, two LinearLayouts and
 * a ViewPager2, all found in one walk of the view tree. It has no variables or expressions. The
 * dirty flag therefore only records that the first rebind is pending, and executeBindings just
 * clears it.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ViewPagerPopupBindingImpl extends ViewPagerLayoutBinding  {

    /**
     * Maps child view ids to slots 1 to 4. Slot 1 is passed as the RelativeLayout, slots 2 and 3
     * as the LinearLayouts, and slot 4 as the ViewPager2.
     */
    public static final android.util.SparseIntArray sViewsWithIds;
    
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(2131363367, 1);
        sViewsWithIds.put(2131361945, 2);
        sViewsWithIds.put(2131362109, 3);
        sViewsWithIds.put(2131363679, 4);
    }
    
    /**
     * Every bit is set at first, so pending work is reported before invalidateAll runs.
     */
    public long mDirtyFlags = -1L;

    public ViewPagerPopupBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Size 5 holds the root in slot 0 and the four mapped views.
        this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(root, 5, null, sViewsWithIds));
    }
    private ViewPagerPopupBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.LinearLayout) bindings[3]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.RelativeLayout) bindings[1]
            , (androidx.viewpager2.widget.ViewPager2) bindings[4]
            );
        // The root in slot 0 also fills the main field, so main's tag is the one cleared before
        // setRootTag.
        this.main.setTag(null);
        setRootTag(root);
        // Sets the flag to 1 and schedules the first rebind, which only resets the flag to 0.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 1L;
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
