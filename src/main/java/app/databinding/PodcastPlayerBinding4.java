/*
 * Connects a layout holding an ExoPlayer PlayerView, a progress bar, an image, text views, plain
 * views, and containers to the base binding's fields, with no bound variables. One mapBindings
 * pass fills an array from the id table. The private constructor casts each slot to the type the
 * base constructor expects. The binding then tags itself on the root and schedules a first pass,
 * and executeBindings afterwards only resets the dirty flag.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.selrelix.zenneto.ui.font.PretendardBoldTextView;
import com.selrelix.zenneto.ui.font.PretendardMediumTextView;
import com.google.android.exoplayer2.ui.PlayerView;

public class PodcastPlayerBinding4 extends PodcastPlayerBinding3 {

    /**
     * Keys are view resource ids, and values are slots 1 to 16 in the mapped array. Slot 0 is kept
     * for the top-level relative layout, whose tag is cleared after mapping.
     */
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    public long dirtyFlags = -1L;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(2131362109, 1);
        sViewsWithIds.put(2131362664, 2);
        sViewsWithIds.put(2131362993, 3);
        sViewsWithIds.put(2131362995, 4);
        sViewsWithIds.put(2131363147, 5);
        sViewsWithIds.put(2131363608, 6);
        sViewsWithIds.put(2131363578, 7);
        sViewsWithIds.put(2131363526, 8);
        sViewsWithIds.put(2131363577, 9);
        sViewsWithIds.put(2131363146, 10);
        sViewsWithIds.put(2131363647, 11);
        sViewsWithIds.put(2131363504, 12);
        sViewsWithIds.put(2131363515, 13);
        sViewsWithIds.put(2131362989, 14);
        sViewsWithIds.put(2131363642, 15);
        sViewsWithIds.put(2131363549, 16);
    }

    public PodcastPlayerBinding4(DataBindingComponent bindingComponent, @NonNull View root) {
        // The 17 slots are the 16 table entries plus slot 0.
        this(bindingComponent, root, ViewDataBinding.mapBindings(root, 17, null, sViewsWithIds));
    }

    // The views are mapped first so they can be passed to the base constructor.
    private PodcastPlayerBinding4(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast must match the real class of the view in that slot, or construction fails with
        // a ClassCastException.
        super(bindingComponent, root, (FrameLayout)bindings[1], (ImageView)bindings[2], (LinearLayout)bindings[14],
                (ConstraintLayout)bindings[3], (PlayerView)bindings[4], (LinearLayout)bindings[10],
                (ProgressBar)bindings[5], (PretendardMediumTextView)bindings[12],
                (PretendardMediumTextView)bindings[13], (PretendardMediumTextView)bindings[8],
                (PretendardMediumTextView)bindings[16], (PretendardMediumTextView)bindings[9],
                (PretendardBoldTextView)bindings[7], (View)bindings[6], (View)bindings[15], (View)bindings[11]);
        ((RelativeLayout)bindings[0]).setTag((Object)null);
        // Registers the binding on the root view so it can be looked up later from that view.
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Any non-zero value marks work as pending; executeBindings resets it to 0.
            this.dirtyFlags = 1L;
        }

        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return this.dirtyFlags != 0L;
        }
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
            // No expressions are bound, so a pass only clears the flag.
            this.dirtyFlags = 0L;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Every variable id is accepted and ignored.
        return true;
    }
}
