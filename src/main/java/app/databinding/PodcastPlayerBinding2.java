/*
 * Wires fourteen click listeners to the views of a podcast player layout. Each setter stores its
 * listener, sets its own dirty bit, notifies observers and requests a rebind. executeBindings
 * later snapshots and clears the bits, then calls setOnClickListener only on views whose bit, or
 * the refresh bit 0x20000, is set. setVariable routes untyped variables to these setters by
 * numeric id. Three setters, for the root click, the episode and the duration, only store their
 * value and trigger no rebind.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import com.selrelix.zenneto.models.podcast.PodCastEpisodeItemModel;
import com.selrelix.zenneto.ui.common.view.MediaSeekBar;
import com.selrelix.zenneto.ui.font.PretendardTextView;
import com.google.android.exoplayer2.ui.PlayerView;

/**
 * The view fields and m-variables used below are inherited from PodcastPlayerBinding, not declared
 * in this class.
 */
public class PodcastPlayerBinding2 extends app.databinding.PodcastPlayerBinding {

    public static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // Indexes 20 to 39 of the bindings array are filled by looking up these view ids; indexes
        // 0 to 19 are not in this table.
        sViewsWithIds.put(2131362757, 20);
        sViewsWithIds.put(2131363061, 21);
        sViewsWithIds.put(2131363063, 22);
        sViewsWithIds.put(2131363062, 23);
        sViewsWithIds.put(2131363090, 24);
        sViewsWithIds.put(2131363093, 25);
        sViewsWithIds.put(2131363098, 26);
        sViewsWithIds.put(2131363099, 27);
        sViewsWithIds.put(2131363065, 28);
        sViewsWithIds.put(2131363066, 29);
        sViewsWithIds.put(2131363085, 30);
        sViewsWithIds.put(2131363084, 31);
        sViewsWithIds.put(2131363086, 32);
        sViewsWithIds.put(2131363087, 33);
        sViewsWithIds.put(2131363072, 34);
        sViewsWithIds.put(2131363074, 35);
        sViewsWithIds.put(2131363073, 36);
        sViewsWithIds.put(2131363075, 37);
        sViewsWithIds.put(2131363070, 38);
        sViewsWithIds.put(2131363071, 39);
    }

    public PodcastPlayerBinding2(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The size 40 must stay one more than the highest slot used, 39, or the constructor's
        // casts would index past the end of the array.
        this(bindingComponent, root, mapBindings(root, 40, null, sViewsWithIds));
    }
    private PodcastPlayerBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast assumes the view in that slot has the named type; a layout change that puts a
        // different view there fails here with ClassCastException.
        super(bindingComponent, root
            // included layout at index 20, bound only when present
            , bindings[20] != null ? app.databinding.LoadingContainerBinding.bind((View) bindings[20]) : null
            , (FrameLayout) bindings[21]
            , (ImageView) bindings[23]
            , (PlayerView) bindings[22]
            , (ImageView) bindings[16]
            , (LinearLayout) bindings[28]
            , (ConstraintLayout) bindings[29]
            , (ImageView) bindings[13]
            , (PretendardTextView) bindings[14]
            , (ImageView) bindings[18]
            , (CardView) bindings[38]
            , (ImageView) bindings[39]
            , (ConstraintLayout) bindings[34]
            , (TextView) bindings[36]
            , (FrameLayout) bindings[35]
            , (TextView) bindings[37]
            , (ImageView) bindings[9]
            , (PretendardTextView) bindings[10]
            , (ConstraintLayout) bindings[0]
            , (ImageView) bindings[19]
            , (ImageView) bindings[17]
            , (ImageView) bindings[15]
            , (ImageView) bindings[7]
            , (PretendardTextView) bindings[8]
            , (MediaSeekBar) bindings[31]
            , (ConstraintLayout) bindings[30]
            , (TextView) bindings[32]
            , (TextView) bindings[33]
            , (ImageView) bindings[11]
            , (PretendardTextView) bindings[12]
            , (ConstraintLayout) bindings[24]
            , (ImageView) bindings[1]
            , (ImageView) bindings[2]
            , (ProgressBar) bindings[25]
            , (PretendardTextView) bindings[3]
            , (ImageView) bindings[4]
            , (PretendardTextView) bindings[5]
            , (ConstraintLayout) bindings[6]
            , (ImageView) bindings[26]
            , (TextView) bindings[27]
            );
        // Twenty view tags are cleared here, plus the root tag below. Nineteen of these views
        // receive a listener in executeBindings; podcastPlayerMotionLayout is cleared but gets
        // none in this class.
        this.podcastPlayerBackward.setTag(null);
        this.podcastPlayerEpisodeList.setTag(null);
        this.podcastPlayerEpisodeListLabel.setTag(null);
        this.podcastPlayerForward.setTag(null);
        this.podcastPlayerLoop.setTag(null);
        this.podcastPlayerLoopLabel.setTag(null);
        this.podcastPlayerMotionLayout.setTag(null);
        this.podcastPlayerNext.setTag(null);
        this.podcastPlayerPlaying.setTag(null);
        this.podcastPlayerPrev.setTag(null);
        this.podcastPlayerRecentList.setTag(null);
        this.podcastPlayerRecentListLabel.setTag(null);
        this.podcastPlayerTimer.setTag(null);
        this.podcastPlayerTimerLabel.setTag(null);
        this.podcastPlayerTopCollapse.setTag(null);
        this.podcastPlayerTopDownload.setTag(null);
        this.podcastPlayerTopDownloadText.setTag(null);
        this.podcastPlayerTopShare.setTag(null);
        this.podcastPlayerTopShareText.setTag(null);
        this.podcastPlayerTopSubscription.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 17 (0x20000) belongs to no variable. Every mask in executeBindings includes
                // it, so this one bit reapplies all fourteen listeners on the next pass, including
                // null ones for setters that were never called. It also replaces the all-ones
                // field initializer during construction.
                mDirtyFlags = 0x20000L;
        }
        // requestRebind schedules executeBindings rather than running it at once, so several
        // setter calls in a row are applied in a single pass.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero bit, whether a variable bit or the refresh bit, means executeBindings
            // still has work to do.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Each id matches the one its setter passes to notifyPropertyChanged. An unknown id leaves
        // variableSet false, so the caller can tell the variable was not accepted, and a value of
        // the wrong type fails its cast with ClassCastException.
        boolean variableSet = true;
        if (20 == variableId) {
            setDownloadClick((android.view.View.OnClickListener) variable);
        }
        else if (51 == variableId) {
            setPreviousEpisodeClick((android.view.View.OnClickListener) variable);
        }
        else if (44 == variableId) {
            setNextEpisodeClick((android.view.View.OnClickListener) variable);
        }
        else if (71 == variableId) {
            setTimerClick((android.view.View.OnClickListener) variable);
        }
        else if (59 == variableId) {
            // rootClick, and further below episode and duration, are accepted here and stored, but
            // their setters set no dirty bit, so storing them never changes a view.
            setRootClick((android.view.View.OnClickListener) variable);
        }
        else if (46 == variableId) {
            setPlayingClick((android.view.View.OnClickListener) variable);
        }
        else if (22 == variableId) {
            setEpisode((PodCastEpisodeItemModel) variable);
        }
        else if (63 == variableId) {
            setShareTextClick((android.view.View.OnClickListener) variable);
        }
        else if (38 == variableId) {
            setLoopClick((android.view.View.OnClickListener) variable);
        }
        else if (26 == variableId) {
            setForwardClick((android.view.View.OnClickListener) variable);
        }
        else if (69 == variableId) {
            setSubscriptionClick((android.view.View.OnClickListener) variable);
        }
        else if (23 == variableId) {
            setEpisodeListClick((android.view.View.OnClickListener) variable);
        }
        else if (62 == variableId) {
            setShareClick((android.view.View.OnClickListener) variable);
        }
        else if (21 == variableId) {
            setDuration((java.lang.Long) variable);
        }
        else if (56 == variableId) {
            setRecentListClick((android.view.View.OnClickListener) variable);
        }
        else if (8 == variableId) {
            setBackwardClick((android.view.View.OnClickListener) variable);
        }
        else if (13 == variableId) {
            setCollapseClick((android.view.View.OnClickListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setDownloadClick(@Nullable android.view.View.OnClickListener DownloadClick) {
        this.mDownloadClick = DownloadClick;
        synchronized(this) {
            // The bit is set under the same lock that executeBindings uses to read and clear the
            // flags, so a change made during a pass is carried into the next pass rather than
            // dropped.
            mDirtyFlags |= 0x1L;
        }
        // Observers are told about the change before a rebind is scheduled; 20 is the same id that
        // setVariable routes to this setter.
        notifyPropertyChanged(20);
        super.requestRebind();
    }
    @Override
    public void setPreviousEpisodeClick(@Nullable android.view.View.OnClickListener PreviousEpisodeClick) {
        this.mPreviousEpisodeClick = PreviousEpisodeClick;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(51);
        super.requestRebind();
    }
    @Override
    public void setNextEpisodeClick(@Nullable android.view.View.OnClickListener NextEpisodeClick) {
        this.mNextEpisodeClick = NextEpisodeClick;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(44);
        super.requestRebind();
    }
    @Override
    public void setTimerClick(@Nullable android.view.View.OnClickListener TimerClick) {
        this.mTimerClick = TimerClick;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(71);
        super.requestRebind();
    }
    @Override
    public void setRootClick(@Nullable android.view.View.OnClickListener RootClick) {
        // Only stored: no bit is set and no rebind is requested, and executeBindings never reads
        // mRootClick, so this class attaches this listener to no view.
        this.mRootClick = RootClick;
    }
    @Override
    public void setPlayingClick(@Nullable android.view.View.OnClickListener PlayingClick) {
        this.mPlayingClick = PlayingClick;
        synchronized(this) {
            // Bit 5 follows timerClick's bit 3; bits 4, 6 and 13 are set by no setter here, so no
            // view depends on them.
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(46);
        super.requestRebind();
    }
    @Override
    public void setEpisode(@Nullable PodCastEpisodeItemModel Episode) {
        // Stored only, like setRootClick; executeBindings does not read mEpisode.
        this.mEpisode = Episode;
    }
    @Override
    public void setShareTextClick(@Nullable android.view.View.OnClickListener ShareTextClick) {
        // Bit 7 drives only podcastPlayerTopShareText; the share icon beside it has its own
        // listener and bit 12, through setShareClick.
        this.mShareTextClick = ShareTextClick;
        synchronized(this) {
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(63);
        super.requestRebind();
    }
    @Override
    public void setLoopClick(@Nullable android.view.View.OnClickListener LoopClick) {
        this.mLoopClick = LoopClick;
        synchronized(this) {
            mDirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(38);
        super.requestRebind();
    }
    @Override
    public void setForwardClick(@Nullable android.view.View.OnClickListener ForwardClick) {
        this.mForwardClick = ForwardClick;
        synchronized(this) {
            mDirtyFlags |= 0x200L;
        }
        notifyPropertyChanged(26);
        super.requestRebind();
    }
    @Override
    public void setSubscriptionClick(@Nullable android.view.View.OnClickListener SubscriptionClick) {
        this.mSubscriptionClick = SubscriptionClick;
        synchronized(this) {
            mDirtyFlags |= 0x400L;
        }
        notifyPropertyChanged(69);
        super.requestRebind();
    }
    @Override
    public void setEpisodeListClick(@Nullable android.view.View.OnClickListener EpisodeListClick) {
        this.mEpisodeListClick = EpisodeListClick;
        synchronized(this) {
            mDirtyFlags |= 0x800L;
        }
        notifyPropertyChanged(23);
        super.requestRebind();
    }
    @Override
    public void setShareClick(@Nullable android.view.View.OnClickListener ShareClick) {
        this.mShareClick = ShareClick;
        synchronized(this) {
            mDirtyFlags |= 0x1000L;
        }
        notifyPropertyChanged(62);
        super.requestRebind();
    }
    @Override
    public void setDuration(@Nullable java.lang.Long Duration) {
        // Stored only; mDuration is never read in executeBindings, so a new duration triggers no
        // rebind and changes no view.
        this.mDuration = Duration;
    }
    @Override
    public void setRecentListClick(@Nullable android.view.View.OnClickListener RecentListClick) {
        this.mRecentListClick = RecentListClick;
        synchronized(this) {
            mDirtyFlags |= 0x4000L;
        }
        notifyPropertyChanged(56);
        super.requestRebind();
    }
    @Override
    public void setBackwardClick(@Nullable android.view.View.OnClickListener BackwardClick) {
        this.mBackwardClick = BackwardClick;
        synchronized(this) {
            mDirtyFlags |= 0x8000L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }
    @Override
    public void setCollapseClick(@Nullable android.view.View.OnClickListener CollapseClick) {
        this.mCollapseClick = CollapseClick;
        synchronized(this) {
            mDirtyFlags |= 0x10000L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are copied and zeroed under the lock, so this pass owns exactly the
            // changes made up to now; a setter that runs afterwards sets its bit again and
            // triggers another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Each listener field is read once into a local, so both views of a pair, such as the loop
        // icon and its label, get the same listener even if a setter runs in between.
        android.view.View.OnClickListener downloadClick = mDownloadClick;
        android.view.View.OnClickListener previousEpisodeClick = mPreviousEpisodeClick;
        android.view.View.OnClickListener nextEpisodeClick = mNextEpisodeClick;
        android.view.View.OnClickListener timerClick = mTimerClick;
        android.view.View.OnClickListener playingClick = mPlayingClick;
        android.view.View.OnClickListener shareTextClick = mShareTextClick;
        android.view.View.OnClickListener loopClick = mLoopClick;
        android.view.View.OnClickListener forwardClick = mForwardClick;
        android.view.View.OnClickListener subscriptionClick = mSubscriptionClick;
        android.view.View.OnClickListener episodeListClick = mEpisodeListClick;
        android.view.View.OnClickListener shareClick = mShareClick;
        android.view.View.OnClickListener recentListClick = mRecentListClick;
        android.view.View.OnClickListener backwardClick = mBackwardClick;
        android.view.View.OnClickListener collapseClick = mCollapseClick;

        // Each mask is the variable's bit plus the refresh bit. For example, 0x28000 is 0x8000
        // (backwardClick) or'd with 0x20000, so the backward view is updated after
        // setBackwardClick or invalidateAll and skipped otherwise.
        if ((dirtyFlags & 0x28000L) != 0) {
            this.podcastPlayerBackward.setOnClickListener(backwardClick);
        }
        // Paired views share one listener: the episode-list icon and its label are updated
        // together, as are the loop, recent-list, timer and download pairs below.
        if ((dirtyFlags & 0x20800L) != 0) {
            this.podcastPlayerEpisodeList.setOnClickListener(episodeListClick);
            this.podcastPlayerEpisodeListLabel.setOnClickListener(episodeListClick);
        }
        if ((dirtyFlags & 0x20200L) != 0) {
            this.podcastPlayerForward.setOnClickListener(forwardClick);
        }
        // Example: after only setLoopClick, dirtyFlags is 0x100. 0x100 & 0x20100 is nonzero, so
        // both loop views receive loopClick, while every other mask tests zero and those views
        // keep their current listeners.
        if ((dirtyFlags & 0x20100L) != 0) {
            this.podcastPlayerLoop.setOnClickListener(loopClick);
            this.podcastPlayerLoopLabel.setOnClickListener(loopClick);
        }
        if ((dirtyFlags & 0x20004L) != 0) {
            this.podcastPlayerNext.setOnClickListener(nextEpisodeClick);
        }
        if ((dirtyFlags & 0x20020L) != 0) {
            this.podcastPlayerPlaying.setOnClickListener(playingClick);
        }
        if ((dirtyFlags & 0x20002L) != 0) {
            this.podcastPlayerPrev.setOnClickListener(previousEpisodeClick);
        }
        if ((dirtyFlags & 0x24000L) != 0) {
            this.podcastPlayerRecentList.setOnClickListener(recentListClick);
            this.podcastPlayerRecentListLabel.setOnClickListener(recentListClick);
        }
        if ((dirtyFlags & 0x20008L) != 0) {
            // Both timer views get the same handler, so a null timerClick removes the listener
            // from both at once.
            this.podcastPlayerTimer.setOnClickListener(timerClick);
            this.podcastPlayerTimerLabel.setOnClickListener(timerClick);
        }
        // 0x30000 combines collapseClick's bit 16 (0x10000) with the refresh bit 17.
        if ((dirtyFlags & 0x30000L) != 0) {
            this.podcastPlayerTopCollapse.setOnClickListener(collapseClick);
        }
        if ((dirtyFlags & 0x20001L) != 0) {
            this.podcastPlayerTopDownload.setOnClickListener(downloadClick);
            this.podcastPlayerTopDownloadText.setOnClickListener(downloadClick);
        }
        if ((dirtyFlags & 0x21000L) != 0) {
            this.podcastPlayerTopShare.setOnClickListener(shareClick);
        }
        if ((dirtyFlags & 0x20080L) != 0) {
            this.podcastPlayerTopShareText.setOnClickListener(shareTextClick);
        }
        if ((dirtyFlags & 0x20400L) != 0) {
            this.podcastPlayerTopSubscription.setOnClickListener(subscriptionClick);
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): downloadClick
        flag 1 (0x2L): previousEpisodeClick
        flag 2 (0x4L): nextEpisodeClick
        flag 3 (0x8L): timerClick
        flag 5 (0x20L): playingClick
        flag 7 (0x80L): shareTextClick
        flag 8 (0x100L): loopClick
        flag 9 (0x200L): forwardClick
        flag 10 (0x400L): subscriptionClick
        flag 11 (0x800L): episodeListClick
        flag 12 (0x1000L): shareClick
        flag 14 (0x4000L): recentListClick
        flag 15 (0x8000L): backwardClick
        flag 16 (0x10000L): collapseClick
    flag mapping end*/
}
