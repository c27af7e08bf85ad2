/*
 * Binds a search screen layout of nine indexed child views under a root ConstraintLayout, with
 * three variables: a keyword adapter and two lists. The setters only store values in inherited
 * fields, and executeBindings only clears dirtyFlags, so none of the variables reaches a view
 * through this class. setVariable dispatches ids 54, 55 and 57 to the setters.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.search.adapter.SearchKeywordAdapter;

import java.util.ArrayList;

public class SearchBinding3 extends SearchKeywordBinding2
{
    /**
     * Slot 0 is the root and the nine child ids fill slots 1 to 9, so mapBindings is asked for 10
     * entries.
     */
    public static final SparseIntArray VIEW_ID_INDEXES = new SparseIntArray();

    public long dirtyFlags = -1L;

    static {
        VIEW_ID_INDEXES.put(2131363476, 1);
        VIEW_ID_INDEXES.put(2131362745, 2);
        VIEW_ID_INDEXES.put(2131362214, 3);
        VIEW_ID_INDEXES.put(2131362657, 4);
        VIEW_ID_INDEXES.put(2131363213, 5);
        VIEW_ID_INDEXES.put(2131362086, 6);
        VIEW_ID_INDEXES.put(2131362087, 7);
        VIEW_ID_INDEXES.put(2131363475, 8);
        VIEW_ID_INDEXES.put(2131363212, 9);
    };

    public SearchBinding3(final DataBindingComponent bindingComponent, final View root) {
        // Tagged views of the layout, indexed as in VIEW_ID_INDEXES.
        this(bindingComponent, root, ViewDataBinding.mapBindings(root, 10, null, VIEW_ID_INDEXES));
    }

    private SearchBinding3(final DataBindingComponent bindingComponent, final View root, final Object[] bindings) {
        // The superclass takes the views in its own parameter order, not slot order. Each cast
        // must match the view type at that slot; for example, slots 9 and 5 must hold
        // RecyclerViews.
        super(bindingComponent, root, (ConstraintLayout) bindings[6], (ConstraintLayout) bindings[7], (EditText) bindings[3], (ImageView) bindings[4], (ConstraintLayout) bindings[2], (RecyclerView) bindings[9], (RecyclerView) bindings[5], (TextView) bindings[8], (TextView) bindings[1]);
        ((ConstraintLayout) bindings[0]).setTag((Object)null);
        setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 0x8 marks pending work, so hasPendingBindings reports true until executeBindings
            // runs.
            this.dirtyFlags = 8L;
        }
        requestRebind();
    }

    @Override
    public void setRecentAdapter(final SearchKeywordAdapter recentAdapter) {
        this.mRecentAdapter = recentAdapter;
    }

    @Override
    public void setRecentKeywordList(final ArrayList recentKeywordList) {
        // The raw ArrayList is stored as is, with no check on its element types.
        this.mRecentKeywordList = recentKeywordList;
    }

    @Override
    public void setResultList(final ArrayList resultList) {
        this.mResultList = resultList;
    }

    @Override
    public boolean setVariable(final int n, final Object o) {
        // Returns true for ids 55, 57 and 54 and false for any other id. A value of the wrong type
        // for a handled id throws ClassCastException at the cast.
        boolean b = true;
        if (55 == n) {
            this.setRecentKeywordList((ArrayList)o);
        }
        else if (57 == n) {
            this.setResultList((ArrayList)o);
        }
        else {
            if (54 != n) {
                b = false;
                return b;
            }
            this.setRecentAdapter((SearchKeywordAdapter)o);
        }
        return b;
    }
}
