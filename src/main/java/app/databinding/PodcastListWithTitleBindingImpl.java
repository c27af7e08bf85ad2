/*
 * Concrete binding for the list layout with an embedded title. mapBindings uses the include table
 * to build the title's own binding in slot 1, next to the RecyclerView in slot 2. This binding
 * then acts as the title's container and forwards invalidation, pending-binding checks, the
 * lifecycle owner and execution to the nested binding. The back-click listener goes to a helper
 * together with the title's root view whenever its bit or the full-rebind bit is set.
 */
package app.databinding;

import android.view.View;

import androidx.lifecycle.LifecycleOwner;

import com.selrelix.zenneto.R;

public class PodcastListWithTitleBindingImpl extends PodcastListWithTitleBinding  {

    /**
     * Describes which slots hold included layouts; mapBindings creates a nested binding for each
     * of them instead of storing a view.
     */
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The size 3 must match the slot count passed to mapBindings.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(3);
        // Inside the view in slot 0, the include named layout_common_title_black_text goes to slot
        // 1 and is built for that layout id. That is why bindings[1] is cast to a binding type
        // rather than a view.
        sIncludes.setIncludes(0, 
            new String[] {"layout_common_title_black_text"},
            new int[] {1},
            new int[] {R.layout.layout_common_title_black_text});
        sViewsWithIds = new android.util.SparseIntArray();
        // The RecyclerView is the only view found by id, in slot 2.
        sViewsWithIds.put(R.id.podcast_list_content, 2);
    }

    public PodcastListWithTitleBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(root, 3, sIncludes, sViewsWithIds));
    }
    private PodcastListWithTitleBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            , (CommonTitleBlackTextBinding) bindings[1]
            );
        ((androidx.constraintlayout.widget.ConstraintLayout) bindings[0]).setTag(null);
        // mark this binding as the container of the included title
        if (this.podcastListTitle != null) {
            // Registers this binding as the title's container, so the title's rebind requests are
            // routed here and run as part of this binding's pass.
            setContainedBinding(this.podcastListTitle);
        }
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
        }
        // Resets the nested title too, so the first pass rebinds both.
        podcastListTitle.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Reports pending work if either this binding or the nested title has some.
        if (podcastListTitle.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Id 6 is the only variable handled; anything else returns false.
        if (6 == variableId) {
            setBackClickListener((android.view.View.OnClickListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setBackClickListener(android.view.View.OnClickListener BackClickListener) {
        this.mBackClickListener = BackClickListener;
        synchronized(this) {
            // Sets the backClickListener bit under the lock shared with executeBindings.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Keeps the nested title on the same lifecycle owner as this binding.
        podcastListTitle.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.view.View.OnClickListener backClickListener = mBackClickListener;
        // The mask 0x6 covers the listener bit 0x2 and the full-rebind bit 0x4. After construction
        // the flags are 0x4, so the helper runs once with the current listener, even null.
        if ((dirtyFlags & 0x6L) != 0) {
            app.podcast2.ViewBindingsKt.setBackClickIntoCommonTitle(this.podcastListTitle.getRoot(), backClickListener);
        }
        // Runs the nested title's pending pass after this binding's own work, within the same
        // call.
        executeBindingsOn(podcastListTitle);
    }
    // 0x2: backClickListener changed, 0x4: full rebind requested
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
