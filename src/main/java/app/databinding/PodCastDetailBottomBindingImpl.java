/*
 * Concrete binding for the podcast detail bottom layout that records which click listeners changed
 * in a dirtyFlags bit set. It applies those listeners to their views when executeBindings runs.
 * The constructor maps the inflated tree into an 11-slot array, passes the slots to the abstract
 * parent, clears the tags of the root and the three click targets, and marks everything dirty.
 * Listener setters set one bit, notify the property id and request a rebind. executeBindings
 * snapshots and clears the flags under the lock, then sets only the listeners whose own bit or the
 * invalidate-all bit is present.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class PodCastDetailBottomBindingImpl extends PodCastDetailBottomBinding  {

    /**
     * Maps view ids to array slots 4 to 10. Slots 0 to 3 hold the root and the three click
     * targets, whose tags the constructor clears.
     */
    public static final SparseIntArray viewIndexMap;
    static {
        viewIndexMap = new SparseIntArray();
        viewIndexMap.put(2131363035, 4);
        viewIndexMap.put(2131363034, 5);
        viewIndexMap.put(2131363023, 6);
        viewIndexMap.put(2131363025, 7);
        viewIndexMap.put(2131363024, 8);
        viewIndexMap.put(2131363027, 9);
        viewIndexMap.put(2131363022, 10);
    }

    /**
     * Bits: 0x1 emoji listener, 0x4 icon listener, 0x8 send listener, 0x10 everything. It starts
     * as all bits set until the constructor's invalidateAll sets it to 0x10.
     */
    public long dirtyFlags = -1L;

    public PodCastDetailBottomBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Eleven slots cover indices 0 through 10, the highest index used in the constructor.
        this(bindingComponent, root, ViewDataBinding.mapBindings(root, 11, null, viewIndexMap));
    }

    private PodCastDetailBottomBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
                , (android.widget.FrameLayout) bindings[10]
                , (android.widget.FrameLayout) bindings[6]
                , (android.widget.EditText) bindings[8]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[7]
                , (android.widget.CheckedTextView) bindings[3]
                , (android.widget.TextView) bindings[9]
                , (android.widget.ImageView) bindings[1]
                , (android.widget.ImageView) bindings[2]
                , (android.widget.LinearLayout) bindings[5]
                , (androidx.recyclerview.widget.RecyclerView) bindings[4]
                );
        ((androidx.constraintlayout.widget.ConstraintLayout) bindings[0]).setTag(null);
        // Clears the tag that mapBindings used to locate this view.
        this.podcastDetailBottomInputEmoji.setTag(null);
        this.podcastDetailBottomInputIcon.setTag(null);
        this.podcastDetailBottomInputSend.setTag(null);
        // Stores this binding on the root so a later bind of the same root can find it.
        setRootTag(root);
        // Sets the invalidate-all bit so the first executeBindings applies all three listeners.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reads under the same lock the setters use, so a bit set on another thread is seen.
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(@NonNull int variableId,@Nullable  Object variable) {
        boolean variableSet = true;
        if (29 == variableId) {

            setInputEmojiClick((android.view.View.OnClickListener) variable);
        }
        else if (28 == variableId) {

            setInfo((com.selrelix.zenneto.models.podcast.PodCastItemModel) variable);
        }
        else if (30 == variableId) {

            setInputIconClick((android.view.View.OnClickListener) variable);
        }
        else if (31 == variableId) {

            setInputSendClick((android.view.View.OnClickListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setInfo(@Nullable com.selrelix.zenneto.models.podcast.PodCastItemModel Info) {
        // Only stores the model: there is no dirty bit, notification or rebind request, so a new
        // model alone changes no view.
        this.mInfo = Info;
    }
    @Override
    public void setInputEmojiClick(@Nullable View.OnClickListener InputEmojiClick) {
        this.mInputEmojiClick = InputEmojiClick;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        // Notifies callbacks registered for property id 29 before the rebind is requested.
        notifyPropertyChanged(29);
        requestRebind();
    }
    @Override
    public void setInputIconClick(@Nullable View.OnClickListener InputIconClick) {
        this.mInputIconClick = InputIconClick;
        synchronized(this) {
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(30);
        requestRebind();
    }
    @Override
    public void setInputSendClick(@Nullable View.OnClickListener InputSendClick) {
        this.mInputSendClick = InputSendClick;
        synchronized(this) {
            dirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(31);
        requestRebind();
    }

    @Override
    public final void executeBindings() {
        // Takes a local copy and zeroes the field under the lock, so views are updated outside the
        // lock while a concurrent setter can already mark new changes.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // each listener is rebound when its own flag or the invalidate-all flag (0x10) is set
        long PodCastDetailBottomInputEmojiClick = dirtyFlags & 0x11L;

        android.view.View.OnClickListener inputEmojiClick = this.mInputEmojiClick;
        // For example, with 0x10 from invalidateAll, 0x10 & 0x14 is nonzero and the icon listener
        // is reapplied. With only 0x1 after setInputEmojiClick, 0x1 & 0x14 is 0 and the icon is
        // skipped.
        long PodCastDetailBottomInputIconClick = dirtyFlags & 0x14L;

        android.view.View.OnClickListener inputIconClick = this.mInputIconClick;
        long PodCastDetailBottomInputSendClick = dirtyFlags & 0x18L;

        android.view.View.OnClickListener inputSendClick = this.mInputSendClick;


        if (PodCastDetailBottomInputEmojiClick != 0) {

            this.podcastDetailBottomInputEmoji.setOnClickListener(inputEmojiClick);
        }
        if (PodCastDetailBottomInputIconClick != 0) {

            this.podcastDetailBottomInputIcon.setOnClickListener(inputIconClick);
        }
        if (PodCastDetailBottomInputSendClick != 0) {

            this.podcastDetailBottomInputSend.setOnClickListener(inputSendClick);
        }
    }
}
