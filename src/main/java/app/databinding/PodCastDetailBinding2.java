/*
 * Binds a screen's views to nine variables: one item model and eight click listeners. The
 * constructor maps fifty-two views into slots and passes every slot but the root to the parent
 * type. Each setter stores its value, records its own bit in mDirtyFlags and requests a rebind;
 * executeBindings later snapshots and clears those bits and updates only the views whose bits are
 * set. The model's title, DJ, description, rank and two counts fill seven views and decide whether
 * podcastDetailAppbarTitleSubDot1 is shown, and each listener goes to one view. invalidateAll sets
 * a separate bit that every view-writing check includes, forcing a full pass.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;


import com.selrelix.zenneto.models.podcast.PodCastItemModel;
import com.selrelix.zenneto.ui.common.view.ForcedCanDragBehaviorAppBarLayout;
import com.selrelix.zenneto.ui.common.view.PodCastBlurView;
import com.selrelix.zenneto.ui.podcast.PodCastCollapsibleToolbar;
import com.google.android.material.tabs.TabLayout;

import kr.co.raltalin.library.heart.HeartsLayout;

/**
 * Writes the listeners, the info model and the view references declared in PodCastDetailBinding;
 * this class adds the dirty-flag handling and the view updates.
 */
public class PodCastDetailBinding2 extends PodCastDetailBinding {

    /**
     * Has entries for slots 17 through 51 only; the root and slots 1 to 16 are not keyed here.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * Bits 0x1 to 0x100 mark the nine variables in the order their setters appear below, and 0x200
     * is the full-invalidate bit. The constructor's invalidateAll replaces the initial -1 with
     * 0x200.
     */
    public long mDirtyFlags = -1L;

    public PodCastDetailBinding2(DataBindingComponent bindingComponent, View view) {
        // Fifty-two slots and no included layouts.
        this(bindingComponent, view, ViewDataBinding.mapBindings(view, 52, null, sViewsWithIds));
    }

