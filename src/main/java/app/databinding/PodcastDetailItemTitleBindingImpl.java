/*
 * Concrete title binding. mapBindings, with no id table, collects the root frame layout and the
 * text view into two slots. setTitle stores the string, sets bit 0x1, notifies listeners and
 * requests a rebind. executeBindings later copies the string into the text view when the title bit
 * or the full-rebind bit is set, reading the dirty flags and mTitle as its inputs.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.adapters.TextViewBindingAdapter;

public class PodcastDetailItemTitleBindingImpl extends PodcastDetailItemTitleBinding  {

    /**
     * The root frame layout from slot 0, kept so its tag can be cleared.
     */
    public final android.widget.FrameLayout mboundView0;

    public PodcastDetailItemTitleBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // No id map is passed, so both views are located through the binding tags the layout
        // carries, not through view ids.
        this(bindingComponent, root, mapBindings(root, 2, null, null));
    }
    private PodcastDetailItemTitleBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
            , (android.widget.TextView) bindings[1]
            );
        // Clears the mapping tags on both views before the binding is stored on the root.
        this.itemProgramDetailItemListTitle.setTag(null);
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Sets the flags to 0x2, so the first pass writes the current title, null at first.
        invalidateAll();
    }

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
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Only id 72 is accepted, and the value is cast to String, so any other type makes this
        // throw ClassCastException.
        if (72 == variableId) {
            setTitle((java.lang.String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setTitle(java.lang.String Title) {
        this.mTitle = Title;
        synchronized(this) {
            // Sets the title bit under the lock shared with executeBindings.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(72);
        super.requestRebind();
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String title = mTitle;
        // The mask 0x3 covers the title bit 0x1 and the full-rebind bit 0x2. After setTitle("A")
        // on a settled binding the flags are 0x1, and 0x1 & 0x3 is nonzero, so "A" reaches the
        // text view.
        if ((dirtyFlags & 0x3L) != 0) {
            TextViewBindingAdapter.setText(this.itemProgramDetailItemListTitle, title);
        }
    }
    // 0x1: title changed, 0x2: full rebind requested
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
