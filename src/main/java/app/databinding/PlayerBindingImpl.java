/*
 * Maps the player layout's views into the parent fields and wraps the root views of the two
 * included layouts in their own bindings when they are present. The inner ConstraintLayout and the
 * root are found by tag, and those tags are cleared once mapping is done. With no variables, the
 * dirty flag only records that an initial pass is pending.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class PlayerBindingImpl extends PlayerBinding  {

    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Slots 2 and 3 hold the root views of included layouts, not plain views.
        sViewsWithIds.put(2131361957, 2);
        sViewsWithIds.put(2131362698, 3);
        sViewsWithIds.put(2131362995, 4);
        sViewsWithIds.put(2131363147, 5);
        sViewsWithIds.put(2131362373, 6);
        sViewsWithIds.put(2131362375, 7);
    }

    public PlayerBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Eight slots, since 7, the frame's custom view, is the highest index.
        this(bindingComponent, root, mapBindings(root, 8, null, sViewsWithIds));
    }
    private PlayerBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A nested bind runs only for a slot that holds a view, so a missing include yields a null
        // field rather than a failed bind.
        super(bindingComponent, root
            , (bindings[2] != null) ? MusicPlayerControllerBinding.bind((View) bindings[2]) : null
            , (android.widget.FrameLayout) bindings[6]
            , (com.selrelix.zenneto.ui.seltevik.SelteVikView) bindings[7]
            , (bindings[3] != null) ? LoadingContainerBinding.bind((View) bindings[3]) : null
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (com.google.android.exoplayer2.ui.PlayerView) bindings[4]
            , (android.widget.ProgressBar) bindings[5]
            , (com.selrelix.zenneto.ui.home.SizeChangeDetectRelativeLayout) bindings[0]
            );
        this.playerLayout.setTag(null);
        // Slot 1, the inner ConstraintLayout, and slot 0, the root, are absent from the id table;
        // both mapping tags are cleared here.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Replaces the all-ones initial flag value with the full-rebind bit and schedules a pass.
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
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Stores nothing, whatever the id, as no variable fields exist.
        return variableSet;
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
            // Clearing the flag ends the pending state reported by hasPendingBindings.
            mDirtyFlags = 0L;
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
