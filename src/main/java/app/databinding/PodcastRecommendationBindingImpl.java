/*
 * Concrete podcast recommendation binding that maps five slots, one being the included error
 * layout as its own binding, and drives updates with bits in mDirtyFlags. Each setter stores its
 * value, sets its bit, notifies property observers and requests a rebind. executeBindings then
 * takes and clears the flags under the lock and reapplies only the parts whose bit, or the
 * invalidate-all bit 0x8, is set. The included binding is invalidated, checked for pending work,
 * given the lifecycle owner and executed together with this one.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;
import androidx.lifecycle.LifecycleOwner;


import com.selrelix.zenneto.models.podcast.PodCastItemModel;

public class PodcastRecommendationBindingImpl extends PodcastRecommendationBinding {

    public static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(5);
    public static final SparseIntArray viewIdMap;
    static {
        // The view in slot 1, the card container, includes the error layout whose binding goes
        // into slot 3; slot 4 is found by id through viewIdMap, and the rest by tag.
        sIncludes.setIncludes(1, 
            new String[] {"layout_podcast_error"},
            new int[] {3},
            new int[] {2131558696});
        viewIdMap = new SparseIntArray();
        viewIdMap.put(2131362575, 4);
    }

    public long mDirtyFlags = -1L;

    public PodcastRecommendationBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(root, 5, sIncludes, viewIdMap));
    }

    // Receives the views mapped once by g(...) so they can be passed to the super constructor.
    private PodcastRecommendationBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
            , (CardView) bindings[1]
            , (PodcastErrorBinding) bindings[3]
            , (ImageView) bindings[4]
            , (ConstraintLayout) bindings[0]
            , (ImageView) bindings[2]
            );
        this.itemPodcastRecommendationContainer.setTag(null);
        // register this binding as the container of the included error layout
        if (this.itemPodcastRecommendationError != null) {
            setContainedBinding(this.itemPodcastRecommendationError);
        }
        this.itemPodcastRecommendationRoot.setTag(null);
        this.itemPodcastRecommendationThumbnail.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 is part of every mask tested in executeBindings, so this forces both the
                // click listener and the thumbnail to be reapplied.
                mDirtyFlags = 0x8L;
        }
        itemPodcastRecommendationError.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included error layout counts as pending for this binding too.
        if (itemPodcastRecommendationError.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Ids other than 34 and 35 return false; a value of the wrong type for either id throws
        // ClassCastException at the cast.
        if (34 == variableId) {
            setItem((PodCastItemModel) variable);
        }
        else if (35 == variableId) {
            setItemClick((View.OnClickListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItem(@Nullable PodCastItemModel Item) {
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(34);
        requestRebind();
    }

    @Override
    public void setItemClick(@Nullable View.OnClickListener ItemClick) {
        this.mItemClick = ItemClick;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(35);
        requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        itemPodcastRecommendationError.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String itemITunesImage = null;
        View.OnClickListener itemClick = mItemClick;
        // 0xa is the item bit 0x2 plus 0x8. For example, after only setItem the flags are 0x2: 0x2
        // & 0xa is nonzero, so the thumbnail reloads, while 0x2 & 0xc is zero, so the listener is
        // left alone.
        if ((dirtyFlags & 0xaL) != 0) {
            PodCastItemModel item = mItem;
            // read item != null ? item.iTunesImage : null
            String itemITunesImageJavaLangObjectNullItemITunesImage = null;

            // A null item gives a null image URL rather than an exception.
            boolean itemJavaLangObjectNull = (item) != (null);
            if (itemJavaLangObjectNull) {
                itemITunesImageJavaLangObjectNullItemITunesImage = item.getItunesImage();
            }
            itemITunesImage = itemITunesImageJavaLangObjectNullItemITunesImage;
        }
        if ((dirtyFlags & 0xcL) != 0) {
            // 0xc is the click bit 0x4 plus 0x8; a null listener is passed straight to
            // setOnClickListener.
            this.itemPodcastRecommendationRoot.setOnClickListener(itemClick);
        }
        if ((dirtyFlags & 0xaL) != 0) {
            app.podcast2.ViewBindingsKt.imageWithGlide(this.itemPodcastRecommendationThumbnail, itemITunesImage, androidx.appcompat.content.res.AppCompatResources.getDrawable(itemPodcastRecommendationThumbnail.getContext(), 2131231433));
        }
        // Runs the included layout's bindings on every pass, whether or not any of this binding's
        // flags were set.
        executeBindingsOn(itemPodcastRecommendationError);
    }
}
