/*
 * Binds a row layout of five indexed child views under a root ConstraintLayout, with one
 * click-listener variable. executeBindings touches no view and only clears dirtyFlags.
 * setMoreClick only stores the listener in an inherited field.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public class ListMoreBinding extends MainPodcastRecommendationBinding
{
    /**
     * Slot 0 of the mapped array is the root and the five child ids fill slots 1 to 5, hence the
     * length of 6.
     */
    public static final SparseIntArray VIEW_ID_INDEXES = new SparseIntArray();

    public long dirtyFlags = -1L;

    static {
        VIEW_ID_INDEXES.put(2131362784, 1);
        VIEW_ID_INDEXES.put(2131362787, 2);
        VIEW_ID_INDEXES.put(2131362788, 3);
        VIEW_ID_INDEXES.put(2131362789, 4);
        VIEW_ID_INDEXES.put(2131362786, 5);
    };

    public ListMoreBinding(final DataBindingComponent bindingComponent, final View root) {
        // Tagged views of the layout, indexed as in VIEW_ID_INDEXES.
        this(bindingComponent, root, ViewDataBinding.mapBindings(root, 6, null, VIEW_ID_INDEXES));
    }

    private ListMoreBinding(final DataBindingComponent bindingComponent, final View root, final Object[] bindings) {
        // The views go to the superclass in its own parameter order, not slot order. Each cast
        // must match the view type at that slot.
        super(root, (ImageView) bindings[3], (TextView) bindings[1], (TextView) bindings[4], (ConstraintLayout) bindings[2], bindingComponent, (RecyclerView) bindings[5]);
        ((ConstraintLayout) bindings[0]).setTag((Object)null);
        setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 0x2 makes hasPendingBindings report true until the next executeBindings clears
            // it.
            this.dirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public void setMoreClick(final View.OnClickListener moreClick) {
        this.mMoreClick = moreClick;
    }

    @Override
    public boolean setVariable(final int n, final Object o) {
        final boolean b = true;
        if (41 == n) {
            this.setMoreClick((View.OnClickListener)o);
        }
        // Returns true only for id 41. Any other id is ignored and its value is never cast.
        return 41 == n && b;
    }
}
