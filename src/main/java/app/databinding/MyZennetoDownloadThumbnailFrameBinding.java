/*
 * Binds a layout whose root is a FrameLayout to the fields of MyZennetoDownloadThumbnailBinding.
 * The public constructor has mapBindings collect views into a ten-slot array using the id table,
 * and the private constructor casts each slot to its field. No variables are bound: invalidateAll
 * marks the binding dirty and requests a rebind, and executeBindings only clears the flag.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.selrelix.zenneto.ui.font.PretendardMediumTextView;

public class MyZennetoDownloadThumbnailFrameBinding extends MyZennetoDownloadThumbnailBinding  {

    /**
     * Maps each view id to its slot in the bindings array; slot 0 is not listed and is read as the
     * root frame. For example, the id mapped to 3 ends up in bindings[3] and is passed on as the
     * CardView.
     */
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(2131362069, 1);
        sViewsWithIds.put(2131362072, 2);
        sViewsWithIds.put(2131362149, 3);
        sViewsWithIds.put(2131362648, 4);
        sViewsWithIds.put(2131362073, 5);
        sViewsWithIds.put(2131363597, 6);
        sViewsWithIds.put(2131362615, 7);
        sViewsWithIds.put(2131363451, 8);
        sViewsWithIds.put(2131363450, 9);
    }
    public final FrameLayout rootFrame;

    public MyZennetoDownloadThumbnailFrameBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(root, 10, null, sViewsWithIds));
    }
    private MyZennetoDownloadThumbnailFrameBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
            , (ConstraintLayout) bindings[1]
            , (ConstraintLayout) bindings[2]
            , (ConstraintLayout) bindings[5]
            , (CardView) bindings[3]
            , (ImageView) bindings[7]
            , (ImageView) bindings[4]
            , (PretendardMediumTextView) bindings[9]
            , (PretendardMediumTextView) bindings[8]
            , (View) bindings[6]
            );
        this.rootFrame = (FrameLayout) bindings[0];
        // Clearing the root's tag and then calling setRootTag leaves this binding recorded on
        // root.
        this.rootFrame.setTag(null);
        setRootTag(root);
        // Runs after field initializers have set mDirtyFlags to all ones, resets it to 1 and
        // requests a rebind.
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
