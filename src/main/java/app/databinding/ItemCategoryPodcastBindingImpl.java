/*
 * Binds one category podcast item to a row view: the title text, a thumbnail image drawn by an
 * image helper in app.podcast2, and a click listener on the row's root layout. Each setter stores
 * its value, may set a bit in mDirtyFlags, and requests a rebind. executeBindings later takes and
 * clears those bits under the object lock. It then updates only the views tied to the bits that
 * were set. Bit 0x1 is the item, 0x8 the click listener and 0x10 a full invalidation, which the
 * constructor sets so the first pass fills every view.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.fragment.app.Fragment;

import com.selrelix.zenneto.models.podcast.CategoryPodCastItemModel;


public class ItemCategoryPodcastBindingImpl extends CategoryPodcastItemBinding {

    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ItemCategoryPodcastBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills three slots found by the views' binding tags, since no id table is
        // passed: slot 0 is the root layout, 1 the thumbnail and 2 the title, the order the
        // private constructor casts them in.
        this(bindingComponent, root, mapBindings(root, 3, null, null));
    }
    private ItemCategoryPodcastBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
            , (ImageView) bindings[1]
            , (TextView) bindings[2]
            );
        // The tags that marked these views for mapBindings are no longer needed once the
        // references are held, so they are cleared.
        this.itemCategoryPodcastThumb.setTag(null);
        this.itemCategoryPodcastTitle.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // The field initializer has already set mDirtyFlags to all ones; this replaces it with
        // just the invalidate bit 0x10 so the first executeBindings refreshes every view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // The flags are written under the same lock that executeBindings uses to read and clear
        // them, so a bit set around a pass is either picked up by it or left for the next one.
        synchronized(this) {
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Each id is routed to one setter; any id this layout does not declare returns false,
        // telling the caller the variable was not taken.
        if (34 == variableId) {
            setItem((CategoryPodCastItemModel) variable);
        }
        else if (27 == variableId) {
            setFragment((Fragment) variable);
        }
        else if (49 == variableId) {
            setPosition((java.lang.Integer) variable);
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
    public void setItem(@Nullable CategoryPodCastItemModel Item) {
        this.mItem = Item;
        synchronized(this) {
            // Only the item bit is marked; setFragment and setPosition below set no bit, so
            // changing them alone schedules no view update.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(34);
        requestRebind();
    }
    @Override
    public void setFragment(@Nullable Fragment Fragment) {
        this.mFragment = Fragment;
    }
    @Override
    public void setPosition(int Position) {
        this.mPosition = Position;
    }
    @Override
    public void setItemClick(@Nullable android.view.View.OnClickListener ItemClick) {
        this.mItemClick = ItemClick;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(35);
        requestRebind();
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing in one locked step means a setter that runs during this pass
            // marks a fresh pass instead of being wiped by this one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        CategoryPodCastItemModel Item = mItem;
        android.view.View.OnClickListener itemClick = mItemClick;
        java.lang.String categoryPodcastItemTitleItemTitle = null;
        java.lang.String categoryPodcastItemTitleItemMobileImageUrl = null;

        // 0x11 is the item bit 0x1 plus the invalidate bit 0x10; for example, after setItem alone
        // the flags are 0x1, this test passes and the 0x18 test below fails, leaving the click
        // listener untouched.
        if ((dirtyFlags & 0x11L) != 0) {



                // A null item leaves both strings null, and those nulls are still passed to the
                // view updates below.
                if (Item != null) {
                    // read Item.title
                    categoryPodcastItemTitleItemTitle = Item.getTitle();
                    // read Item.mobile_image_url
                    categoryPodcastItemTitleItemMobileImageUrl = Item.getMobile_image_url();
                }
        }
        if ((dirtyFlags & 0x11L) != 0) {

            app.podcast2.ViewBindingsKt.imageWithGlide(this.itemCategoryPodcastThumb, categoryPodcastItemTitleItemMobileImageUrl, null);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.itemCategoryPodcastTitle, categoryPodcastItemTitleItemTitle);
        }
        // 0x18 is the click bit 0x8 plus the invalidate bit 0x10; a null listener is passed
        // through as well, which removes any earlier one.
        if ((dirtyFlags & 0x18L) != 0) {

            this.mboundView0.setOnClickListener(itemClick);
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        0x1L: item
        0x8L: itemClick
        0x10L: invalidateAll
    flag mapping end*/
}
