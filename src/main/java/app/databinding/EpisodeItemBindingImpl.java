/*
 * Concrete binding for the layout above: the constructor maps views by id into a thirteen-slot
 * array and hands them to the base in its own parameter order. A dirty-flag word then drives
 * rebinding. Of the two variables, only the click listener reaches a view: setItemClick marks a
 * bit and requests a rebind, and executeBindings attaches the listener to the root container when
 * that bit or the full-invalidate bit is set. setItem only stores the model.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import com.selrelix.zenneto.models.podcast.IPodCastDetailListItemModel;

public class EpisodeItemBindingImpl extends EpisodeItemBinding {
  // view id -> index in the bindings array
  public static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    // Slot 0 is kept for the root, so ids start at 1. For example, the id mapped to 1 ends up as
    // tvEpisodeRanking, because the constructor passes bindings[1] as that argument.
    sViewsWithIds.put(2131363400, 1);
    sViewsWithIds.put(2131362145, 2);
    sViewsWithIds.put(2131362600, 3);
    sViewsWithIds.put(2131362601, 4);
    sViewsWithIds.put(2131363104, 5);
    sViewsWithIds.put(2131362029, 6);
    sViewsWithIds.put(2131363398, 7);
    sViewsWithIds.put(2131363399, 8);
    sViewsWithIds.put(2131363397, 9);
    sViewsWithIds.put(2131363395, 10);
    sViewsWithIds.put(2131363591, 11);
    sViewsWithIds.put(2131363396, 12);
  }
  public final ConstraintLayout mboundView0;

  public EpisodeItemBindingImpl(DataBindingComponent bindingComponent, View root) {
    // 13 covers the root at slot 0 plus the twelve mapped ids at slots 1 to 12.
    this(bindingComponent, root, mapBindings(root, 13, null, sViewsWithIds));
  }
  private EpisodeItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root
      , (androidx.constraintlayout.widget.ConstraintLayout) bindings[6]
      , (androidx.cardview.widget.CardView) bindings[2]
      , (android.widget.ImageView) bindings[3]
      , (android.widget.ImageView) bindings[4]
      , (android.widget.ProgressBar) bindings[5]
      , (com.selrelix.zenneto.ui.font.PretendardMediumTextView) bindings[10]
      , (com.selrelix.zenneto.ui.font.PretendardMediumTextView) bindings[12]
      , (com.selrelix.zenneto.ui.font.PretendardMediumTextView) bindings[9]
      , (com.selrelix.zenneto.ui.font.PretendardMediumTextView) bindings[7]
      , (com.selrelix.zenneto.ui.font.PretendardMediumTextView) bindings[8]
      , (com.selrelix.zenneto.ui.font.PretendardMediumTextView) bindings[1]
      , (android.view.View) bindings[11]
      );
    this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Bit 0x4 marks a full rebind and is one of the bits executeBindings tests with the 0x6
        // mask.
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
  public boolean setVariable(int variableId, Object variable) {
    boolean variableSet = true;
    if (34 == variableId) {
      setItem((com.selrelix.zenneto.models.podcast.IPodCastDetailListItemModel) variable);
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
    public void setItem(IPodCastDetailListItemModel Item) {
        this.mItem = Item;
    }

    @Override
    public void setItemClick(View.OnClickListener ItemClick) {
        this.mItemClick = ItemClick;
        synchronized(this) {
            // Bit 0x2 records that the listener changed, so the next executeBindings reapplies it.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(35);
        super.requestRebind();
    }

  @Override
  public final void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    android.view.View.OnClickListener itemClick = mItemClick;
    // 0x6 combines the listener bit 0x2 and the full-invalidate bit 0x4. After only setItemClick
    // the flags are 0x2, and 0x2 & 0x6 is 2, so the listener is set; with flags 0, nothing is
    // touched.
    if ((dirtyFlags & 0x6L) != 0) {
      this.mboundView0.setOnClickListener(itemClick);
    }
  }
  // dirty flag
  public long mDirtyFlags = 0xffffffffffffffffL;
}
