/*
 * Concrete binding for a layout whose root is a FragmentContainerView, which the
 * PodcastMainBinding base stores as podcastMainContainer. The constructor maps that single view,
 * attaches the binding to the root and schedules a first rebind, which only clears the dirty flag.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.fragment.app.FragmentContainerView;

public class PodcastMainBindingImpl extends PodcastMainBinding  {

    public PodcastMainBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(root, 1, null, null));
    }
    private PodcastMainBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
            , (FragmentContainerView) bindings[0]
            );
        this.podcastMainContainer.setTag(null);
        setRootTag(root);
        // Called last, so the initializer's all-ones value is replaced by 1, and requestRebind
        // runs only after the root tag has been set.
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
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
}
