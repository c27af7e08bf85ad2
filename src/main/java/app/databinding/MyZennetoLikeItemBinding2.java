/*
 * Concrete binding for an item layout that maps its views once and then never writes data to them.
 * The constructor maps seven slots from the root, passes six views to the base class, tags the
 * root and marks everything dirty. executeBindings only clears that dirty flag, and setVariable
 * accepts any id without storing the value. So hasPendingBindings reports true from construction
 * until the first executeBindings.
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
import androidx.databinding.ViewDataBinding;

import com.selrelix.zenneto.ui.font.PretendardBoldTextView;
import com.selrelix.zenneto.ui.font.PretendardMediumTextView;
import com.selrelix.zenneto.ui.font.PretendardTextView;

public class MyZennetoLikeItemBinding2 extends MyZennetoLikeItemBinding {

    /**
     * Maps view ids to slots 1 to 6 of the array that mapBindings fills; slot 0 holds the root
     * view, which the constructor uses as the container.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(2131362150, 1);
        sViewsWithIds.put(2131362649, 2);
        sViewsWithIds.put(2131362075, 3);
        sViewsWithIds.put(2131363452, 4);
        sViewsWithIds.put(2131363454, 5);
        sViewsWithIds.put(2131363453, 6);
    }

    /**
     * Starts with all bits set; the constructor's invalidateAll then replaces this with 0x1.
     */
    public long dirtyFlags = -1L;

    public MyZennetoLikeItemBinding2(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The array size 7 covers the root in slot 0 plus the six ids in the table.
        this(bindingComponent, root, ViewDataBinding.mapBindings(root, 7, null, sViewsWithIds));
    }
    // Receives the mapped views so they can be handed to the base constructor.
    private MyZennetoLikeItemBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The slot order must match the base constructor's parameter order, because the casts are
        // positional; slot 3 is the second ConstraintLayout.
        super(bindingComponent, root
            , (ConstraintLayout) bindings[0]
            , (ConstraintLayout) bindings[3]
            , (CardView) bindings[1]
            , (ImageView) bindings[2]
            , (PretendardBoldTextView) bindings[4]
            , (PretendardTextView) bindings[6]
            , (PretendardMediumTextView) bindings[5]
            );
        // Clears the container's tag before setRootTag stores this binding on the root.
        this.clMyZennetoLikeContainer.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Assigns rather than ORs, so any earlier bits are replaced by the single bit 0x1.
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any non-zero value counts as pending, including the -1 left from the field
            // initializer.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns true for every id and discards the value, so no variable id is ever reported as
        // unknown.
        return true;
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
            // Only resets the flag; no view changes, and after this hasPendingBindings returns
            // false.
            this.dirtyFlags = 0L;
        }
    }
}
