/*
 * Concrete binding for an onboarding screen with an ImageView and a ViewPager; it keeps one click
 * listener in step with the skip view. setSkipClick, or setVariable with the matching id, stores
 * the listener and sets bit 0x1, while invalidateAll sets 0x2. Both then call requestRebind, which
 * schedules executeBindings to attach the stored listener whenever either bit is set.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class OnboardingBindingImpl extends OnboardingBinding2 {

    // view id -> index in the mapped bindings array
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(2131362944, 2);
    }

    public OnboardingBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // A 3-slot array: slots 0 and 1 are tagged views and slot 2 comes from the id table.
        this(bindingComponent, root, ViewDataBinding.mapBindings(root, 3, null, sViewsWithIds));
    }
    private OnboardingBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
            , (android.widget.ImageView) bindings[1]
            , (androidx.viewpager.widget.ViewPager) bindings[2]
            );
        ((androidx.constraintlayout.widget.ConstraintLayout) bindings[0]).setTag(null);
        this.onboardingBtnSkip.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    // bit 0: skipClick, bit 1: rebind everything
    public long mDirtyFlags = -1L;
    @Override
    public void invalidateAll() {
        synchronized(this) {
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
    public final void executeBindings() {
        long dirtyFlags = 0;
        // Flags are copied and cleared under the lock. A setter that runs during this pass then
        // marks a fresh change instead of losing it.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Mask 0x3 covers the listener bit and the rebind bit. After setSkipClick, dirty is 0x1
        // and 0x1 & 0x3 = 1, so the listener is re-attached. A null listener clears the click
        // handler.
        if ((dirtyFlags & 0x3L) != 0) {
            this.onboardingBtnSkip.setOnClickListener(mSkipClick);
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 65 is the same id setSkipClick sends to notifyPropertyChanged. Any other id returns
        // false so the caller knows it was not handled.
        if (65 == variableId) {
            setSkipClick((android.view.View.OnClickListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setSkipClick(@Nullable android.view.View.OnClickListener SkipClick) {
        this.mSkipClick = SkipClick;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Property listeners are told first; the skip view changes only on the later
        // executeBindings pass.
        notifyPropertyChanged(65);
        requestRebind();
    }
}
