/*
 * Fills the clip item's text views from a ClipsItem and puts the click listener on the root. Each
 * setter stores its value, sets its dirty bit and requests a rebind. executeBindings later takes
 * and clears all bits under a lock and updates only the views whose inputs changed. Bit 0x1 stands
 * for the item, 0x2 for the listener and 0x4 for the full invalidation that invalidateAll sets.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class PodcastVideoClipBindingImpl2 extends PodcastVideoClipBinding2  {

    /**
     * This map supplies slots 4 to 9. Slots 1 to 3 are not in it and hold the three text views
     * this class writes to, and slot 0 is the root.
     */
    public static final android.util.SparseIntArray sViewsWithIds;
    
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(2131362566, 4);
        sViewsWithIds.put(2131362565, 5);
        sViewsWithIds.put(2131362569, 6);
        sViewsWithIds.put(2131362567, 7);
        sViewsWithIds.put(2131362562, 8);
        sViewsWithIds.put(2131362564, 9);
    }
    
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    /**
     * All bits are set at first, so every update block would run if bindings executed before
     * invalidateAll.
     */
    public long mDirtyFlags = -1L;

    public PodcastVideoClipBindingImpl2(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Size 10 holds slots 0 to 9.
        this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(root, 10, null, sViewsWithIds));
    }
    private PodcastVideoClipBindingImpl2(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(root
            , (android.widget.FrameLayout) bindings[6]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[3]
            , (androidx.cardview.widget.CardView) bindings[4]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[7]
            , bindingComponent
            );
        // The bound text views and the root get null tags after mapping, and setRootTag then
        // attaches this binding to the root.
        this.itemPodcastDetailVideoClipDate.setTag(null);
        this.itemPodcastDetailVideoClipTitle.setTag(null);
        this.itemPodcastDetailVideoClipViewCount.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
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
        // Id 34 goes to setItem and 35 to setItemClick. Any other id changes nothing and returns
        // false.
        if (34 == variableId) {
            setItem((com.selrelix.zenneto.ui.search.model.ClipsItem) variable);
        }
        else if (35 == variableId) {
            setItemClick((android.view.View.OnClickListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItem(@Nullable com.selrelix.zenneto.ui.search.model.ClipsItem Item) {
        this.mItem = Item;
        synchronized(this) {
            // OR-ing keeps bits set by earlier setters, so several setters called before one
            // rebind are applied together.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(34);
        requestRebind();
    }

    @Override
    public void setItemClick(@Nullable android.view.View.OnClickListener ItemClick) {
        this.mItemClick = ItemClick;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(35);
        requestRebind();
    }

    @Override
    public final void executeBindings() {
        // The flags are copied and cleared inside the lock, so a setter running at the same time
        // sets a fresh bit and requests its own rebind.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.selrelix.zenneto.ui.search.model.ClipsItem item = mItem;
        java.lang.String itemDate = null;
        java.lang.String itemTitle = null;
        android.view.View.OnClickListener itemClick = mItemClick;
        java.lang.String itemViewcount = null;

        // Mask 0x5 means the item changed or invalidateAll ran. For example, after only
        // setItemClick, dirtyFlags is 0x2: 0x2 & 0x5 is 0, so the texts stay as they are, while
        // 0x2 & 0x6 is 0x2, so the listener is applied.
        if ((dirtyFlags & 0x5L) != 0) {



                // If item is null, all three strings stay null and are passed on as null.
                if (item != null) {
                    // read item.broaddate
                    itemDate = item.getBroaddate();
                    // read item.title
                    itemTitle = item.getTitle();
                    // read item.viewcount
                    itemViewcount = item.getViewcount();
                }
        }
        if ((dirtyFlags & 0x5L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.itemPodcastDetailVideoClipDate, itemDate);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.itemPodcastDetailVideoClipTitle, itemTitle);
            // The view count does not go through TextViewBindingAdapter; it is passed to
            // shortNumber with null as the middle argument.
            app.podcast2.ViewBindingsKt.shortNumber(this.itemPodcastDetailVideoClipViewCount, null, itemViewcount);
        }
        // Mask 0x6 covers setItemClick or invalidateAll. A null listener is passed on as is and
        // removes the root's click listener.
        if ((dirtyFlags & 0x6L) != 0) {

            this.mboundView0.setOnClickListener(itemClick);
        }
    }
}
