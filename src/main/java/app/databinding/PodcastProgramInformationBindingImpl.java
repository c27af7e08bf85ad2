/*
 * Implements the podcast program information binding. The constructor maps the inflated tree into
 * a 28-slot array, casts each slot into the parent's fields and queues a full bind. Each setter
 * stores its value, sets one bit in mDirtyFlags, notifies its property id and requests a rebind.
 * executeBindings later snapshots and clears the bits under the lock, then updates only the views
 * whose own bit or the rebind-all bit 0x80 is set. Invalidation, pending checks, the lifecycle
 * owner and execution are all forwarded to the included ad binding.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LifecycleOwner;
import androidx.viewpager.widget.ViewPager;

import com.selrelix.zenneto.R;
import com.selrelix.zenneto.models.podcast.PodCastItemModel;
import com.selrelix.zenneto.ui.common.view.NestedScrollableHost;
import com.selrelix.zenneto.ui.font.PretendardBoldTextView;

import kr.co.raltalin.library.heart.HeartsLayout;

public class PodcastProgramInformationBindingImpl extends PodcastProgramInformationBinding  {

    public static final ViewDataBinding.IncludedLayouts sIncludes;
    public static final SparseIntArray sViewsWithIds;
    static {
        // Slot 1 (flAd) contains one include, layout_adpopcon_native, whose binding is stored in
        // slot 8 of the 28-slot array.
        sIncludes = new ViewDataBinding.IncludedLayouts(28);
        sIncludes.setIncludes(1, 
            new String[] {"layout_adpopcon_native"},
            new int[] {8},
            new int[] {R.layout.layout_adpopcon_native});
        // Views reached by id fill slots 9 to 27. Slots 0 to 7 are the root and the tagged views
        // that have bindings, and slot 8 is the include.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.itemPodcastDetailProgramInformationBadge, 9);
        sViewsWithIds.put(R.id.itemPodcastDetailProgramInformationSub, 10);
        sViewsWithIds.put(R.id.itemPodcastDetailProgramInformationSubscriptionIcon, 11);
        sViewsWithIds.put(R.id.itemPodcastDetailProgramInformationSubscriptionLabel, 12);
        sViewsWithIds.put(R.id.itemPodcastDetailProgramInformationLikeIcon, 13);
        sViewsWithIds.put(R.id.itemPodcastDetailProgramInformationLikeLabel, 14);
        sViewsWithIds.put(R.id.itemPodcastDetailProgramInformationLikeAnim, 15);
        sViewsWithIds.put(R.id.itemPodcastDetailProgramInformationInfo, 16);
        sViewsWithIds.put(R.id.itemPodcastDetailProgramInformationSns, 17);
        sViewsWithIds.put(R.id.itemPodcastDetailProgramInformationDivider, 18);
        sViewsWithIds.put(R.id.sbsMoreLayout, 19);
        sViewsWithIds.put(R.id.tvMoreSBS, 20);
        sViewsWithIds.put(R.id.nestedScrollVpSbs, 21);
        sViewsWithIds.put(R.id.vpSbs, 22);
        sViewsWithIds.put(R.id.llSbsDots, 23);
        sViewsWithIds.put(R.id.itemPodcastDetailProgramInformationNoticeLabel, 24);
        sViewsWithIds.put(R.id.itemPodcastDetailProgramInformationNoticeImageRight, 25);
        sViewsWithIds.put(R.id.itemPodcastDetailProgramInformationNoticeImageLeft, 26);
        sViewsWithIds.put(R.id.itemPodcastDetailProgramInformationNoticeContent, 27);
    }

    public PodcastProgramInformationBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 28 must cover the highest slot index, which is 27.
        this(bindingComponent, root, ViewDataBinding.mapBindings(root, 28, sIncludes, sViewsWithIds));
    }
    private PodcastProgramInformationBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast must match the view class at that slot, or construction throws
        // ClassCastException.
        super(bindingComponent, root
            , (AdPopcornNativeAdBinding) bindings[8]
            , (FrameLayout) bindings[1]
            , (TextView) bindings[9]
            , (FrameLayout) bindings[18]
            , (TableLayout) bindings[16]
            , (ConstraintLayout) bindings[4]
            , (HeartsLayout) bindings[15]
            , (ImageView) bindings[13]
            , (TextView) bindings[14]
            , (LinearLayout) bindings[27]
            , (ImageView) bindings[26]
            , (ImageView) bindings[25]
            , (TextView) bindings[24]
            , (ConstraintLayout) bindings[17]
            , (ImageView) bindings[5]
            , (ImageView) bindings[6]
            , (ImageView) bindings[7]
            , (TextView) bindings[10]
            , (ConstraintLayout) bindings[3]
            , (ImageView) bindings[11]
            , (TextView) bindings[12]
            , (TextView) bindings[2]
            , (LinearLayout) bindings[23]
            , (NestedScrollableHost) bindings[21]
            , (ConstraintLayout) bindings[19]
            , (PretendardBoldTextView) bindings[20]
            , (ViewPager) bindings[22]
            );
        // Registers adLayout as a binding contained in this one.
        ViewDataBinding includedAdLayout = this.adLayout;
        if (includedAdLayout != null) {
            setContainedBinding(includedAdLayout);
        }
        // Clears the tags on the tagged views once mapBindings has read them.
        this.flAd.setTag(null);
        this.itemPodcastDetailProgramInformationLike.setTag(null);
        this.itemPodcastDetailProgramInformationSnsFb.setTag(null);
        this.itemPodcastDetailProgramInformationSnsInsta.setTag(null);
        this.itemPodcastDetailProgramInformationSnsSbs.setTag(null);
        this.itemPodcastDetailProgramInformationSubscription.setTag(null);
        this.itemPodcastDetailProgramInformationTitle.setTag(null);
        ((LinearLayout) bindings[0]).setTag(null);
        setRootTag(root);
        // This runs last so every field is assigned before the first bind is queued.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This is an assignment, not an OR. 0x80 appears in every mask in executeBindings,
                // so any other bits would add nothing.
                mDirtyFlags = 0x80L;
        }
        // The included binding is invalidated as well so that it rebinds together with this one.
        adLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // This binding's own flags are checked first; failing that, pending work in the included
        // binding also counts.
        if (adLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Each id matches the one its setter passes to notifyPropertyChanged. An unknown id
        // returns false, and a value of the wrong type throws ClassCastException.
        if (69 == variableId) {
            setSubscriptionClick((android.view.View.OnClickListener) variable);
        }
        else if (61 == variableId) {
            setSbsClick((android.view.View.OnClickListener) variable);
        }
        else if (47 == variableId) {
            setPodcast((PodCastItemModel) variable);
        }
        else if (25 == variableId) {
            setFacebookClick((android.view.View.OnClickListener) variable);
        }
        else if (32 == variableId) {
            setInstagramClick((android.view.View.OnClickListener) variable);
        }
        else if (37 == variableId) {
            setLikeClick((android.view.View.OnClickListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setSubscriptionClick(@Nullable android.view.View.OnClickListener SubscriptionClick) {
        this.mSubscriptionClick = SubscriptionClick;
        // The bit is set under the same lock executeBindings uses to read and clear mDirtyFlags,
        // so a change made during a bind is picked up by the next one.
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        // Notifies with id 69, the same id that setVariable routes to this setter.
        notifyPropertyChanged(69);
        super.requestRebind();
    }
    @Override
    public void setSbsClick(@Nullable android.view.View.OnClickListener SbsClick) {
        this.mSbsClick = SbsClick;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(61);
        super.requestRebind();
    }
    @Override
    public void setPodcast(@Nullable PodCastItemModel Podcast) {
        this.mPodcast = Podcast;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(47);
        super.requestRebind();
    }
    @Override
    public void setFacebookClick(@Nullable android.view.View.OnClickListener FacebookClick) {
        this.mFacebookClick = FacebookClick;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(25);
        super.requestRebind();
    }
    @Override
    public void setInstagramClick(@Nullable android.view.View.OnClickListener InstagramClick) {
        this.mInstagramClick = InstagramClick;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(32);
        super.requestRebind();
    }
    @Override
    public void setLikeClick(@Nullable android.view.View.OnClickListener LikeClick) {
        this.mLikeClick = LikeClick;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(37);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The included ad binding gets the same lifecycle owner.
        adLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and cleared together under the lock; the fields are read
        // afterwards, outside it.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.view.View.OnClickListener subscriptionClick = mSubscriptionClick;
        android.view.View.OnClickListener sbsClick = mSbsClick;
        PodCastItemModel podcast = mPodcast;
        java.lang.String podcastTitle = null;
        android.view.View.OnClickListener facebookClick = mFacebookClick;
        android.view.View.OnClickListener instagramClick = mInstagramClick;
        android.view.View.OnClickListener likeClick = mLikeClick;

        // Mask 0x88 is the podcast bit 0x8 plus rebind-all 0x80. For example, after only
        // setPodcast, dirtyFlags is 0x8: the title is read here and set below, while 0x8 & 0x82 is
        // 0, so the subscription listener is left alone.
        if ((dirtyFlags & 0x88L) != 0) {
                    // A null podcast leaves podcastTitle null, and the setText below then receives
                    // null.
                    if (podcast != null) {
                        // read podcast.title
                        podcastTitle = podcast.getTitle();
                    }
        }
        // Mask 0x82 is the subscriptionClick bit 0x2 plus rebind-all 0x80.
        if ((dirtyFlags & 0x82L) != 0) {
            this.itemPodcastDetailProgramInformationSubscription.setOnClickListener(subscriptionClick);
        }
        if ((dirtyFlags & 0x84L) != 0) {
            this.itemPodcastDetailProgramInformationSnsSbs.setOnClickListener(sbsClick);
        }
        if ((dirtyFlags & 0x88L) != 0) {
            TextViewBindingAdapter.setText(this.itemPodcastDetailProgramInformationTitle, podcastTitle);
        }
        if ((dirtyFlags & 0x90L) != 0) {
            this.itemPodcastDetailProgramInformationSnsFb.setOnClickListener(facebookClick);
        }
        if ((dirtyFlags & 0xa0L) != 0) {
            this.itemPodcastDetailProgramInformationSnsInsta.setOnClickListener(instagramClick);
        }
        // Mask 0xc0 is the likeClick bit 0x40 plus rebind-all 0x80.
        if ((dirtyFlags & 0xc0L) != 0) {
            this.itemPodcastDetailProgramInformationLike.setOnClickListener(likeClick);
        }
        // Runs the included ad binding's pending work after this binding's views are updated,
        // whatever bits were set.
        executeBindingsOn(adLayout);
    }

    /**
     * Starts with every bit set, and the constructor's invalidateAll replaces that with 0x80. Bit
     * 0x1 is never used in this class.
     */
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        0x2L: subscriptionClick
        0x4L: sbsClick
        0x8L: podcast
        0x10L: facebookClick
        0x20L: instagramClick
        0x40L: likeClick
        0x80L: rebind everything
    */
}
