/*
 * Binds one click listener to the ImageView onboardingBtnSkip inside a ConstraintLayout root.
 * setSkipClick stores the listener, sets dirty bit 0x1 and requests a rebind, and invalidateAll
 * sets bit 0x2. executeBindings takes and clears the bits under a lock and applies the listener if
 * either bit is set.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

public class SkipButtonBindingImpl extends OnboardingBinding2  {

    /**
     * All bits are set at first, so pending work is reported before invalidateAll runs.
     */
    public long mDirtyFlags = -1L;

    public SkipButtonBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Size 2 holds slot 0 for the root and slot 1 for the ImageView; no id map is passed.
        this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(root, 2, null, null));
    }
    private SkipButtonBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
            , (android.widget.ImageView) bindings[1]
            , null
            );
        ((ConstraintLayout) bindings[0]).setTag(null);
        this.onboardingBtnSkip.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 2L;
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only id 65 is accepted. Any other id returns false and changes nothing.
        if (65 == variableId) {
            setSkipClick((View.OnClickListener) variable);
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
            // OR keeps the 0x2 bit from invalidateAll if it has not been consumed yet.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(65);
        requestRebind();
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Clearing the flags inside the lock means a setter called after this point gets its
            // own rebind.
            mDirtyFlags = 0;
        }
        android.view.View.OnClickListener skipClick = mSkipClick;
        // Mask 0x3 covers both bits. Right after construction the flags are 0x2, so the first run
        // applies mSkipClick, which is null until setSkipClick is called.
        if ((dirtyFlags & 0x3L) != 0) {
            this.onboardingBtnSkip.setOnClickListener(skipClick);
        }
    }
}
