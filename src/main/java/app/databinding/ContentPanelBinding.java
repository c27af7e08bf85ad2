/*
 * Connects a layout of text views, frame and linear containers, and plain views to the base
 * binding's fields, with no bound variables. The public constructor maps every view into one
 * array, using the static table to place views by id. The private constructor casts each slot to
 * the type the base constructor expects. The binding then registers itself on the root and
 * schedules a first pass. executeBindings only clears the dirty flags, since nothing is bound.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.selrelix.zenneto.ui.font.PretendardBoldTextView;
import com.selrelix.zenneto.ui.font.PretendardTextView;

public class ContentPanelBinding extends NoticeStoryBinding {

    /**
     * Maps each view resource id to its slot in the mapped array. Slots run from 1 to 17, leaving
     * slot 0 for the top-level linear layout whose tag is cleared.
     */
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    public long dirtyFlags = -1L;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(2131362914, 1);
        sViewsWithIds.put(2131362913, 2);
        sViewsWithIds.put(2131363543, 3);
        sViewsWithIds.put(2131363544, 4);
        sViewsWithIds.put(2131361986, 5);
        sViewsWithIds.put(2131363582, 6);
        sViewsWithIds.put(2131363306, 7);
        sViewsWithIds.put(2131363542, 8);
        sViewsWithIds.put(2131363305, 9);
        sViewsWithIds.put(2131361944, 10);
        sViewsWithIds.put(2131363602, 11);
        sViewsWithIds.put(2131363606, 12);
        sViewsWithIds.put(2131363574, 13);
        sViewsWithIds.put(2131362179, 14);
        sViewsWithIds.put(2131363580, 15);
        sViewsWithIds.put(2131362834, 16);
        sViewsWithIds.put(2131363536, 17);
    }

    public ContentPanelBinding(DataBindingComponent bindingComponent, @NonNull View root) {
        // The array size of 18 is the 17 table slots plus slot 0.
        this(bindingComponent, root, ViewDataBinding.mapBindings(root, 18, null, sViewsWithIds));
    }

    // The views are mapped first so they can be passed to the base constructor.
    private ContentPanelBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, (FrameLayout)bindings[10], (LinearLayout)bindings[5],
                (FrameLayout)bindings[14], (LinearLayout)bindings[16], (LinearLayout)bindings[2],
                (FrameLayout)bindings[1], (LinearLayout)bindings[9], (FrameLayout)bindings[7],
                (PretendardTextView)bindings[17], (PretendardTextView)bindings[8], (PretendardTextView)bindings[3],
                (PretendardTextView)bindings[4], (PretendardTextView)bindings[13], (PretendardTextView)bindings[15],
                (PretendardBoldTextView)bindings[6], (View)bindings[11], (View)bindings[12]);
        ((LinearLayout)bindings[0]).setTag((Object)null);
        // Stores this binding on the root view so that a later lookup from that view returns this
        // object.
        this.setRootTag(root);
        // Sets the flag to 1 and requests a rebind, so hasPendingBindings reports true until the
        // first executeBindings.
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
            this.dirtyFlags = 0L;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Accepts any variable id and stores nothing.
        return true;
    }
}
