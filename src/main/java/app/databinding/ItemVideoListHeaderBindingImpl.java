/*
 * Builds the concrete header binding. mapBindings collects the header's views from the inflated
 * tree into an array by index, and those entries are passed to the ItemVideoListHeaderBinding
 * constructor. The layout has no variables, so mDirtyFlags only records whether a pass is pending.
 * invalidateAll sets the flag and requests a rebind, and executeBindings clears it without
 * touching any view.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.selrelix.zenneto.R;

public class ItemVideoListHeaderBindingImpl extends ItemVideoListHeaderBinding {

    /**
     * Maps each view id to its slot in the array filled by mapBindings. Slot 0 is left for the
     * root, so the 11 ids plus the root give the size of 12 passed below.
     */
    public static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.item_video_list_header_content_container, 1);
        sViewsWithIds.put(R.id.item_video_list_header_content_comment, 2);
        sViewsWithIds.put(R.id.item_video_list_header_content_date, 3);
        sViewsWithIds.put(R.id.item_video_list_header_content_dot, 4);
        sViewsWithIds.put(R.id.item_video_list_header_content_heart, 5);
        sViewsWithIds.put(R.id.item_video_list_header_content_view_count, 6);
        sViewsWithIds.put(R.id.item_video_list_header_divider, 7);
        sViewsWithIds.put(R.id.item_video_list_header_toolbar, 8);
        sViewsWithIds.put(R.id.item_video_list_header_toolbar_autoplay, 9);
        sViewsWithIds.put(R.id.item_video_list_header_toolbar_autoplay_title, 10);
        sViewsWithIds.put(R.id.item_video_list_header_toolbar_title, 11);
    }

    /**
     * All bits are set at the start, so hasPendingBindings reports true even before invalidateAll
     * runs. Any nonzero value counts as pending.
     */
    public long mDirtyFlags = -1L;

    public ItemVideoListHeaderBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(root, 12, null, sViewsWithIds));
    }

    private ItemVideoListHeaderBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are not passed in numeric order. The superclass takes the content comment first,
        // which sits in slot 2, and then the container from slot 1.
        super(bindingComponent, root
                , (android.widget.TextView) bindings[2]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
                , (android.widget.TextView) bindings[3]
                , (android.widget.TextView) bindings[4]
                , (android.widget.ImageView) bindings[5]
                , (android.widget.TextView) bindings[6]
                , (android.widget.FrameLayout) bindings[7]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[8]
                , (android.widget.ToggleButton) bindings[9]
                , (android.widget.TextView) bindings[10]
                , (android.widget.TextView) bindings[11]
        );
        ((androidx.constraintlayout.widget.ConstraintLayout) bindings[0]).setTag(null);
        // Stores this binding on the root view so that DataBindingUtil can later return it for
        // that view.
        setRootTag(root);
        // Replaces the initial all-bits value with 0x1 and schedules the first executeBindings
        // pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // The lock guards mDirtyFlags, which invalidateAll, hasPendingBindings and executeBindings
        // all read or write.
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Accepts any id and stores nothing, since there is no variable for the value to go to.
        // The result is true for every call.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            // Clearing the flag to 0 is the whole pass. After it, hasPendingBindings returns false
            // until invalidateAll sets 0x1 again.
            mDirtyFlags = 0;
        }
    }
}
