/*
 * Implements the click-listener variable of PodcastDetailMoreBinding with one dirty-flag word.
 * setMoreClick stores the listener and sets bit 0x1, invalidateAll sets bit 0x2, and
 * executeBindings clears the word and reapplies the listener to the container view when either bit
 * was set. The constructor resolves three views from the inflated tree and then forces a first
 * full binding pass.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;

public class PodcastDetailMoreBindingImpl extends PodcastDetailMoreBinding  {

    /**
     * Maps the one view id that has no binding tag to slot 2 of the bindings array; views with
     * tags get their slots from those tags.
     */
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(2131362503, 2);
    }
    public final android.widget.FrameLayout mboundView1;

    public PodcastDetailMoreBindingImpl(DataBindingComponent bindingComponent, View root) {
        // mapBindings walks the root and fills a three-slot array: slot 0 is the root, slot 1 the
        // container that receives the listener and slot 2 the image view.
        this(bindingComponent, root, mapBindings(root, 3, null, sViewsWithIds));
    }
    private PodcastDetailMoreBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
            , (android.widget.ImageView) bindings[2]
            );
        ((androidx.constraintlayout.widget.ConstraintLayout) bindings[0]).setTag(null);
        this.mboundView1 = (android.widget.FrameLayout) bindings[1];
        // Clears the mapping tag once the view has been resolved.
        this.mboundView1.setTag(null);
        setRootTag(root);
        // The field initializer has already set every dirty bit by now; invalidateAll narrows that
        // to 0x2, which still makes the first executeBindings set the listener, even a null one.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the word rather than OR-ing into it, which drops a pending 0x1; 0x2
                // alone already matches the mask in executeBindings.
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
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // 41 is the id that setMoreClick passes to notifyPropertyChanged; any other id leaves the
        // binding unchanged and returns false.
        if (41 == variableId) {
            setMoreClick((android.view.View.OnClickListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setMoreClick(android.view.View.OnClickListener MoreClick) {
        this.mMoreClick = MoreClick;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(41);
        requestRebind();
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // The word is cleared under the lock, so a setter that runs during this pass sets a
            // fresh bit and schedules its own rebind.
            mDirtyFlags = 0;
        }
        android.view.View.OnClickListener moreClick = mMoreClick;
        // 0x3 combines the listener bit and the invalidate bit; for example, a new binding holds
        // 0x2, and 0x2 & 0x3 = 0x2, so the listener is set.
        if ((dirtyFlags & 0x3L) != 0) {
            this.mboundView1.setOnClickListener(moreClick);
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): moreClick
        flag 1 (0x2L): null
    flag mapping end*/
}
