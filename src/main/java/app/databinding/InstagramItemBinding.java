/*
 * Binds an item layout of eight indexed child views under a root ConstraintLayout and keeps one
 * click listener on that root. Setters store values in inherited fields and raise bits in
 * dirtyFlags. executeBindings then reads and clears those bits under the object's lock and applies
 * only what changed. setVariable routes two numeric variable ids to the two setters.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.selrelix.zenneto.ui.search.model.InstagramItem;

public class InstagramItemBinding extends PodcastDetailInstagramBinding
{
    /**
     * Maps child view ids to their slots in the array that mapBindings fills. Slot 0 is the root,
     * so the child indices run 1 to 8 and the array length is 9.
     */
    public static final SparseIntArray VIEW_ID_INDEXES = new SparseIntArray();

    public long dirtyFlags = -1L;

    static {
        VIEW_ID_INDEXES.put(2131362485, 1);
        VIEW_ID_INDEXES.put(2131362484, 2);
        VIEW_ID_INDEXES.put(2131362486, 3);
        VIEW_ID_INDEXES.put(2131362487, 4);
        VIEW_ID_INDEXES.put(2131362481, 5);
        VIEW_ID_INDEXES.put(2131362482, 6);
        VIEW_ID_INDEXES.put(2131362483, 7);
        VIEW_ID_INDEXES.put(2131362488, 8);
    };

    public InstagramItemBinding(final DataBindingComponent bindingComponent, final View root) {
        // Tagged views of the layout, indexed as in VIEW_ID_INDEXES.
        this(bindingComponent, root, ViewDataBinding.mapBindings(root, 9, null, VIEW_ID_INDEXES));
    }

    private InstagramItemBinding(final DataBindingComponent bindingComponent, final View root, final Object[] bindings) {
        // Each cast must match the view type in the layout at that slot, or construction fails
        // with ClassCastException. The arguments follow the superclass's parameter order, not slot
        // order.
        super(root, (FrameLayout) bindings[3], (ImageView) bindings[7], (ImageView) bindings[2], (TextView) bindings[5], (TextView) bindings[6], (TextView) bindings[4], (TextView) bindings[8], (CardView) bindings[1], (ConstraintLayout) bindings[0], bindingComponent);
        this.rootLayout.setTag((Object)null);
        setRootTag(root);
        // Sets a dirty bit and requests a rebind, so the first pass applies the listener even if
        // setItemClick is never called.
        this.invalidateAll();
    }

    @Override
    public final void executeBindings() {
        final long dirtyFlags;
        // The flags are copied and zeroed together under the lock. A setter that runs during this
        // pass therefore sets bits that survive for the next pass.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        final View.OnClickListener itemClick = this.mItemClick;
        // The mask 0x6 covers bit 0x2 from setItemClick and bit 0x4 from invalidateAll. For
        // example, after setItemClick alone, 0x2 & 0x6 = 0x2, so the current listener, which may
        // be null, is set again.
        if ((dirtyFlags & 0x6L) != 0x0L) {
            this.rootLayout.setOnClickListener(itemClick);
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
            this.dirtyFlags = 4L;
        }
        requestRebind();
    }

    @Override
    public void setItem(final InstagramItem item) {
        // Stores the item without setting a dirty bit or requesting a rebind, so this call alone
        // does not refresh the view.
        this.mItem = item;
    }

    @Override
    public void setItemClick(final View.OnClickListener itemClick) {
        this.mItemClick = itemClick;
        synchronized (this) {
            this.dirtyFlags |= 0x2L;
        }
        this.notifyPropertyChanged(35);
        requestRebind();
    }

    @Override
    public boolean setVariable(final int n, final Object o) {
        boolean b = true;
        // Returns true for ids 34 and 35 and false for any other id, without casting that value. A
        // value of the wrong type for a handled id throws ClassCastException at the cast.
        if (34 == n) {
            this.setItem((InstagramItem)o);
        }
        else {
            if (35 != n) {
                b = false;
                return b;
            }
            this.setItemClick((View.OnClickListener)o);
        }
        return b;
    }
}
