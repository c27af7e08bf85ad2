/*
 * Concrete binding for the subscription item: it pushes a ProgramsItem's category, DJ, program
 * name and image URL into the views and installs the click listener on the root ConstraintLayout.
 * Pending work is a bit set in dirtyFlags: 0x1 for a new item, 0x2 for a new listener, 0x4 for a
 * full invalidation. Setters and invalidateAll set bits under the object lock and request a
 * rebind. executeBindings later takes and clears the bits in one step and updates only the views
 * the bits cover.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.selrelix.zenneto.R;

import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.appcompat.content.res.AppCompatResources;

public class ItemPodcastSubscriptionBindingImpl extends ItemPodcastSubscriptionBinding {

    public static final SparseIntArray viewIdMap;

    static {
        viewIdMap = new SparseIntArray();
        // Only the thumbnail card is found by id, into slot 5; mapBindings places the root and the
        // other four views into slots 0 to 4 from their binding tags.
        viewIdMap.put(R.id.item_podcast_subscription_thumb_container, 5);
    }
    public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    public long dirtyFlags = -1L;

    public ItemPodcastSubscriptionBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Six slots: 0 for the root layout, 1 to 4 for the bound views, 5 for the card.
        this(bindingComponent, root, ViewDataBinding.mapBindings(root, 6, null, viewIdMap));
    }

    private ItemPodcastSubscriptionBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
                , (android.widget.TextView) bindings[2]
                , (android.widget.TextView) bindings[4]
                , (android.widget.TextView) bindings[3]
                , (android.widget.ImageView) bindings[1]
                , (androidx.cardview.widget.CardView) bindings[5]
        );
        // Clears the binding tags mapBindings relied on, leaving these views untagged.
        this.itemPodcastSubscriptionCategory.setTag(null);
        this.itemPodcastSubscriptionHosts.setTag(null);
        this.itemPodcastSubscriptionProgram.setTag(null);
        this.itemPodcastSubscriptionThumb.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);

        setRootTag(root);
        // Marks everything dirty so the first pass fills all views and the listener even if no
        // variable was ever set.
        invalidateAll();

    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x4 lies in both masks executeBindings tests, 0x5 and 0x6, so a full invalidation
            // rebinds texts, image and listener.
            dirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // 34 selects the item and 35 the listener, the same ids the setters pass to
        // notifyPropertyChanged; any other id returns false to report the variable is not part of
        // this layout.
        if (34 == variableId) {
            setItem((com.selrelix.zenneto.ui.menu.mygorealra.model.ProgramsItem) variable);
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
    public void setItem(com.selrelix.zenneto.ui.menu.mygorealra.model.ProgramsItem Item) {
        this.mItem = Item;
        synchronized(this) {
            // Sets only the item bit: setItem alone leaves 0x1, which matches 0x5 but not 0x6, so
            // the root's listener stays as it was.
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(34);
        super.requestRebind();
    }
    @Override
    public void setItemClick(android.view.View.OnClickListener ItemClick) {
        this.mItemClick = ItemClick;
        synchronized(this) {
            // Listener bit 0x2 matches only the 0x6 mask, so a new listener leaves the texts and
            // image untouched.
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(35);
        super.requestRebind();
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and zeroing under the lock means a setter that runs during this pass sets
            // its bit again for the next pass instead of being lost.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        com.selrelix.zenneto.ui.menu.mygorealra.model.ProgramsItem item = this.mItem;
        java.lang.String itemPgmNm = null;
        android.view.View.OnClickListener itemClick = this.mItemClick;
        java.lang.String itemDj = null;
        java.lang.String itemImageUrl = null;
        java.lang.String itemCategory = null;

        if ((dirtyFlags & 0x5L) != 0) {



                // With a null item all four strings stay null, so the texts are set to null and
                // the image helper receives a null URL.
                if (item != null) {
                    // read item.pgmNm
                    itemPgmNm = item.getPgmNm();
                    // read item.dj
                    itemDj = item.getDj();
                    // read item.imageUrl
                    itemImageUrl = item.getImageUrl();
                    // read item.category
                    itemCategory = item.getCategory();
                }
        }
        if ((dirtyFlags & 0x5L) != 0) {

            TextViewBindingAdapter.setText(this.itemPodcastSubscriptionCategory, itemCategory);
            TextViewBindingAdapter.setText(this.itemPodcastSubscriptionHosts, itemDj);
            TextViewBindingAdapter.setText(this.itemPodcastSubscriptionProgram, itemPgmNm);
            // Alongside the URL, the helper gets a drawable resolved from a numeric resource id in
            // the thumbnail's context.
            app.podcast2.ViewBindingsKt.imageWithGlide(this.itemPodcastSubscriptionThumb, itemImageUrl, AppCompatResources.getDrawable(this.itemPodcastSubscriptionThumb.getContext(), 2131231431));
        }
        if ((dirtyFlags & 0x6L) != 0) {

            // A null itemClick removes the root's click listener.
            this.rootLayout.setOnClickListener(itemClick);
        }
    }
}
