/*
 * Concrete binding for the title-bar layout. The public constructor has mapBindings collect the
 * root and three views found by id into an array, and the private constructor passes those entries
 * to the parent in its parameter order. It declares no variables, so its dirty-flag word only
 * records whether a rebind was requested, and executeBindings just clears it.
 */
package app.databinding;

import android.view.View;

import com.selrelix.zenneto.R;

public class CommonTitleBlackTextBindingImpl extends CommonTitleBlackTextBinding  {

    /**
     * Maps each view id to a slot in the bindings array; slot 0 is reserved for the root, which
     * mapBindings fills itself. For example, the view with id common_title_black_text_title lands
     * in bindings[2] and becomes commonTitleBlackTextTitle.
     */
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.common_title_black_text_top_back, 1);
        sViewsWithIds.put(R.id.common_title_black_text_title, 2);
        sViewsWithIds.put(R.id.common_title_black_text_guideline_bottom, 3);
    }

    public CommonTitleBlackTextBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // The array size of 4 covers the root plus the three id-mapped views, one more than the
        // largest slot used.
        this(bindingComponent, root, mapBindings(root, 4, null, sViewsWithIds));
    }
    private CommonTitleBlackTextBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
            , (androidx.constraintlayout.widget.Guideline) bindings[3]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.TextView) bindings[2]
            , (android.widget.ImageView) bindings[1]
            );
        // Clears the tag used on the root while mapping, before setRootTag stores this binding on
        // the root.
        this.commonTitleBlackTextRoot.setTag(null);
        setRootTag(root);
        // Field initializers have run by now, so this replaces the all-ones start value with 0x1
        // and schedules the first pass.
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
            // There is nothing to apply, and zeroing the flags makes hasPendingBindings report
            // false until the next invalidateAll.
            mDirtyFlags = 0;
        }
    }
    // 0x1: full rebind requested
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
