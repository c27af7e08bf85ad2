/*
 * Concrete binding for the clip item. It fills a thirteen-slot view array, passes twelve views to
 * the parent and keeps the root layout itself. Setters store a value, set a dirty bit (0x1 for the
 * item, 0x2 for the click listener) and call requestRebind, while invalidateAll sets 0x4 to rebind
 * everything. executeBindings takes and clears the bits under the lock. It then rewrites the four
 * text views when the item or rebind bit is set, and the root's click listener when the listener
 * or rebind bit is set.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class PodcastVideoClipBindingImpl extends PodcastVideoClipBinding {

    // view id -> index in the mapped bindings array
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(2131362566, 5);
        sViewsWithIds.put(2131362565, 6);
        sViewsWithIds.put(2131362567, 7);
        sViewsWithIds.put(2131362568, 8);
        sViewsWithIds.put(2131362570, 9);
        sViewsWithIds.put(2131362562, 10);
        sViewsWithIds.put(2131362564, 11);
        sViewsWithIds.put(2131362569, 12);
    }
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public PodcastVideoClipBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Slots 0 to 4 come from tagged views, the same ones whose tags are cleared below. Slots 5
        // to 12 come from the id table.
        this(bindingComponent, root, ViewDataBinding.mapBindings(root, 13, null, sViewsWithIds));
    }
    private PodcastVideoClipBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Casts must follow the parent's parameter order: slot 3 is the date, slot 1 the duration,
        // slot 2 the title and slot 4 the view count.
        super(bindingComponent, root
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[1]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.ImageView) bindings[6]
            , (androidx.cardview.widget.CardView) bindings[5]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[7]
            , (com.selrelix.zenneto.ui.common.view.PodCastBlurView) bindings[8]
            , (android.widget.FrameLayout) bindings[12]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[4]
            );
        this.itemPodcastDetailVideoClipDate.setTag(null);
        this.itemPodcastDetailVideoClipDuration.setTag(null);
        this.itemPodcastDetailVideoClipTitle.setTag(null);
        this.itemPodcastDetailVideoClipViewCount.setTag(null);
        // The parent class has no field for the root layout, so it is kept here. It is the view
        // that receives the item click listener.
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    // bit 0: item, bit 1: itemClick, bit 2: rebind everything
    public long mDirtyFlags = -1L;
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
    public final void executeBindings() {
        long dirtyFlags = 0;
        // Copying and clearing under the lock means a setter called mid-pass sets a new bit for
        // the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.selrelix.zenneto.ui.search.model.ClipsItem item = mItem;
        java.lang.String itemBroaddate = null;
        java.lang.String itemPlaytime = null;
        java.lang.String itemTitle = null;
        android.view.View.OnClickListener itemClick = mItemClick;
        java.lang.String itemViewcount = null;

        // Mask 0x5 is the item bit 0x1 plus the rebind bit 0x4. Example: after only setItemClick,
        // dirty is 0x2 and 0x2 & 0x5 = 0, so the item is not read and the texts keep their values.
        if ((dirtyFlags & 0x5L) != 0) {



                // With a null item all four strings stay null, and the block below writes null
                // into each text view.
                if (item != null) {
                    // read item.title
                    itemTitle = item.getTitle();
                    // read item.playtime
                    itemPlaytime = item.getPlaytime();
                    // read item.viewcount
                    itemViewcount = item.getViewcount();
                    // read item.broaddate
                    itemBroaddate = item.getBroaddate();
                }
        }
        // TextViewBindingAdapter.setText leaves a view alone when the new text equals its current
        // text, so repeated passes do not reset it.
        if ((dirtyFlags & 0x5L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.itemPodcastDetailVideoClipDate, itemBroaddate);
            // Duration and view count go to app adapters that receive the raw strings; only the
            // date and title use the plain setText adapter.
            app.podcast2.ViewBindingsKt.setClipDuration01(this.itemPodcastDetailVideoClipDuration, itemPlaytime);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.itemPodcastDetailVideoClipTitle, itemTitle);
            app.podcast2.ViewBindingsKt.shortNumber(this.itemPodcastDetailVideoClipViewCount, null, itemViewcount);
        }
        // Mask 0x6 is the click bit 0x2 plus the rebind bit 0x4. After invalidateAll, dirty is
        // 0x4, so both this block and the text block run.
        if ((dirtyFlags & 0x6L) != 0) {
            this.mboundView0.setOnClickListener(itemClick);
        }
    }
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Ids 34 and 35 are the ones setItem and setItemClick send to notifyPropertyChanged.
        // Unknown ids return false.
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
            // The bit is set under the same lock executeBindings uses to read and clear flags, so
            // a change made during a pass carries into the next one.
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
}
