/*
 * Fills a card from one item model and one click listener. Each setter stores its value, sets a
 * dirty bit, notifies the change and requests a rebind. executeBindings later takes and clears the
 * bits under the object's lock and updates only the views whose inputs changed. The constructor
 * first maps eight view slots from the root, hands seven of them to the superclass, clears the
 * binding tags, then marks everything dirty.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;


public class PodcastCategoryItemBinding2 extends PodcastCategoryItemBinding {

    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(2131362453, 4);
        sViewsWithIds.put(2131362451, 5);
        sViewsWithIds.put(2131363050, 6);
        sViewsWithIds.put(2131363052, 7);
    }

    public PodcastCategoryItemBinding2(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // the views are mapped before the superclass constructor runs
        this(bindingComponent, root, mapBindings(root, 8, null, sViewsWithIds));
    }

    /**
     * Slot 0 is the root layout, and the slots are passed in the superclass's parameter order, not
     * in index order.
     */
    private PodcastCategoryItemBinding2(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
            , (android.widget.ImageView) bindings[3]
            , (androidx.cardview.widget.CardView) bindings[4]
            , (android.widget.TextView) bindings[2]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.TextView) bindings[7]
            );
        this.itemPodcastCategoryContainer.setTag(null);
        this.itemPodcastCategoryIcon.setTag(null);
        this.itemPodcastCategoryTitle.setTag(null);
        ((androidx.constraintlayout.widget.ConstraintLayout) bindings[0]).setTag(null);
        setRootTag(root);
        // Replaces the all-ones initial value with only the 0x4 bit. Both masks in executeBindings
        // include that bit, so the first pass writes the title, the image and the listener.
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
        // Id 34 carries the item and id 35 the listener. A value of the wrong type fails the cast
        // with a ClassCastException, while null passes through. Any other id returns false.
        if (34 == variableId) {
            setItem((com.selrelix.zenneto.models.podcast.CategoryPodCastItemModel) variable);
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
    public void setItem(@Nullable com.selrelix.zenneto.models.podcast.CategoryPodCastItemModel Item) {
        this.item = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(34);
        super.requestRebind();
    }
    @Override
    public void setItemClick(@Nullable android.view.View.OnClickListener ItemClick) {
        this.itemClick = ItemClick;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(35);
        super.requestRebind();
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reading and clearing the bits in one locked step means a setter called during this
            // pass sets fresh bits and schedules another pass, so its change is not lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String itemTitle = null;
        com.selrelix.zenneto.models.podcast.CategoryPodCastItemModel item = this.item;
        android.view.View.OnClickListener itemClick = this.itemClick;
        java.lang.String itemMobileImageUrl = null;

        // 0x5 covers the item bit and the full invalidation bit. For example, after only setItem
        // the bits are 0x1: 0x1 & 0x5 is nonzero, so the text and image refresh, while 0x1 & 0x6
        // is zero, so the listener is left alone.
        if ((dirtyFlags & 0x5L) != 0) {



                // A null item leaves both strings null, and they are still pushed to the views
                // below.
                if (item != null) {
                    // read item.title
                    itemTitle = item.getTitle();
                    // read item.mobile_image_url
                    itemMobileImageUrl = item.getMobile_image_url();
                }
        }
        if ((dirtyFlags & 0x6L) != 0) {

            this.itemPodcastCategoryContainer.setOnClickListener(itemClick);
        }
        if ((dirtyFlags & 0x5L) != 0) {

            app.podcast2.ViewBindingsKt.imageWithGlide(this.itemPodcastCategoryIcon, itemMobileImageUrl, null);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.itemPodcastCategoryTitle, itemTitle);
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): itemClick
        flag 2 (0x4L): null
    flag mapping end*/
}
