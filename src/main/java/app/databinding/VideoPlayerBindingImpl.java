/*
 * Concrete binding for the video player layout. The constructor maps six slots, wraps slots 1 and
 * 2 in the bindings of their included layouts, casts the rest to views and passes everything to
 * VideoPlayerBinding. There are no variables, so the dirty flag only marks a pending pass, which
 * executeBindings clears without touching any view.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.exoplayer2.ui.PlayerView;

public class VideoPlayerBindingImpl extends VideoPlayerBinding {

    /**
     * Slot 0, the root RelativeLayout, has no id entry; the five ids fill slots 1 to 5.
     */
    public static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(2131362212, 1);
        sViewsWithIds.put(2131362757, 2);
        sViewsWithIds.put(2131362995, 3);
        sViewsWithIds.put(2131362683, 4);
        sViewsWithIds.put(2131362674, 5);
    }

    public VideoPlayerBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 6 is the root plus the five ids above.
        this(bindingComponent, root, ViewDataBinding.mapBindings(root, 6, null, sViewsWithIds));
    }

    /**
     * Slots 1 and 2 hold the root views of included layouts, and each is bound to its own binding
     * object. A missing view leaves that field null instead of throwing.
     */
    private VideoPlayerBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // included layouts are bound from their root views when present
        super(bindingComponent, root
                , bindings[1] != null ? PodcastSimpleItemBinding.bind((View) bindings[1]) : null
                , (ImageView) bindings[5]
                , (ImageView) bindings[4]
                , bindings[2] != null ? LoadingContainerBinding.bind((View) bindings[2]) : null
                , (PlayerView) bindings[3]
                , (RelativeLayout) bindings[0]
        );
        // rootLayout is slot 0, the root view. Its layout tag is cleared before setRootTag stores
        // this binding on it.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
            // With no variables, a pass only consumes the pending flag.
            mDirtyFlags = 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Replaces the all-ones initial value, so hasPendingBindings stays true until the
            // first pass runs.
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
