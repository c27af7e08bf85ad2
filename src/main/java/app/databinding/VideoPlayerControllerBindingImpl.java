/*
 * Concrete binding for the player controls. It fills a ten-slot view array, hands the views to the
 * parent in its parameter order, and wires four button listeners through dirty flags.
 * setExpandClick, setNextClick, setPlayClick and setPreviousClick each store a listener, set one
 * bit (0x8, 0x10, 0x2 and 0x4 respectively), notify property listeners and request a rebind, while
 * invalidateAll sets 0x20. executeBindings copies and clears the flags, then attaches each
 * listener whose own bit or 0x20 is set.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class VideoPlayerControllerBindingImpl extends VideoPlayerControllerBinding {

    // view id -> index in the mapped bindings array
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(2131363670, 5);
        sViewsWithIds.put(2131363671, 6);
        sViewsWithIds.put(2131363663, 7);
        sViewsWithIds.put(2131363669, 8);
        sViewsWithIds.put(2131363668, 9);
    }

    public VideoPlayerControllerBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Slots 0 to 4 are tagged views, the container and four buttons whose tags are cleared
        // below. Slots 5 to 9 come from the id table.
        this(bindingComponent, root, ViewDataBinding.mapBindings(root, 10, null, sViewsWithIds));
    }
    private VideoPlayerControllerBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 0, the root, becomes videoPlayerContainer. Slots 1 to 4 are the expand, playing,
        // previous and next buttons, in that order.
        super(bindingComponent, root
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[7]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[3]
            , (com.selrelix.zenneto.ui.common.view.MediaSeekBar) bindings[9]
            , (android.widget.TextView) bindings[8]
            , (com.google.android.exoplayer2.ui.PlayerView) bindings[5]
            , (android.widget.ImageView) bindings[6]
            );
        this.videoPlayerContainer.setTag(null);
        this.videoPlayerExpand.setTag(null);
        this.videoPlayerNext.setTag(null);
        this.videoPlayerPlaying.setTag(null);
        this.videoPlayerPrevious.setTag(null);
        setRootTag(root);
        // Overwrites the field's initial -1 with the rebind bit 0x20 and schedules the first pass.
        invalidateAll();
    }

    // bit 1: playClick, bit 2: previousClick, bit 3: expandClick, bit 4: nextClick, bit 5: rebind everything
    public long mDirtyFlags = -1L;
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x20L;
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
        // Copying and clearing under the lock keeps a bit set by a concurrent setter for the
        // following pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.view.View.OnClickListener expandClick = mExpandClick;
        android.view.View.OnClickListener nextClick = mNextClick;
        android.view.View.OnClickListener playClick = mPlayClick;
        android.view.View.OnClickListener previousClick = mPreviousClick;

        // Each mask pairs one listener bit with the rebind bit 0x20; for example, 0x28 is expand
        // 0x8 plus 0x20. After setNextClick alone, dirty is 0x10, so only 0x10 & 0x30 is non-zero
        // and just the next button is re-wired.
        if ((dirtyFlags & 0x28L) != 0) {
            this.videoPlayerExpand.setOnClickListener(expandClick);
        }
        if ((dirtyFlags & 0x30L) != 0) {
            this.videoPlayerNext.setOnClickListener(nextClick);
        }
        // 0x22 is the play bit 0x2 plus 0x20. A null playClick removes the button's click handler.
        if ((dirtyFlags & 0x22L) != 0) {
            this.videoPlayerPlaying.setOnClickListener(playClick);
        }
        if ((dirtyFlags & 0x24L) != 0) {
            this.videoPlayerPrevious.setOnClickListener(previousClick);
        }
    }
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Each id is the one its setter sends to notifyPropertyChanged, for example 24 with
        // setExpandClick. Unlisted ids return false.
        if (12 == variableId) {
            setCloseClick((android.view.View.OnClickListener) variable);
        }
        else if (45 == variableId) {
            setPlayClick((android.view.View.OnClickListener) variable);
        }
        else if (50 == variableId) {
            setPreviousClick((android.view.View.OnClickListener) variable);
        }
        else if (24 == variableId) {
            setExpandClick((android.view.View.OnClickListener) variable);
        }
        else if (43 == variableId) {
            setNextClick((android.view.View.OnClickListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setCloseClick(@Nullable android.view.View.OnClickListener CloseClick) {
        this.mCloseClick = CloseClick;
    }

    @Override
    public void setExpandClick(@Nullable android.view.View.OnClickListener ExpandClick) {
        this.mExpandClick = ExpandClick;
        synchronized(this) {
            // Sets only the expand bit, so the next pass re-wires the expand button and leaves the
            // other three alone unless their bits are also set.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(24);
        requestRebind();
    }

    @Override
    public void setNextClick(@Nullable android.view.View.OnClickListener NextClick) {
        this.mNextClick = NextClick;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(43);
        requestRebind();
    }

    @Override
    public void setPlayClick(@Nullable android.view.View.OnClickListener PlayClick) {
        this.mPlayClick = PlayClick;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(45);
        requestRebind();
    }

    @Override
    public void setPreviousClick(@Nullable android.view.View.OnClickListener PreviousClick) {
        this.mPreviousClick = PreviousClick;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(50);
        requestRebind();
    }
}