    /**
     * Arguments follow the parent constructor's order, not slot order; each cast throws
     * ClassCastException if the view in that slot has another type.
     */
    private PodCastDetailBinding2(DataBindingComponent bindingComponent, View view, Object[] os) {
        super(bindingComponent, view, ((FrameLayout) os[50]), ((FrameLayout) os[51]), ((ForcedCanDragBehaviorAppBarLayout) os[24]),
                ((PodCastCollapsibleToolbar) os[25]), ((ConstraintLayout) os[30]), ((FrameLayout) os[27]), ((ConstraintLayout) os[26]),
                ((ConstraintLayout) os[10]), ((HeartsLayout) os[37]), ((ImageView) os[35]), ((TextView) os[36]), ((TextView) os[1]),
                ((ConstraintLayout) os[9]), ((ImageView) os[33]), ((TextView) os[34]), ((ConstraintLayout) os[32]), ((TextView) os[8]),
                ((TextView) os[7]), ((TabLayout) os[29]), ((FrameLayout) os[28]), ((TextView) os[2]), ((TextView) os[3]), ((TextView) os[4]),
                ((TextView) os[31]), ((TextView) os[6]), ((TextView) os[5]), ((FrameLayout) os[49]), ((FrameLayout) os[42]),
                ((EditText) os[47]), ((ConstraintLayout) os[43]), ((CheckedTextView) os[16]), ((TextView) os[48]), ((CardView) os[14]),
                ((ImageView) os[44]), ((ImageView) os[46]), ((ImageView) os[45]), ((ImageView) os[15]), ((LinearLayout) os[41]),
                ((ConstraintLayout) os[17]), ((ViewPager2) os[38]), ((FrameLayout) os[21]), ((ImageView) os[11]), ((FrameLayout) os[22]),
                ((Guideline) os[23]), ((Guideline) os[40]), ((ImageView) os[20]), ((ImageView) os[18]), ((PodCastBlurView) os[19]),
                ((TextView) os[12]), ((ImageView) os[13]), ((ConstraintLayout) os[39]));
        ((ConstraintLayout) os[0]).setTag(null);
        // The root and each of the sixteen views that executeBindings writes to get a null tag
        // once the slots are filled.
        this.podcastDetailAppbarLike.setTag(null);
        this.podcastDetailAppbarRanking.setTag(null);
        this.podcastDetailAppbarSubscription.setTag(null);
        this.podcastDetailAppbarSynopsysMore.setTag(null);
        this.podcastDetailAppbarSynopsysTitle.setTag(null);
        this.podcastDetailAppbarTitle.setTag(null);
        this.podcastDetailAppbarTitleSubDj.setTag(null);
        this.podcastDetailAppbarTitleSubDot1.setTag(null);
        this.podcastDetailAppbarTitleSubSubscriptionCount.setTag(null);
        this.podcastDetailAppbarTitleSubViewCount.setTag(null);
        this.podcastDetailBottomInputEmoji.setTag(null);
        this.podcastDetailBottomInputProfile.setTag(null);
        this.podcastDetailBottomInputSend.setTag(null);
        this.podcastDetailTopBack.setTag(null);
        this.podcastDetailTopProgram.setTag(null);
        this.podcastDetailTopShare.setTag(null);
        setRootTag(view);
        // Sets 0x200 so the first executeBindings writes every bound view even before any setter
        // has run.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, which drops any pending variable bits. Nothing is lost,
            // because 0x200 alone matches every view-writing mask in executeBindings.
            mDirtyFlags = 0x200L;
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
    public boolean setVariable(int variableId, Object variable) {
        // Routes a numeric variable ID to its setter: 28 goes to setInfo and the rest go to
        // listener setters. A value of the wrong type throws ClassCastException, null passes the
        // cast, and an unknown ID returns false without changing anything.
        boolean variableSet = true;
        if (70 == variableId) {
            setSynopsysMoreClick((View.OnClickListener) variable);
        }
        else if (29 == variableId) {
            setInputEmojiClick((View.OnClickListener) variable);
        }
        else if (31 == variableId) {
            setInputSendClick((View.OnClickListener) variable);
        }
        else if (28 == variableId) {
            setInfo((PodCastItemModel) variable);
        }
        else if (30 == variableId) {
            setInputIconClick((View.OnClickListener) variable);
        }
        else if (69 == variableId) {
            setSubscriptionClick((View.OnClickListener) variable);
        }
        else if (5 == variableId) {
            setBackClick((View.OnClickListener) variable);
        }
        else if (62 == variableId) {
            setShareClick((View.OnClickListener) variable);
        }
        else if (37 == variableId) {
            setLikeClick((View.OnClickListener) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setSynopsysMoreClick(View.OnClickListener synopsysMoreClick) {
        // Every setter follows this order: store the field, set its own bit under the lock, notify
        // observers of the same ID that setVariable maps to it, then schedule a rebind. No view
        // changes until executeBindings runs.
        this.synopsysMoreClick = synopsysMoreClick;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(70);
        requestRebind();
    }
    @Override
    public void setInputEmojiClick(View.OnClickListener inputEmojiClick) {
        this.inputEmojiClick = inputEmojiClick;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(29);
        requestRebind();
    }
    @Override
    public void setInputSendClick(View.OnClickListener inputSendClick) {
        this.inputSendClick = inputSendClick;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(31);
        requestRebind();
    }
    @Override
    public void setInfo(PodCastItemModel info) {
        // 0x8 is the only variable bit in the 0x208 mask, so a new model refreshes all texts, both
        // counts and the dot, but no listener.
        this.info = info;
        synchronized (this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(28);
        requestRebind();
    }
    @Override
    public void setInputIconClick(View.OnClickListener inputIconClick) {
        this.inputIconClick = inputIconClick;
        synchronized (this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(30);
        requestRebind();
    }
    @Override
    public void setSubscriptionClick(View.OnClickListener subscriptionClick) {
        this.subscriptionClick = subscriptionClick;
        synchronized (this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(69);
        requestRebind();
    }
    @Override
    public void setBackClick(View.OnClickListener backClick) {
        this.backClick = backClick;
        synchronized (this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(5);
        requestRebind();
    }
    @Override
    public void setShareClick(View.OnClickListener shareClick) {
        this.shareClick = shareClick;
        synchronized (this) {
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(62);
        requestRebind();
    }
    @Override
    public void setLikeClick(View.OnClickListener likeClick) {
        this.likeClick = likeClick;
        synchronized (this) {
            mDirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(37);
        requestRebind();
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Snapshot and clear under one lock, so a setter that runs during this pass sets its
            // bit again and is picked up by the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Reads each variable once, so the pass works from one value per field even if a setter
        // runs meanwhile.
        View.OnClickListener synopsysMoreClick = this.synopsysMoreClick;
        View.OnClickListener inputEmojiClick = this.inputEmojiClick;
        View.OnClickListener inputSendClick = this.inputSendClick;
        PodCastItemModel info = this.info;
        View.OnClickListener inputIconClick = this.inputIconClick;
        View.OnClickListener subscriptionClick = this.subscriptionClick;
        View.OnClickListener backClick = this.backClick;
        View.OnClickListener shareClick = this.shareClick;
        View.OnClickListener likeClick = this.likeClick;
        // Defaults used when info is null: every text becomes null, both counts 0, and the null dj
        // hides the dot.
        long infoSubscribeCnt = 0;
        long infoViewCnt = 0;
        String infoDj = null;
        String infoProgramTitle = null;
        String infoDescription = null;
        String infoRank = null;
        boolean djIsNull = false;
        boolean djIsEmpty = false;
        int dotVisibility = View.VISIBLE;

        // 0x208 is set when info changed or the whole binding was invalidated.
        if ((dirtyFlags & 0x208L) != 0) {
            if (info != null) {
                // read info.programTitle
                infoProgramTitle = info.getProgramTitle();
                // read info.dj
                infoDj = info.getDj();
                // read info.description
                infoDescription = info.getDescription();
                // read info.subscribe_cnt
                infoSubscribeCnt = info.getSubscribe_cnt();
                // read info.view_cnt
                infoViewCnt = info.getView_cnt();
                // read info.rank
                infoRank = info.getRank();
            }

            // 0x800 or 0x400 is added to the local copy only, recording whether dj was null; the
            // 0x400 case enables the empty-string test below.
            djIsNull = infoDj == null;
            if ((dirtyFlags & 0x208L) != 0) {
                if (djIsNull) {
                    dirtyFlags |= 0x800L;
                }
                else {
                    dirtyFlags |= 0x400L;
                }
            }
        }

        // Runs when the non-null branch above added 0x400; for a null dj, djIsNull already decides
        // the result.
        if ((dirtyFlags & 0x400L) != 0) {
            // read info.dj is empty
            djIsEmpty = "".equals(infoDj);
        }

        if ((dirtyFlags & 0x208L) != 0) {
            // the dot before the DJ name is hidden when there is no DJ
            boolean hideDot = djIsNull || djIsEmpty;
            if ((dirtyFlags & 0x208L) != 0) {
                if (hideDot) {
                    dirtyFlags |= 0x2000L;
                }
                else {
                    dirtyFlags |= 0x1000L;
                }
            }
            // Example: dj null sets djIsNull and dj "" sets djIsEmpty, and either one makes the
            // dot GONE. A dj of a single space is not empty, so the dot stays VISIBLE.
            if (hideDot) {
                dotVisibility = View.GONE;
            }
        }

        // 0x300 is likeClick's bit plus 0x200. If setLikeClick is the only setter called since the
        // last pass, dirtyFlags is 0x100 and this is the only block that runs.
        if ((dirtyFlags & 0x300L) != 0) {
            this.podcastDetailAppbarLike.setOnClickListener(likeClick);
        }
        if ((dirtyFlags & 0x208L) != 0) {
            // The data binding setText adapter leaves a view alone when the new text equals what
            // it already shows, so repeated passes with the same model do not reset the text.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.podcastDetailAppbarRanking, infoRank);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.podcastDetailAppbarSynopsysTitle, infoDescription);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.podcastDetailAppbarTitle, infoProgramTitle);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.podcastDetailAppbarTitleSubDj, infoDj);
            // Visibility is set on every info pass, so a dot hidden by an earlier model becomes
            // visible again for a model with a non-empty dj.
            this.podcastDetailAppbarTitleSubDot1.setVisibility(dotVisibility);
            // The raw counts go to the app.podcast2 helpers as longs; with a null info both are 0.
            app.podcast2.ViewBindingsKt.shortSubscribersNumbers(this.podcastDetailAppbarTitleSubSubscriptionCount, infoSubscribeCnt);
            app.podcast2.ViewBindingsKt.shortViewCountNumbers(this.podcastDetailAppbarTitleSubViewCount, infoViewCnt);
            // The program title fills both podcastDetailAppbarTitle and this view.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.podcastDetailTopProgram, infoProgramTitle);
        }
        // Each listener block tests its variable bit plus 0x200; a null listener is passed
        // straight to setOnClickListener, which clears the view's listener.
        if ((dirtyFlags & 0x220L) != 0) {
            this.podcastDetailAppbarSubscription.setOnClickListener(subscriptionClick);
        }
        if ((dirtyFlags & 0x201L) != 0) {
            this.podcastDetailAppbarSynopsysMore.setOnClickListener(synopsysMoreClick);
        }
        if ((dirtyFlags & 0x202L) != 0) {
            this.podcastDetailBottomInputEmoji.setOnClickListener(inputEmojiClick);
        }
        if ((dirtyFlags & 0x210L) != 0) {
            this.podcastDetailBottomInputProfile.setOnClickListener(inputIconClick);
        }
        if ((dirtyFlags & 0x204L) != 0) {
            this.podcastDetailBottomInputSend.setOnClickListener(inputSendClick);
        }
        if ((dirtyFlags & 0x240L) != 0) {
            this.podcastDetailTopBack.setOnClickListener(backClick);
        }
        if ((dirtyFlags & 0x280L) != 0) {
            this.podcastDetailTopShare.setOnClickListener(shareClick);
        }
    }

    static {
        // Keys are view IDs and values are slots. Each slot must match the cast applied to it in
        // the private constructor, so a change here needs a matching change there.
        sViewsWithIds.put(2131363036, 17);
        sViewsWithIds.put(2131363044, 18);
        sViewsWithIds.put(2131363045, 19);
        sViewsWithIds.put(2131363043, 20);
        sViewsWithIds.put(2131363038, 21);
        sViewsWithIds.put(2131363040, 22);
        sViewsWithIds.put(2131363041, 23);
        sViewsWithIds.put(2131362998, 24);
        sViewsWithIds.put(2131362999, 25);
        sViewsWithIds.put(2131363002, 26);
        sViewsWithIds.put(2131363001, 27);
        sViewsWithIds.put(2131363015, 28);
        sViewsWithIds.put(2131363014, 29);
        sViewsWithIds.put(2131363000, 30);
        sViewsWithIds.put(2131363019, 31);
        sViewsWithIds.put(2131363011, 32);
        sViewsWithIds.put(2131363009, 33);
        sViewsWithIds.put(2131363010, 34);
        sViewsWithIds.put(2131363005, 35);
        sViewsWithIds.put(2131363006, 36);
        sViewsWithIds.put(2131363004, 37);
        sViewsWithIds.put(2131363037, 38);
        sViewsWithIds.put(2131363048, 39);
        sViewsWithIds.put(2131363042, 40);
        sViewsWithIds.put(2131363034, 41);
        sViewsWithIds.put(2131363023, 42);
        sViewsWithIds.put(2131363025, 43);
        sViewsWithIds.put(2131363030, 44);
        sViewsWithIds.put(2131363032, 45);
        sViewsWithIds.put(2131363031, 46);
        sViewsWithIds.put(2131363024, 47);
        sViewsWithIds.put(2131363027, 48);
        sViewsWithIds.put(2131363022, 49);
        sViewsWithIds.put(2131362838, 50);
        sViewsWithIds.put(2131362991, 51);
    }
}
