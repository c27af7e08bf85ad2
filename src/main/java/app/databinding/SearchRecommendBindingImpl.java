/*
 * Locates the title and keyword list views by id, passes them to the parent binding and clears the
 * root's tag. There are no variables, so the rebind scheduled by the constructor only clears the
 * dirty flags.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import com.selrelix.zenneto.R;
import com.selrelix.zenneto.ui.font.PretendardBoldTextView;

public class SearchRecommendBindingImpl extends SearchRecommendBinding  {

    /**
     * Two ids map to slots 1 and 2; slot 0 has no id entry and is cast below to the root
     * ConstraintLayout.
     */
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_search_recommend_title, 1);
        sViewsWithIds.put(R.id.rv_search_recommend_keyword, 2);
    }

    public SearchRecommendBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots is the highest index, 2, plus one.
        this(bindingComponent, root, mapBindings(root, 3, null, sViewsWithIds));
    }
    private SearchRecommendBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The RecyclerView in slot 2 comes before the title in slot 1, matching the parent's
        // parameter order.
        super(bindingComponent, root
            , (RecyclerView) bindings[2]
            , (PretendardBoldTextView) bindings[1]
            );
        ((ConstraintLayout) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the single "any" flag, and it keeps hasPendingBindings true until
                // executeBindings runs.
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
        // Returns true for any id without storing anything, since there are no variable fields.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public final void executeBindings() {
        // Only the flags are reset; there are no expressions to apply.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }

    /**
     * The initializer sets every bit after the super constructor returns, and invalidateAll then
     * narrows the value to 0x1.
     */
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): any
    flag mapping end*/
}
