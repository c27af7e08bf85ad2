/*
 * Binds one chart recommendation item: setItem stores the page model and marks a dirty bit, and
 * executeBindings later copies the model's title into the type TextView. The bits of mDirtyFlags
 * track what changed, and every read or write of them is made under this object's lock.
 * invalidateAll and setItem each set a bit, hasPendingBindings reports whether any bit is set, and
 * executeBindings takes all the bits and clears them in one locked step before it binds.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.selrelix.zenneto.R;

public class ItemPagePodcastChartRecommendationBindingImpl extends ItemPagePodcastChartRecommendationBinding {

    public static final android.util.SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Only the RecyclerView is found by id and goes in slot 2. Slot 1, the TextView, and slot
        // 0, the root, are found through their tags.
        sViewsWithIds.put(R.id.item_page_podcast_chart_recommendation_content, 2);
    }

    public long mDirtyFlags = -1L;

    public ItemPagePodcastChartRecommendationBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(
                bindingComponent, root, mapBindings(root, 3, null, sViewsWithIds));
    }

    private ItemPagePodcastChartRecommendationBindingImpl(androidx.databinding.DataBindingComponent bindingComponent,
                                                  View root,
                                                  Object[] bindings) {
        super(
                bindingComponent,
                root,
                (androidx.recyclerview.widget.RecyclerView) bindings[2],
                (android.widget.TextView) bindings[1]);
        // Clears the tags that mapBindings used to find the TextView and the root, so a later bind
        // does not find them again.
        itemPagePodcastChartRecommendationType.setTag(null);
        ((androidx.constraintlayout.widget.ConstraintLayout) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // 34 is the only variable id accepted, and it is the same id setItem reports through
        // notifyPropertyChanged. Any other id leaves the binding unchanged and returns false.
        if (34 == variableId) {
            setItem((app.appbar.ChartRecommendationPodCastPage.ChartRecommendationPageModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setItem(@Nullable app.appbar.ChartRecommendationPodCastPage.ChartRecommendationPageModel Item) {
        this.item = Item;
        synchronized (this) {
            // Bit 0x1 marks a new item. invalidateAll uses bit 0x2 instead, and executeBindings
            // tests both bits with the mask 0x3.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(34);
        super.requestRebind();
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Takes the bits and clears them while holding the lock, so a setItem made during the
            // bind sets a fresh bit and causes another bind.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        app.appbar.ChartRecommendationPodCastPage.ChartRecommendationPageModel item = this.item;
        java.lang.String itemTitle = null;
        // Either bit rebinds the title. For example, after the constructor the flags are 0x2;
        // setItem makes them 0x3; this test sees 0x3 & 0x3 != 0 and sets the text. A null item
        // sets a null title.
        if ((dirtyFlags & 0x3L) != 0) {

            if (item != null) {
                itemTitle = item.getTitle();
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.itemPagePodcastChartRecommendationType, itemTitle);
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Sets only bit 0x2 and drops any other bit, which is enough because executeBindings
            // reacts to either bit.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }
}
