/*
 * Connects the home menu layout to MenuHomeBinding3 by locating its views and passing them to the
 * superclass; no variables are set by it, so no values flow into the views. A static table gives
 * each of eighteen view ids a slot, and mapBindings fills nineteen slots with slot 0 as the root.
 * The constructor casts each slot to the field type the superclass expects. The dirty flag only
 * makes hasPendingBindings report true until executeBindings clears it.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import com.selrelix.zenneto.ui.font.PretendardBoldTextView;
import com.selrelix.zenneto.ui.font.PretendardMediumTextView;

public class MenuHomeBindingImpl extends MenuHomeBinding3 {

    /**
     * Values 1 to 18 are slot indexes; changing one changes which view lands in which superclass
     * field.
     */
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(2131362717, 1);
        sViewsWithIds.put(2131362033, 2);
        sViewsWithIds.put(2131362032, 3);
        sViewsWithIds.put(2131363592, 4);
        sViewsWithIds.put(2131362602, 5);
        sViewsWithIds.put(2131363403, 6);
        sViewsWithIds.put(2131363408, 7);
        sViewsWithIds.put(2131362031, 8);
        sViewsWithIds.put(2131362030, 9);
        sViewsWithIds.put(2131363404, 10);
        sViewsWithIds.put(2131363405, 11);
        sViewsWithIds.put(2131363402, 12);
        sViewsWithIds.put(2131363401, 13);
        sViewsWithIds.put(2131363638, 14);
        sViewsWithIds.put(2131363407, 15);
        sViewsWithIds.put(2131363406, 16);
        sViewsWithIds.put(2131363446, 17);
        sViewsWithIds.put(2131363148, 18);
    }

    public MenuHomeBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 19 slots: root slot 0 plus the 18 table entries.
        this(bindingComponent, root, mapBindings(root, 19, null, sViewsWithIds));
    }
    private MenuHomeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass parameter order, not slot order: slot 9 becomes
        // clMenuHomeOnAirImage and slot 18 the RecyclerView.
        super(bindingComponent, root
            , (ConstraintLayout) bindings[9]
            , (ConstraintLayout) bindings[8]
            , (ConstraintLayout) bindings[3]
            , (ConstraintLayout) bindings[2]
            , (ImageView) bindings[5]
            , bindings[1] != null ? LoadingContainerBinding.bind((View) bindings[1]) : null
            , (RecyclerView) bindings[18]
            , (PretendardBoldTextView) bindings[13]
            , (PretendardBoldTextView) bindings[12]
            , (PretendardBoldTextView) bindings[6]
            , (PretendardBoldTextView) bindings[10]
            , (PretendardBoldTextView) bindings[11]
            , (PretendardBoldTextView) bindings[16]
            , (PretendardBoldTextView) bindings[15]
            , (PretendardMediumTextView) bindings[7]
            , (PretendardBoldTextView) bindings[17]
            , (View) bindings[4]
            , (View) bindings[14]
            );
        ((ConstraintLayout) bindings[0]).setTag(null);
        setRootTag(root);
        // Replaces the all-ones initial flags with 0x1 and schedules a pass that only clears it.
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
            // True from construction until executeBindings runs, and again after each
            // invalidateAll.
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
        // nothing is bound in this layout; only the pending flags are cleared
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): invalidateAll
    flag mapping end*/
}
