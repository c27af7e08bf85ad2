/*
 * Concrete onboarding binding that maps the root into three slots, passes the two image views to
 * OnboardingBinding, and tracks one dirty flag. With no variables, executeBindings only clears
 * that flag, so invalidating and rebinding change nothing on the views.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

public class OnboardingImageBinding extends OnboardingBinding  {

    /**
     * Gives the slot index of each view found by its id; slot 0, the root ConstraintLayout, is
     * found by its tag instead.
     */
    public static final SparseIntArray viewIdMap = new SparseIntArray();
    static {
        viewIdMap.put(2131362942, 1);
        viewIdMap.put(2131362945, 2);
    }

    /**
     * -1 keeps hasPendingBindings true until the first executeBindings sets it to 0.
     */
    public long mDirtyFlags = -1L;

    public OnboardingImageBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(root, 3, null, viewIdMap));
    }

    // Receives the views mapped once by g(...) so they can be passed to the super constructor.
    private OnboardingImageBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
            , (ImageView) bindings[1]
            , (ImageView) bindings[2]
            );
        ((ConstraintLayout) bindings[0]).setTag(null);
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Every variable id is reported as set, yet nothing is stored.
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
