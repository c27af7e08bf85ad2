/*
 * Maps seven views of an inflated root into slots and hands them to the parent binding, with no
 * variables to bind. The constructor maps the views, clears the container's tag and schedules one
 * rebind. Since executeBindings only clears the dirty flags, that rebind writes nothing to the
 * views.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import com.selrelix.zenneto.ui.font.PretendardBoldTextView;
import com.selrelix.zenneto.ui.font.PretendardMediumTextView;
import com.selrelix.zenneto.ui.font.PretendardTextView;

public class MySubscriptionBindingImpl extends MyZennetoSubscriptionBinding2  {

    /**
     * Six view ids map to slots 1 through 6 of the array that mapBindings fills; slot 0 has no id
     * entry here.
     */
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(2131362151, 1);
        sViewsWithIds.put(2131362654, 2);
        sViewsWithIds.put(2131362080, 3);
        sViewsWithIds.put(2131363458, 4);
        sViewsWithIds.put(2131363460, 5);
        sViewsWithIds.put(2131363459, 6);
    }

    public MySubscriptionBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Seven slots is the highest index, 6, plus one, so every mapped id has a place.
        this(bindingComponent, root, mapBindings(root, 7, null, sViewsWithIds));
    }
    private MySubscriptionBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
            , (ConstraintLayout) bindings[0]
            , (ConstraintLayout) bindings[3]
            , (CardView) bindings[1]
            , (ImageView) bindings[2]
            , (PretendardBoldTextView) bindings[4]
            , (PretendardTextView) bindings[6]
            , (PretendardMediumTextView) bindings[5]
            );
        // The container's tag is reset once mapping is done; setRootTag then stores this binding
        // on the root view.
        this.clMyZennetoSubscriptionContainer.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the single "any" flag, and setting it keeps hasPendingBindings true until
                // executeBindings runs.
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns true for any id without storing anything, since no variable fields exist.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
            // Only the flags are reset, because there are no expressions for a rebind to apply.
            mDirtyFlags = 0;
        }
    }

    /**
     * The field initializer runs after the super constructor and sets every bit. invalidateAll in
     * the constructor body then narrows the value to 0x1.
     */
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): any
    flag mapping end*/
}
