/*
 * Concrete binding for the main podcast screen. It binds no expressions, so it only maps the four
 * named views by id into the parent's fields and keeps the dirty-flag bookkeeping ViewDataBinding
 * relies on. invalidateAll sets the single bit and requests a rebind, and executeBindings just
 * clears it.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.selrelix.zenneto.R;

public class MainPodcastBindingImpl extends MainPodcastBinding {

    public static final SparseIntArray viewIdMap;

    static {
        viewIdMap = new SparseIntArray();
        // Each id gets a fixed slot, 1 to 4, that the private constructor casts into the parent's
        // fields; slot 0 holds the root ConstraintLayout.
        viewIdMap.put(R.id.main_podcast_top_divider, 1);
        viewIdMap.put(R.id.main_podcast_refresh, 2);
        viewIdMap.put(R.id.main_podcast_root, 3);
        viewIdMap.put(R.id.main_podcast_content, 4);
    }
    public long dirtyFlags = -1L;

    public MainPodcastBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Five slots: the root plus the four mapped ids.
        this(bindingComponent, root, ViewDataBinding.mapBindings(root, 5, null, viewIdMap));
    }

    private MainPodcastBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
                , (android.widget.LinearLayout) bindings[4]
                , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[2]
                , (androidx.core.widget.NestedScrollView) bindings[3]
                , (android.view.View) bindings[1]
        );
        ((androidx.constraintlayout.widget.ConstraintLayout) bindings[0]).setTag(null);

        setRootTag(root);
        invalidateAll();

    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // The only bit in use; it keeps hasPendingBindings true until the next pass.
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Declares no variables; every id returns true and nothing is stored.
        return true;
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
            // Clearing the flag is the whole pass, after which hasPendingBindings reports false.
            this.dirtyFlags = 0;
        }
    }
}
