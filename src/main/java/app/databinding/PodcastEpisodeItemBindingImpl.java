/*
 * Fills a podcast episode row from its bound variables. Setters store a value, OR a bit into
 * mDirtyFlags and request a rebind. executeBindings later snapshots and clears those bits, and
 * updates only the views whose bits are set. The episode model drives the title, date, duration
 * and the visibility of the new marker. Three click listeners are attached to the check view, the
 * row container and the download icon. All flag reads and writes happen under a lock on this
 * object.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import androidx.databinding.adapters.TextViewBindingAdapter;

import com.selrelix.zenneto.R;
import com.selrelix.zenneto.models.podcast.PodCastEpisodeItemModel;
import com.selrelix.zenneto.viewmodels.PodcastDetailViewModel;

public class PodcastEpisodeItemBindingImpl extends PodcastEpisodeItemBinding {

  /**
   * These ids map seven views to slots 8 through 14. Slots 1 to 7 hold the views whose tags the
   * constructor clears, and slot 0 is the root layout.
   */
  public static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.item_podcast_detail_list_playing, 8);
    sViewsWithIds.put(R.id.item_podcast_detail_list_playing_eq, 9);
    sViewsWithIds.put(R.id.item_podcast_detail_list_playing_eq_anim, 10);
    sViewsWithIds.put(R.id.item_podcast_detail_list_download_container, 11);
    sViewsWithIds.put(R.id.item_podcast_detail_list_download_progress, 12);
    sViewsWithIds.put(R.id.item_podcast_detail_list_dot, 13);
    sViewsWithIds.put(R.id.item_podcast_detail_list_mask, 14);
  }

  /**
   * -1 sets every bit until invalidateAll in the constructor narrows the value to 0x80.
   */
  public long mDirtyFlags = -1L;

  public PodcastEpisodeItemBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // Fifteen slots cover the root at 0, the tagged views at 1 to 7 and the id-mapped views at 8
    // to 14.
    this(bindingComponent, root, mapBindings(root, 15, null, sViewsWithIds));
  }

  private PodcastEpisodeItemBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Slot order differs from parameter order; for example, the title sits in slot 4 but is the
    // last argument. A cast change must keep each slot matched to its parameter type.
    super(bindingComponent, root,
        (CheckedTextView) bindings[1],
        (ConstraintLayout) bindings[2],
        (TextView) bindings[5],
        (TextView) bindings[13],
        (ImageView) bindings[3],
        (FrameLayout) bindings[11],
        (ProgressBar) bindings[12],
        (TextView) bindings[6],
        (FrameLayout) bindings[14],
        (TextView) bindings[7],
        (ImageView) bindings[8],
        (FrameLayout) bindings[9],
        (ImageView) bindings[10],
        (TextView) bindings[4]);
    // Tags are cleared once mapping is done; setRootTag then stores this binding on the root view.
    this.itemPodcastDetailListCheck.setTag(null);
    this.itemPodcastDetailListContainer.setTag(null);
    this.itemPodcastDetailListDate.setTag(null);
    this.itemPodcastDetailListDownload.setTag(null);
    this.itemPodcastDetailListDuration.setTag(null);
    this.itemPodcastDetailListNew.setTag(null);
    this.itemPodcastDetailListTitle.setTag(null);
    ((ConstraintLayout) bindings[0]).setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // 0x80 is part of every mask tested in executeBindings (0x81, 0x82, 0xa0 and 0xc0), so a
      // full invalidation rebinds every view.
      mDirtyFlags = 0x80L;
    }
    requestRebind();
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
  public boolean setVariable(int variableId, @Nullable Object variable) {
    boolean variableSet = true;
    // Each variable id goes to the setter of the matching variable. An unknown id returns false,
    // and a value of the wrong type throws ClassCastException at the cast.
    if (34 == variableId) {
      setItem((com.selrelix.zenneto.models.podcast.PodCastEpisodeItemModel) variable);
    } else if (20 == variableId) {
      setDownloadClick((android.view.View.OnClickListener) variable);
    } else if (49 == variableId) {
      setPosition((java.lang.Integer) variable);
    } else if (48 == variableId) {
      setPodcastViewModel((com.selrelix.zenneto.viewmodels.PodcastDetailViewModel) variable);
    } else if (45 == variableId) {
      setPlayClick((android.view.View.OnClickListener) variable);
    } else if (35 == variableId) {
      setItemClick((android.view.View.OnClickListener) variable);
    } else if (10 == variableId) {
      setCheckClick((android.view.View.OnClickListener) variable);
    } else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setItem(@Nullable PodCastEpisodeItemModel Item) {
    this.mItem = Item;
    synchronized (this) {
      // Bit 0x1 is tested through mask 0x81 to refresh the title, date, duration and new marker.
      // The 34 passed below is the same id that setVariable routes to setItem.
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(34);
    super.requestRebind();
  }

  @Override
  public void setDownloadClick(@Nullable View.OnClickListener DownloadClick) {
    this.mDownloadClick = DownloadClick;
    synchronized (this) {
      // Bit 0x2 is tested through mask 0x82 to reattach the download listener.
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(20);
    super.requestRebind();
  }

  @Override
  public void setItemClick(@Nullable View.OnClickListener ItemClick) {
    this.mItemClick = ItemClick;
    synchronized (this) {
      // Bit 0x20 is tested through mask 0xa0 to reattach the container's listener.
      mDirtyFlags |= 0x20L;
    }
    notifyPropertyChanged(35);
    super.requestRebind();
  }

  @Override
  public void setCheckClick(@Nullable View.OnClickListener CheckClick) {
    this.mCheckClick = CheckClick;
    synchronized (this) {
      // Bit 0x40 is tested through mask 0xc0 to reattach the check view's listener.
      mDirtyFlags |= 0x40L;
    }
    notifyPropertyChanged(10);
    super.requestRebind();
  }

  @Override
  public void setPlayClick(@Nullable View.OnClickListener PlayClick) {
    this.mPlayClick = PlayClick;
  }

  @Override
  public void setPodcastViewModel(@Nullable PodcastDetailViewModel PodcastViewModel) {
    this.mPodcastViewModel = PodcastViewModel;
  }

  @Override
  public void setPosition(@Nullable Integer Position) {
    this.mPosition = Position;
  }

  @Override
  public final void executeBindings() {
    long dirtyFlags = 0;
    synchronized (this) {
      // Copying and zeroing happen in one synchronized block. A setter that runs during this pass
      // sets a fresh bit and is applied on a later pass instead of being wiped.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    java.lang.String itemTitle = null;
    java.lang.String itemRegDate = null;
    boolean itemNewUp = false;
    long itemDuration = 0;
    // Reading the fields into locals once means every view in this pass sees the same values.
    com.selrelix.zenneto.models.podcast.PodCastEpisodeItemModel item = mItem;
    android.view.View.OnClickListener downloadClick = mDownloadClick;
    android.view.View.OnClickListener itemClick = mItemClick;
    android.view.View.OnClickListener checkClick = mCheckClick;
    int itemNewUpViewVISIBLEViewGONE = 0;

    if ((dirtyFlags & 0x81L) != 0) {
      // With a null item the defaults stay: null title and date, duration 0 and newUp false, so
      // the new marker ends up GONE.
      if (item != null) {
        // read item.title
        itemTitle = item.getTitle();
        // read item.newUp
        itemNewUp = item.getNewUp();
        // read item.regDate
        itemRegDate = item.getRegDate();
        // read item.duration
        itemDuration = item.getDuration();
      }
      if ((dirtyFlags & 0x81L) != 0) {
        if (itemNewUp) {
          dirtyFlags |= 0x200L;
        } else {
          dirtyFlags |= 0x100L;
        }
      }

      // read item.newUp ? View.VISIBLE : View.GONE
      itemNewUpViewVISIBLEViewGONE = ((itemNewUp) ? (android.view.View.VISIBLE)
          : (android.view.View.GONE));
    }
    // The mask is bit 0x40 or the full bit 0x80. A null listener clears any listener set before.
    if ((dirtyFlags & 0xc0L) != 0) {
      this.itemPodcastDetailListCheck.setOnClickListener(checkClick);
    }
    if ((dirtyFlags & 0xa0L) != 0) {
      this.itemPodcastDetailListContainer.setOnClickListener(itemClick);
    }
    if ((dirtyFlags & 0x82L) != 0) {
      this.itemPodcastDetailListDownload.setOnClickListener(downloadClick);
    }
    // Date and duration go through helper functions, and the title through TextViewBindingAdapter,
    // which skips setText when the text is unchanged.
    if ((dirtyFlags & 0x81L) != 0) {
      app.podcast2.ViewBindingsKt.setEpisodeRegDate01(this.itemPodcastDetailListDate, itemRegDate);
      app.podcast2.ViewBindingsKt.setEpisodeDuration01(this.itemPodcastDetailListDuration, itemDuration);
      // For example, newUp true gives VISIBLE, and false gives GONE so the marker takes no space.
      this.itemPodcastDetailListNew.setVisibility(itemNewUpViewVISIBLEViewGONE);
      TextViewBindingAdapter.setText(this.itemPodcastDetailListTitle,
          itemTitle);
    }
  }
}
