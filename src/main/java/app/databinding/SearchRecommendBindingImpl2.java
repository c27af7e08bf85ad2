/*
 * Fills a search recommendation item binding. The root ConstraintLayout takes slot 0 and one
 * id-mapped text view takes slot 1 of a two-slot array. Its single variable, an item click
 * listener, is accepted through setVariable and stored by setItemClick. The binding pass writes
 * nothing to the views and only clears the dirty flag.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import app.search.adapter.ItemClickListener;

import com.selrelix.zenneto.ui.font.PretendardMediumTextView;

public class SearchRecommendBindingImpl2 extends SearchRecommendBinding2 {

    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(2131363478, 1);
    }

    public SearchRecommendBindingImpl2(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Two slots hold the root and the one listed id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, null, sViewsWithIds));
    }
    private SearchRecommendBindingImpl2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
            , (ConstraintLayout) bindings[0]
            , (PretendardMediumTextView) bindings[1]
            );
        // Clears the container's mapping tag now that mapping is done.
        this.clSearchRecommendContent.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 marks a full refresh and is the only flag value this class sets.
                mDirtyFlags = 0x2L;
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
        boolean variableSet = true;
        // 35 is the generated id of the itemClick variable.
        if (35 == variableId) {
            setItemClick((ItemClickListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItemClick(@Nullable ItemClickListener ItemClick) {
        // Stores the listener without setting a dirty bit or requesting a rebind.
        this.itemClick = ItemClick;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered.
        return false;
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    /**
     * All bits stay set until the constructor's invalidateAll replaces them with 0x2.
     */
    public long mDirtyFlags = 0xffffffffffffffffL;
}
