/*
 * Binds a reply item model and two click listeners to a row. The date and a display name go to two
 * text views, one listener goes to itemPodcastDetailReplyListRight, and the other goes to the
 * whole row. Each setter stores its value, sets its dirty bit, and requests a rebind.
 * executeBindings then takes the bits and updates only the views whose inputs changed. Bits 1, 2
 * and 4 belong to item, item click and right click, and bit 8 belongs to invalidateAll. Bits 16 to
 * 128 are set during a pass to choose branches.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import androidx.databinding.adapters.TextViewBindingAdapter;

import com.selrelix.zenneto.models.podcast.PodCastReplyItemModel;

public class PodcastReplyItemBinding2 extends PodcastReplyItemBinding {

    /**
     * Ids listed here fill slots 4 to 11. Slots 0 to 3 are left for other views, and slot 0 is the
     * row root kept as rootLayout.
     */
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    public long mDirtyFlags = -1L;
    @NonNull
    public final ConstraintLayout rootLayout;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(2131362531, 4);
        sViewsWithIds.put(2131362532, 5);
        sViewsWithIds.put(2131362534, 6);
        sViewsWithIds.put(2131362533, 7);
        sViewsWithIds.put(2131362529, 8);
        sViewsWithIds.put(2131362527, 9);
        sViewsWithIds.put(2131362525, 10);
        sViewsWithIds.put(2131362524, 11);
    }

    public PodcastReplyItemBinding2(DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(root, 12, null, sViewsWithIds));
    }

    // The views are mapped first so they can be passed to the base constructor.
    private PodcastReplyItemBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, (FrameLayout) bindings[11], (TextView) bindings[10], (TextView) bindings[3],
                (TextView) bindings[9], (ConstraintLayout) bindings[1], (ImageView) bindings[8],
                (TextView) bindings[2], (CardView) bindings[4], (ImageView) bindings[5], (ImageView) bindings[7],
                (ImageView) bindings[6]);
        // These views and the root carry tags only for mapping, so the tags are cleared once
        // mapping is done.
        this.itemPodcastDetailReplyListDate.setTag((Object)null);
        this.itemPodcastDetailReplyListRight.setTag((Object)null);
        this.itemPodcastDetailReplyListUserName.setTag((Object)null);
        this.rootLayout = (ConstraintLayout)bindings[0];
        this.rootLayout.setTag((Object)null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // This assigns rather than ORs. Since 8 is a bit of every mask used in executeBindings
            // (9, 10 and 12), the next pass refreshes all views.
            this.mDirtyFlags = 8L;
        }

        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return this.mDirtyFlags != 0L;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Ids 34, 35 and 58 are the same ids each setter reports through notifyPropertyChanged. A
        // value of the wrong type fails with a ClassCastException at the cast.
        if (34 == variableId) {
            this.setItem((PodCastReplyItemModel)variable);
        } else if (35 == variableId) {
            this.setItemClick((View.OnClickListener)variable);
        } else {
            if (58 != variableId) {
                return false;
            }

            this.setRightClick((View.OnClickListener)variable);
        }

        return true;
    }

    @Override
    public void setItem(@Nullable PodCastReplyItemModel Item) {
        this.mItem = Item;
        synchronized(this) {
            this.mDirtyFlags |= 1L;
        }

        this.notifyPropertyChanged(34);
        this.requestRebind();
    }

    @Override
    public void setItemClick(@Nullable View.OnClickListener ItemClick) {
        this.mItemClick = ItemClick;
        synchronized(this) {
            this.mDirtyFlags |= 2L;
        }

        this.notifyPropertyChanged(35);
        this.requestRebind();
    }

    @Override
    public void setRightClick(@Nullable View.OnClickListener RightClick) {
        this.mRightClick = RightClick;
        synchronized(this) {
            this.mDirtyFlags |= 4L;
        }

        this.notifyPropertyChanged(58);
        this.requestRebind();
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            // Copying the flags and then clearing them under the lock means a setter that runs
            // during this pass sets its bit again and gets another pass.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }

        PodCastReplyItemModel item = this.mItem;
        View.OnClickListener itemClick = this.mItemClick;
        View.OnClickListener rightClick = this.mRightClick;
        String stringRegDate = null;
        String regId = null;
        String userName = null;
        String displayName = null;
        boolean itemIsNull = false;
        boolean regIdIsEmpty = false;
        boolean useUserName = false;
        // Bit 64 marks a non-null item, whose registration id must be read; bit 128 marks a null
        // item.
        if ((dirtyFlags & 9L) != 0L) {
            itemIsNull = item == null;
            if (itemIsNull) {
                dirtyFlags |= 128L;
            } else {
                dirtyFlags |= 64L;
            }

            if (item != null) {
                stringRegDate = item.getRegDate();
            }
        }

        if ((dirtyFlags & 64L) != 0L) {
            if (item != null) {
                regId = item.getRegId();
            }

            // Only an empty string counts as empty; a null id is treated as present.
            regIdIsEmpty = "".equals(regId);
        }

        // The user name is shown when there is no item or its registration id is empty.
        if ((dirtyFlags & 9L) != 0L) {
            useUserName = itemIsNull || regIdIsEmpty;
            if (useUserName) {
                dirtyFlags |= 32L;
            } else {
                dirtyFlags |= 16L;
            }
        }

        // Example: an item whose regId is "" sets bit 64 and then bit 32, so getUserName supplies
        // the name. An item with regId "r1" sets bit 16, so the name is "r1". A null item skips
        // both reads and the text becomes null.
        if ((dirtyFlags & 32L) != 0L && item != null) {
            userName = item.getUserName();
        }

        if ((dirtyFlags & 16L) != 0L && item != null) {
            regId = item.getRegId();
        }

        if ((dirtyFlags & 9L) != 0L) {
            displayName = useUserName ? userName : regId;
            // The date goes through the podcast binding helper. Both text views are refreshed only
            // when bit 1 or bit 8 is set.
            app.podcast2.ViewBindingsKt.setReplyRegDate01(this.itemPodcastDetailReplyListDate, stringRegDate);
            TextViewBindingAdapter.setText(this.itemPodcastDetailReplyListUserName, displayName);
        }

        // 12 is bits 4 and 8, so this listener is reset only after setRightClick or invalidateAll.
        if ((dirtyFlags & 12L) != 0L) {
            this.itemPodcastDetailReplyListRight.setOnClickListener(rightClick);
        }

        // 10 is bits 2 and 8; a null itemClick clears the row's listener.
        if ((dirtyFlags & 10L) != 0L) {
            this.rootLayout.setOnClickListener(itemClick);
        }
    }
}
