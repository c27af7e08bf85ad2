/*
 * Implements the four variables of ProgramDetailBinding2 with one dirty-flag word: one bit each
 * for info, back, bell and share, plus 0x10 for a full invalidate. Each setter stores its value,
 * sets its bit, notifies its property id and requests a rebind. executeBindings then takes and
 * clears the word and updates only the views whose bit, or the invalidate bit, is set. The
 * constructor resolves twenty-four slots from the inflated tree, passes twenty-three views to the
 * base class, clears the mapping tags and forces a first full pass.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;

public class ProgramDetailBindingImpl extends ProgramDetailBinding2  {

    /**
     * Maps the ids of nineteen views without binding tags to slots 5 to 23; slots 0 to 4 are the
     * root and the four views with binding expressions, which are found through their tags.
     */
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(2131363135, 5);
        sViewsWithIds.put(2131363136, 6);
        sViewsWithIds.put(2131363134, 7);
        sViewsWithIds.put(2131363127, 8);
        sViewsWithIds.put(2131363130, 9);
        sViewsWithIds.put(2131363131, 10);
        sViewsWithIds.put(2131363118, 11);
        sViewsWithIds.put(2131363119, 12);
        sViewsWithIds.put(2131363122, 13);
        sViewsWithIds.put(2131363121, 14);
        sViewsWithIds.put(2131363120, 15);
        sViewsWithIds.put(2131363124, 16);
        sViewsWithIds.put(2131363123, 17);
        sViewsWithIds.put(2131363126, 18);
        sViewsWithIds.put(2131363139, 19);
        sViewsWithIds.put(2131363133, 20);
        sViewsWithIds.put(2131363132, 21);
        sViewsWithIds.put(2131362838, 22);
        sViewsWithIds.put(2131362991, 23);
    }

    public ProgramDetailBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 24 is one more than the highest slot used, 23.
        this(bindingComponent, root, mapBindings(root, 24, null, sViewsWithIds));
    }
    private ProgramDetailBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The arguments follow the base constructor's parameter order, not slot order; for
        // example, slot 22 becomes miniPlayerContainer and slot 1 becomes programDetailTopBack.
        super(bindingComponent, root
            , (android.widget.FrameLayout) bindings[22]
            , (android.widget.FrameLayout) bindings[23]
            , (com.google.android.material.appbar.AppBarLayout) bindings[11]
            , (com.selrelix.zenneto.ui.podcast.PodCastCollapsibleToolbar) bindings[12]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[15]
            , (android.widget.FrameLayout) bindings[14]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[13]
            , (com.google.android.material.tabs.TabLayout) bindings[17]
            , (android.widget.FrameLayout) bindings[16]
            , (androidx.viewpager2.widget.ViewPager2) bindings[18]
            , (android.widget.FrameLayout) bindings[8]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.FrameLayout) bindings[9]
            , (androidx.constraintlayout.widget.Guideline) bindings[10]
            , (androidx.constraintlayout.widget.Guideline) bindings[21]
            , (android.widget.ImageView) bindings[20]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.ImageView) bindings[5]
            , (com.selrelix.zenneto.ui.common.view.PodCastBlurView) bindings[6]
            , (android.widget.TextView) bindings[2]
            , (android.widget.ImageView) bindings[4]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[19]);
        ((androidx.constraintlayout.widget.ConstraintLayout) bindings[0]).setTag(null);
        // Only the root and the four views with expressions carried mapping tags, so only those
        // tags are cleared.
        this.programDetailTopBack.setTag(null);
        this.programDetailTopBell.setTag(null);
        this.programDetailTopProgram.setTag(null);
        this.programDetailTopShare.setTag(null);
        setRootTag(root);
        // Replaces the all-ones initial value with 0x10, so the first pass sets every listener and
        // the title, even while they are still null.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites any pending bits instead of OR-ing into them; 0x10 alone already
                // matches every mask in executeBindings.
                mDirtyFlags = 0x10L;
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
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // The ids match the ones each setter passes to notifyPropertyChanged: 28 info, 5 back, 9
        // bell, 62 share. An unknown id returns false without storing anything.
        if (28 == variableId) {
            // A value of the wrong type for a known id throws ClassCastException here.
            setInfo((com.selrelix.zenneto.models.podcast.PodCastItemModel) variable);
        }
        else if (5 == variableId) {
            setBackClick((android.view.View.OnClickListener) variable);
        }
        else if (9 == variableId) {
            setBellClick((android.view.View.OnClickListener) variable);
        }
        else if (62 == variableId) {
            setShareClick((android.view.View.OnClickListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setInfo(com.selrelix.zenneto.models.podcast.PodCastItemModel Info) {
        // The field is written before its bit is set, so a pass triggered by this bit reads the
        // new value.
        this.mInfo = Info;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(28);
        requestRebind();
    }
    @Override
    public void setBackClick(android.view.View.OnClickListener BackClick) {
        this.mBackClick = BackClick;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(5);
        requestRebind();
    }
    @Override
    public void setBellClick(android.view.View.OnClickListener BellClick) {
        this.mBellClick = BellClick;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(9);
        requestRebind();
    }
    @Override
    public void setShareClick(android.view.View.OnClickListener ShareClick) {
        this.mShareClick = ShareClick;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(62);
        requestRebind();
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The fields are read once into locals, so each view update in this pass uses the same
        // snapshot.
        com.selrelix.zenneto.models.podcast.PodCastItemModel info = mInfo;
        android.view.View.OnClickListener backClick = mBackClick;
        android.view.View.OnClickListener bellClick = mBellClick;
        android.view.View.OnClickListener shareClick = mShareClick;

        // 0x11 is the info bit or the invalidate bit; for example, after only setShareClick the
        // word is 0x8, and 0x8 & 0x11 = 0, so the title is neither read nor set.
        long dirtyFlagsOrInfo = dirtyFlags & 0x11L;
        java.lang.String infoTitle = null;
        if (dirtyFlagsOrInfo != 0) {
                // A null model leaves infoTitle null, and that null is passed to the text adapter
                // below.
                if (info != null) {
                    // read info.title
                    infoTitle = info.getTitle();
                }
        }
        // Each mask pairs one variable bit with 0x10: 0x12 for back, 0x14 for bell and 0x18 for
        // share; for example, setBellClick alone gives 0x4, and only 0x14 matches it.
        if ((dirtyFlags & 0x12L) != 0) {
            this.programDetailTopBack.setOnClickListener(backClick);
        }
        if ((dirtyFlags & 0x14L) != 0) {
            this.programDetailTopBell.setOnClickListener(bellClick);
        }
        if ((dirtyFlags & 0x11L) != 0) {
            // TextViewBindingAdapter.setText returns without touching the view when the text is
            // unchanged, so repeated passes do not reset it.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.programDetailTopProgram, infoTitle);
        }
        if ((dirtyFlags & 0x18L) != 0) {
            // The four updates are independent of one another; their order here follows only the
            // flag order.
            this.programDetailTopShare.setOnClickListener(shareClick);
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): info
        flag 1 (0x2L): backClick
        flag 2 (0x4L): bellClick
        flag 3 (0x8L): shareClick
        flag 4 (0x10L): null
    flag mapping end*/
}
