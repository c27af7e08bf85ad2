/*
 * Concrete binding for the list layout. The RecyclerView and the LinearLayout are found by id and
 * passed to the parent in reverse slot order, and the root ConstraintLayout fills slot 0. With no
 * variables, executeBindings only clears the flag word.
 */
package app.databinding;

import android.view.View;

import com.selrelix.zenneto.R;

public class PodcastListBindingImpl extends PodcastListBinding  {

    /**
     * For example, podcast_list_content maps to slot 2, and bindings[2] is passed as the
     * RecyclerView argument.
     */
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.podcast_list_sort, 1);
        sViewsWithIds.put(R.id.podcast_list_content, 2);
    }

    public PodcastListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Three slots: the root plus the two id-mapped views.
        this(bindingComponent, root, mapBindings(root, 3, null, sViewsWithIds));
    }
    private PodcastListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            , (android.widget.LinearLayout) bindings[1]
            );
        ((androidx.constraintlayout.widget.ConstraintLayout) bindings[0]).setTag(null);
        // Runs after the root's mapping tag is cleared, so the root tag now holds this binding.
        setRootTag(root);
        // Replaces the all-ones start value with 0x1 and schedules the first, empty pass.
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
            // Zeroing the flags is the whole pass; hasPendingBindings then returns false.
            mDirtyFlags = 0;
        }
    }
    // 0x1: full rebind requested
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
