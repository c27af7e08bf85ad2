/*
 * Concrete binding that extends EmptyMessageBinding. mapBindings collects three views: the root
 * LinearLayout in slot 0, plus an ImageView and a custom medium-weight text view found by id. The
 * private constructor passes them to the parent in that order. No variables are handled, so
 * executeBindings just clears the flag word.
 */
package app.databinding;

import android.view.View;

import com.selrelix.zenneto.ui.font.PretendardMediumTextView;

public class ProgramHeaderItemBinding extends EmptyMessageBinding  {

    /**
     * Each id maps to a slot; for example, the view with id 2131362673 fills bindings[1] and
     * becomes the ImageView argument.
     */
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(2131362673, 1);
        sViewsWithIds.put(2131363536, 2);
    }

    public ProgramHeaderItemBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Three slots: the root plus two id-mapped views.
        this(bindingComponent, root, mapBindings(root, 3, null, sViewsWithIds));
    }
    private ProgramHeaderItemBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
            , (android.widget.ImageView) bindings[1]
            , (android.widget.LinearLayout) bindings[0]
            , (PretendardMediumTextView) bindings[2]
            );
        // rootLayout is the parent field that received bindings[0]; its mapping tag is cleared
        // before the binding is stored on the root.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Replaces the all-ones start value with 0x1 and schedules the first pass.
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
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
            // Zeroing the flags is the whole pass, so hasPendingBindings turns false until the
            // next invalidateAll.
            mDirtyFlags = 0;
        }
    }
    // 0x1: full rebind requested
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
