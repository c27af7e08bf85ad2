/*
 * Concrete binding for a player layout. The constructor maps nine view slots from the root, wraps
 * two of them in nested bindings (MusicControllerBinding and LoadingContainerBinding), and passes
 * everything to PlayerLayoutBinding. No data reaches the views after that: setVariable accepts and
 * drops any value, and executeBindings only clears mDirtyFlags. That is the same field that
 * invalidateAll sets to 0x1 and that hasPendingBindings reads.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.selrelix.zenneto.ui.home.SizeChangeDetectRelativeLayout;
import com.google.android.exoplayer2.ui.PlayerView;

public class PlayerViewBinding extends PlayerLayoutBinding  {

    /**
     * Slots 2 to 8 come from this table; slot 0 is the root layout, and slot 1, a RelativeLayout,
     * is filled without an entry here.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(2131362128, 2);
        sViewsWithIds.put(2131362757, 3);
        sViewsWithIds.put(2131362994, 4);
        sViewsWithIds.put(2131362371, 5);
        sViewsWithIds.put(2131362370, 6);
        sViewsWithIds.put(2131362373, 7);
        sViewsWithIds.put(2131363147, 8);
    }

    /**
     * All bits are set at first; the constructor's invalidateAll narrows this to 0x1.
     */
    public long mDirtyFlags = -1L;

    public PlayerViewBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The array size 9 covers the root, the RelativeLayout in slot 1, and the seven ids in the
        // table.
        this(bindingComponent, root, ViewDataBinding.mapBindings(root, 9, null, sViewsWithIds));
    }
    // Receives the mapped views so they can be handed to the base constructor.
    private PlayerViewBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each included layout gets its own nested binding; an empty slot yields a null nested
        // binding, so bind is never called with null.
        super(bindingComponent, root
            , bindings[2] != null ? MusicControllerBinding.bind((View) bindings[2]) : null
            , (View) bindings[6]
            , (LinearLayout) bindings[5]
            , (FrameLayout) bindings[7]
            , bindings[3] != null ? LoadingContainerBinding.bind((View) bindings[3]) : null
            , (PlayerView) bindings[4]
            , (ProgressBar) bindings[8]
            , (SizeChangeDetectRelativeLayout) bindings[0]
            );
        ((RelativeLayout) bindings[1]).setTag(null);
        // Tags are cleared on the bound views before setRootTag attaches this binding to the root.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Marks the layout dirty and schedules a first pass, which only clears the flag.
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
            // Any non-zero value means pending, so this stays true from construction until
            // executeBindings runs.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Every id is accepted and the value ignored, so the caller always sees success.
        return true;
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
            // Clearing the flag is the whole pass; no view is written.
            mDirtyFlags = 0L;
        }
    }
}
