/*
 * Builds a binding over a search result row. It maps three slots, passes them in base-constructor
 * order to SearchRecentKeywordBinding, attaches itself to the root and schedules a first pass. Its
 * dirty flag only records that a pass is pending: executeBindings clears it without writing to any
 * view.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.selrelix.zenneto.ui.font.PretendardTextView;

/**
 * Binding with a mapped text view and close button, and no variables.
 */
public class SearchResultContentBindingImpl extends SearchRecentKeywordBinding {

    /**
     * One key comes from a literal id and the close button's key from the generated R class. Each
     * maps to its slot index.
     */
    public static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(2131363477, 1);
        sViewsWithIds.put(com.selrelix.zenneto.R.id.iv_close_btn, 2);
    }

    public SearchResultContentBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Three slots: 0 is the root container, 1 the text view and 2 the close button.
        this(bindingComponent, root, ViewDataBinding.mapBindings(root, 3, null, sViewsWithIds));
    }

    private SearchResultContentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The base parameters take the slots in a different order: slot 0, then slot 2 as the
        // ImageView, then slot 1 as the PretendardTextView.
        super(bindingComponent, root
                , (ConstraintLayout) bindings[0]
                , (android.widget.ImageView) bindings[2]
                , (PretendardTextView) bindings[1]
        );
        // Clears the tag the layout left on this view before setRootTag stores this binding on the
        // root.
        this.clSearchResultContent.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Any nonzero value keeps hasPendingBindings true until the next executeBindings.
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

    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
}
