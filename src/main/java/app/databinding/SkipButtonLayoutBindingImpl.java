/*
 * Attaches a single click listener to the ImageView onboardingBtnSkip in a ConstraintLayout root.
 * setSkipClick keeps the listener, sets dirty bit 0x1 and asks for a rebind, and invalidateAll
 * sets bit 0x2. executeBindings reads and resets the bits under a lock and sets the listener if
 * either bit was set.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

public class SkipButtonLayoutBindingImpl extends OnboardingBinding2  {

    /**
     * Every bit is set at first, so hasPendingBindings reports true from the start.
     */
    public long mDirtyFlags = -1L;

    public SkipButtonLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Size 2: slot 0 is the root and slot 1 is the ImageView. The id map argument is null.
        this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(root, 2, null, null));
    }
    private SkipButtonLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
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
        // Id 65 is the only one handled. Other ids leave state untouched and return false.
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
            // OR-ing preserves any bit already set, such as the 0x2 from invalidateAll.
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
            // The flags are read and reset in one locked step, so a later setter's bit is not
            // wiped by this run.
            mDirtyFlags = 0;
        }
        android.view.View.OnClickListener skipClick = mSkipClick;
        // Mask 0x3 covers both the setter and invalidateAll. After construction the flags are 0x2,
        // so the first run sets mSkipClick, which is null unless setSkipClick was called.
        if ((dirtyFlags & 0x3L) != 0) {
            this.onboardingBtnSkip.setOnClickListener(skipClick);
        }
    }
}
