/*
 * Binds a pager screen built from a ViewPager2, a TabLayout and an included title layout that
 * carries its own binding. It accepts one variable, a back-click listener; setting it marks bit
 * 0x2 and requests a rebind. executeBindings passes the listener to a Kotlin helper that attaches
 * it to the included title's root, then runs the included binding's pending work. Invalidation,
 * pending checks and the lifecycle owner are all forwarded to the included binding as well.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class PodcastPagerBinding2 extends PodcastPagerBinding  {

    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Records that the root, slot 0, contains one include, named by its layout, which goes
        // into slot 1 of a 4-slot array and is inflated from the given layout id.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(4);
        sIncludes.setIncludes(0
            , new String[] {"layout_common_title_black_text"}
            , new int[] {1}
            , new int[] {2131558637});
        // Only slots 2 and 3 are found by id; slot 1 is filled by the include entry above.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(2131363059, 2);
        sViewsWithIds.put(2131363058, 3);
    }

    public PodcastPagerBinding2(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(root, 4, sIncludes, (android.util.SparseIntArray) sViewsWithIds));
    }
    private PodcastPagerBinding2(androidx.databinding.DataBindingComponent bindingComponent, View root, java.lang.Object[] bindings) {
        super(bindingComponent, root
            , (androidx.viewpager2.widget.ViewPager2) bindings[3]
            , (com.google.android.material.tabs.TabLayout) bindings[2]
            , (CommonTitleBlackTextBinding) bindings[1]
            );
        ((androidx.constraintlayout.widget.ConstraintLayout) bindings[0]).setTag(null);
        // link the included title binding back to this binding
        androidx.databinding.ViewDataBinding podcastPagerTitle = this.podcastPagerTitle;
        if (podcastPagerTitle != null) {
            // Once registered, rebind requests raised by the title go through this binding rather
            // than being scheduled on their own.
            setContainedBinding(podcastPagerTitle);
        }
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
        }
        // The included binding is invalidated too, so a full rebind also redraws the title.
        podcastPagerTitle.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Work that is pending only inside the title still counts as pending for this screen.
        if (podcastPagerTitle.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (6 == variableId) {
            setBackClickListener((android.view.View.OnClickListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setBackClickListener(@Nullable android.view.View.OnClickListener BackClickListener) {
        this.mBackClickListener = BackClickListener;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        // Observers of this binding are told the listener property changed before the rebind is
        // queued.
        notifyPropertyChanged(6);
        requestRebind();
    }
    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.view.View.OnClickListener backClickListener = this.mBackClickListener;
        // Example: after construction the flags are 0x4, and 0x4 & 0x6 is 4, so the listener is
        // attached to the title root once, even when it is null.
        if ((dirtyFlags & 0x6L) != 0) {
            app.podcast2.ViewBindingsKt.setBackClickIntoCommonTitle(this.podcastPagerTitle.getRoot(), backClickListener);
        }
        // Runs after the listener is attached, so the title's own bindings run in the same pass.
        executeBindingsOn(this.podcastPagerTitle);
    }
    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // Forwarded so that anything bound inside the title follows the same lifecycle as this
        // screen.
        super.setLifecycleOwner(lifecycleOwner);
        // set the LifecycleOwner on included variables
        podcastPagerTitle.setLifecycleOwner(lifecycleOwner);
    }

    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
}
