/*
 * Concrete binding for a layout that has three views with ids and no variables. The constructor
 * maps the view tree into an array and passes the three views to ItemThumbEditBinding. A single
 * dirty flag records whether a rebind is pending, and executeBindings only clears it.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.selrelix.zenneto.R;

public class PodCastPlayerBinding extends ItemThumbEditBinding {

    /**
     * Maps each view id to its slot in the array that mapBindings fills; slot 0 holds the root,
     * which has no entry here.
     */
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.thumb_edit_container, 1);
        sViewsWithIds.put(R.id.player_container, 2);
        sViewsWithIds.put(R.id.mini_player_container, 3);
    }

    public PodCastPlayerBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // 4 is the root slot plus the three ids above.
        this(bindingComponent, root, ViewDataBinding.mapBindings(root, 4, null, sViewsWithIds));
    }
    private PodCastPlayerBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The parent takes the views in its own order: slot 2, then slot 3, then the slot-1 view
        // cast to ImageView.
        super(bindingComponent, root
            , (android.widget.FrameLayout) bindings[2]
            , (android.widget.FrameLayout) bindings[3]
            , (android.widget.ImageView) bindings[1]
            );
        ((androidx.constraintlayout.widget.ConstraintLayout) bindings[0]).setTag(null);

        setRootTag(root);
        // The field initializer below has already run, so this step moves mDirtyFlags from all
        // ones to 1 and requests a rebind.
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
            // After this, hasPendingBindings returns false until invalidateAll sets the flag to 1
            // again.
            mDirtyFlags = 0;
        }
    }
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
