/*
 * Concrete binding that wires one click listener onto mainPodcastCategoryAll.
 * setAllCategoriesClick stores the listener, sets dirty bit 1 and requests a rebind.
 * executeBindings copies and clears the flags under the lock, then sets the listener when bit 1 or
 * bit 2 is set. setVariable routes variable id 3 to that setter and rejects every other id.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class PodcastCategoryBinding extends MainPodcastCategoryBinding {

    /**
     * Four ids fill slots 2 to 5; slot 0 is the root, and slot 1 is not listed here even though
     * the constructor reads it as the clickable layout.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    public long mDirtyFlags = -1L;

    static {
        sViewsWithIds.put(2131362777, 2);
        sViewsWithIds.put(2131362774, 3);
        sViewsWithIds.put(2131362775, 4);
        sViewsWithIds.put(2131362776, 5);
    };

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            // Taking a copy and clearing it under the lock means a setter call made while this
            // method runs sets a fresh bit for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.view.View.OnClickListener AllCategoriesClickCallback = this.allCategoriesClick;
        // Mask 3 covers bit 1 from the setter and bit 2 from invalidateAll; after construction the
        // flags are 2, and 2 & 3 = 2, so the listener is applied even when it is still null.
        if ((dirtyFlags & 3) != 0) {
            this.mainPodcastCategoryAll.setOnClickListener(AllCategoriesClickCallback);
        }
    }


    public PodcastCategoryBinding(DataBindingComponent bindingComponent, View root) {
        // 6 slots: the root, the clickable layout in slot 1 and the four id-mapped views.
        this(bindingComponent, root, ViewDataBinding.mapBindings(root, 6, null, sViewsWithIds));
    }

    private PodcastCategoryBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(root, (android.widget.ImageView) bindings[3],
                (android.widget.TextView) bindings[4],
                (android.widget.TextView) bindings[2],
                (androidx.constraintlayout.widget.ConstraintLayout) bindings[1],
                bindingComponent,
                (androidx.recyclerview.widget.RecyclerView) bindings[5]);
        // Clears the tags on the clickable layout and the root layout now that mapping is done.
        this.mainPodcastCategoryAll.setTag(null);
        ((androidx.constraintlayout.widget.ConstraintLayout) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Bit 2 is the invalidate-all bit that the executeBindings mask also accepts.
            mDirtyFlags = 2;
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
        // Returning false tells the caller this binding did not take the variable.
        if (3 == variableId) {
            setAllCategoriesClick((android.view.View.OnClickListener) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setAllCategoriesClick(android.view.View.OnClickListener AllCategoriesClick) {
        this.allCategoriesClick = AllCategoriesClick;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies registered property observers of id 3 before the rebind is scheduled.
        notifyPropertyChanged(3);
        requestRebind();
    }
}
