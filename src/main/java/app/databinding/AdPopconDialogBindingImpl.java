/*
 * Concrete binding for the ad dialog: it locates the layout's views once, at construction, and
 * hands them to the abstract parent's final fields. The layout has no bound variables, so its
 * dirty-flag cycle is minimal: invalidateAll sets one bit and asks for a rebind,
 * hasPendingBindings reports whether that bit is set, and executeBindings only clears it.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class AdPopconDialogBindingImpl extends AdPopconDialogBinding {

    // view id -> index in the mapped bindings array
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(2131361896, 2);
        sViewsWithIds.put(2131362020, 3);
        sViewsWithIds.put(2131363609, 4);
        sViewsWithIds.put(2131363512, 5);
        sViewsWithIds.put(2131362109, 6);
        sViewsWithIds.put(2131361881, 7);
    }

    public AdPopconDialogBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Builds an 8-slot array. Slots 0 and 1 come from tagged views and slots 2 to 7 come from
        // the id table above. A view that is absent leaves its slot null.
        this(bindingComponent, root, ViewDataBinding.mapBindings(root, 8, null, sViewsWithIds));
    }
    private AdPopconDialogBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot order differs from parameter order: slot 7 becomes adContainer and slot 1 the
        // holder. Slot 2 is wrapped in its own NativeAdLayoutBinding, or is passed as null when
        // that view is missing.
        super(bindingComponent, root
            , (com.selrelix.zenneto.ui.common.adpopcon.TopRoundedAdContainer) bindings[7]
            , (android.widget.RelativeLayout) bindings[1]
            , bindings[2] != null ? app.databinding.NativeAdLayoutBinding.bind((android.view.View) bindings[2]) : null
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.LinearLayout) bindings[6]
            , (com.selrelix.zenneto.ui.font.PretendardTextView) bindings[5]
            , (android.view.View) bindings[4]
            );
        this.adpopconHolderLayout.setTag(null);
        ((android.widget.LinearLayout) bindings[0]).setTag(null);
        setRootTag(root);
        // Replaces the -1 left by the field initializer with the single rebind bit, then schedules
        // a pass.
        invalidateAll();
    }

    // bit 0: rebind everything
    public long mDirtyFlags = -1L;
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

    /**
     * No view depends on a variable here, so a pass only resets the flags that hasPendingBindings
     * reads.
     */
    @Override
    public final void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Has no variables to route: returns true for any id and stores nothing.
        boolean variableSet = true;
            return variableSet;
    }
}
