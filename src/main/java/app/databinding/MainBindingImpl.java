/*
 * Builds the concrete main-screen binding. The static table maps nine view ids to slots 1 to 9,
 * and mapBindings fills a ten-slot array with the root in slot 0. The private constructor casts
 * each slot into the matching superclass field. With no variables the dirty-flag cycle is minimal:
 * invalidateAll marks one bit and requests a rebind, and executeBindings only clears it.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

public class MainBindingImpl extends MainBinding {

    /**
     * Keys are view resource ids and values are slots in the bindings array; slot 0 is left for
     * the root.
     */
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(2131362757, 1);
        sViewsWithIds.put(2131362121, 2);
        sViewsWithIds.put(2131363607, 3);
        sViewsWithIds.put(2131361964, 4);
        sViewsWithIds.put(2131363239, 5);
        sViewsWithIds.put(2131362405, 6);
        sViewsWithIds.put(2131362830, 7);
        sViewsWithIds.put(2131362839, 8);
        sViewsWithIds.put(2131362685, 9);
    }

    public MainBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Ten slots hold the root plus the nine ids in sViewsWithIds; no included layouts are
        // passed.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, null, sViewsWithIds));
    }
    private MainBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
            , (LinearLayout) bindings[4]
            , (ConstraintLayout) bindings[2]
            , (LinearLayout) bindings[6]
            , (ImageView) bindings[9]
            // The included loading layout is a view binding bound from its root view.
            , bindings[1] != null ? LoadingContainerBinding.bind((View) bindings[1]) : null
            , (RelativeLayout) bindings[0]
            , (LinearLayout) bindings[7]
            , (FrameLayout) bindings[8]
            , (LinearLayout) bindings[5]
            , (View) bindings[3]
            );
        // Clears the tag that marked the root for mapping, now that its slot is filled.
        this.main.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x1 is the only flag, so hasPendingBindings reports true until
                // executeBindings resets it.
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered.
        return false;
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    /**
     * Starts with every bit set; the constructor's invalidateAll then narrows it to 0x1.
     */
    public long mDirtyFlags = 0xffffffffffffffffL;
}
