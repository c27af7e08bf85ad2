/*
 * Binds one label to four variables: text color, text, background and click listener. Each setter
 * stores its value, sets its own dirty bit (0x1, 0x2, 0x4 or 0x8), announces the change and
 * requests a rebind. executeBindings then takes and clears the bits and reapplies only the changed
 * properties.
 */
package app.databinding;

import android.view.View;

public class SortItemBinding extends SortOptionBinding  {

    public final android.widget.TextView sortLabel;

    public SortItemBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        super(root, 0, bindingComponent);
        final Object[] bindings = androidx.databinding.ViewDataBinding.mapBindings(root, 1, null, null);
        this.sortLabel = (android.widget.TextView) bindings[0];
        this.sortLabel.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the initial -1 with a bit that every mask in executeBindings includes,
                // so the first pass applies all four properties even if no setter ran.
                mDirtyFlags = 0x10L;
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
        // Dispatches on the same ids the setters pass to notifyPropertyChanged. An unknown id
        // returns false, and a value of the wrong type throws ClassCastException at the cast.
        if (36 == variableId) {
            setLabelColor((java.lang.Integer) variable);
        }
        else if (66 == variableId) {
            setSort((java.lang.String) variable);
        }
        else if (7 == variableId) {
            setBackground((android.graphics.drawable.Drawable) variable);
        }
        else if (67 == variableId) {
            setSortClick((android.view.View.OnClickListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setLabelColor(java.lang.Integer LabelColor) {
        this.mLabelColor = LabelColor;
        synchronized(this) {
            // Bits build up until the next pass. For example, setSort followed by setBackground
            // leaves 0x6, so only the text and background are updated.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(36);
        super.requestRebind();
    }
    @Override
    public void setSort(java.lang.String Sort) {
        this.mSort = Sort;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(66);
        super.requestRebind();
    }
    @Override
    public void setBackground(android.graphics.drawable.Drawable Background) {
        this.mBackground = Background;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }
    @Override
    public void setSortClick(android.view.View.OnClickListener SortClick) {
        this.mSortClick = SortClick;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(67);
        super.requestRebind();
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reading and clearing under one lock means that a setter running during this pass
            // keeps its bit for the next pass instead of losing it.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Integer labelColor = mLabelColor;
        java.lang.String sort = mSort;
        android.graphics.drawable.Drawable background = mBackground;
        android.view.View.OnClickListener sortClick = mSortClick;
        // 0x11 tests the color bit or the full-invalidate bit. The masks 0x14, 0x12 and 0x18 do
        // the same for background, text and listener.
        if ((dirtyFlags & 0x11L) != 0) {
            int sortLabelandroidTextColor = 0;

            // A null color leaves 0, so the label gets the fully transparent color int.
            if (labelColor != null) {
                // read labelColor
                sortLabelandroidTextColor = labelColor;
            }
            this.sortLabel.setTextColor(sortLabelandroidTextColor);
        }
        if ((dirtyFlags & 0x14L) != 0) {
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.sortLabel, background);
        }
        if ((dirtyFlags & 0x12L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.sortLabel, sort);
        }
        if ((dirtyFlags & 0x18L) != 0) {
            this.sortLabel.setOnClickListener(sortClick);
        }
    }
    
    // dirty flags; invalidateAll() sets 0x10
    public  long mDirtyFlags = -1;
}
