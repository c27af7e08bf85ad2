/*
 * Binds a program detail screen built around a collapsing app bar, a scroll area, a list and
 * several overlay containers. It takes 40 view slots from mapBindings and wraps two of them in
 * nested bindings for a player overlay and a mini player. setVariable accepts eight variables,
 * covering a root height, an app-bar state, several image strings, a flag and a list of items, and
 * each setter only stores its value in a field. No setter marks a dirty bit or requests a rebind,
 * and executeBindings binds nothing. invalidateAll sets bit 0x100 and requests a pass whose only
 * effect is clearing the flags.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ProgramDetailBinding extends GonggamFragmentBinding  {

    /**
     * Ids map to slots 2 through 39; slots 0 and 1 are absent because mapBindings fills them from
     * the views' binding tags instead of this table.
     */
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(2131363140, 2);
        sViewsWithIds.put(2131363141, 3);
        sViewsWithIds.put(2131362129, 4);
        sViewsWithIds.put(2131361909, 5);
        sViewsWithIds.put(2131362295, 6);
        sViewsWithIds.put(2131363320, 7);
        sViewsWithIds.put(2131363522, 8);
        sViewsWithIds.put(2131363540, 9);
        sViewsWithIds.put(2131363518, 10);
        sViewsWithIds.put(2131363189, 11);
        sViewsWithIds.put(2131362667, 12);
        sViewsWithIds.put(2131363510, 13);
        sViewsWithIds.put(2131363313, 14);
        sViewsWithIds.put(2131363511, 15);
        sViewsWithIds.put(2131363190, 16);
        sViewsWithIds.put(2131362372, 17);
        sViewsWithIds.put(2131363168, 18);
        sViewsWithIds.put(2131362877, 19);
        sViewsWithIds.put(2131362219, 20);
        sViewsWithIds.put(2131362424, 21);
        sViewsWithIds.put(2131363625, 22);
        sViewsWithIds.put(2131363652, 23);
        sViewsWithIds.put(2131362909, 24);
        sViewsWithIds.put(2131362910, 25);
        sViewsWithIds.put(2131363630, 26);
        sViewsWithIds.put(2131363640, 27);
        sViewsWithIds.put(2131363533, 28);
        sViewsWithIds.put(2131362763, 29);
        sViewsWithIds.put(2131361944, 30);
        sViewsWithIds.put(2131363602, 31);
        sViewsWithIds.put(2131363606, 32);
        sViewsWithIds.put(2131362195, 33);
        sViewsWithIds.put(2131363619, 34);
        sViewsWithIds.put(2131362217, 35);
        sViewsWithIds.put(2131363633, 36);
        sViewsWithIds.put(2131362374, 37);
        sViewsWithIds.put(2131362205, 38);
        sViewsWithIds.put(2131362398, 39);
    }

    public ProgramDetailBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 40 is the array size, one more than the highest slot in the table.
        this(bindingComponent, root, mapBindings(root, 40, null, (android.util.SparseIntArray) sViewsWithIds));
    }
    private ProgramDetailBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, java.lang.Object[] bindings) {
        // Slots 2 and 3 hold plain views that are wrapped here in their own binding classes; when
        // either view is absent from the inflated tree, the matching argument is null instead of
        // failing the bind call.
        super(bindingComponent, root
            , (com.google.android.material.appbar.AppBarLayout) bindings[5]
            , (android.widget.FrameLayout) bindings[30]
            , (com.google.android.material.appbar.CollapsingToolbarLayout) bindings[1]
            , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[4]
            , (android.widget.RelativeLayout) bindings[33]
            , (android.widget.RelativeLayout) bindings[38]
            , (android.widget.EditText) bindings[35]
            , (android.widget.FrameLayout) bindings[20]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.RelativeLayout) bindings[17]
            , (android.widget.LinearLayout) bindings[37]
            , (kr.co.raltalin.library.heart.HeartsLayout) bindings[39]
            , (android.widget.RelativeLayout) bindings[21]
            , (android.widget.ImageView) bindings[12]
            , (android.widget.RelativeLayout) bindings[29]
            , (android.widget.FrameLayout) bindings[19]
            , (android.view.View) bindings[24]
            , (android.widget.RelativeLayout) bindings[25]
            , bindings[2] != null ? PlayerOverlayBinding.bind((android.view.View) bindings[2]) : null
            , bindings[3] != null ? MiniPlayerBinding2.bind((android.view.View) bindings[3]) : null
            , (androidx.recyclerview.widget.RecyclerView) bindings[18]
            , (android.widget.RelativeLayout) bindings[11]
            , (android.widget.RelativeLayout) bindings[16]
            , (com.selrelix.zenneto.ui.home.SizeChangeDetectRelativeLayout) bindings[0]
            , (android.widget.ScrollView) bindings[14]
            , (android.widget.RelativeLayout) bindings[7]
            , (com.selrelix.zenneto.ui.font.PretendardBoldTextView) bindings[13]
            , (com.selrelix.zenneto.ui.font.PretendardTextView) bindings[15]
            , (com.selrelix.zenneto.ui.font.PretendardBoldTextView) bindings[10]
            , (com.selrelix.zenneto.ui.font.PretendardBoldTextView) bindings[8]
            , (com.selrelix.zenneto.ui.font.PretendardTextView) bindings[28]
            , (com.selrelix.zenneto.ui.font.PretendardBoldTextView) bindings[9]
            , (android.view.View) bindings[31]
            , (android.view.View) bindings[32]
            , (android.view.View) bindings[34]
            , (android.view.View) bindings[22]
            , (android.view.View) bindings[26]
            , (android.view.View) bindings[36]
            , (android.view.View) bindings[27]
            , (android.view.View) bindings[23]
            );
        // The two views matched by tag have those tags cleared now that mapping is done, before
        // setRootTag stores this binding on the root.
        this.collapsingToolbar.setTag(null);
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0x100 is set; because no variable uses a bit, the pass this requests
                // just clears the flags.
                mDirtyFlags = 0x100L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // The flag check is locked so that it sees a value written under the same lock by
        // invalidateAll or executeBindings.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (60 == variableId) {
            // The cast unboxes an Integer, so a null or non-integer value throws instead of making
            // setVariable return false.
            setRootHeight((int) variable);
        }
        else if (4 == variableId) {
            // A value of the wrong type throws ClassCastException here; false is returned only for
            // ids this layout does not know.
            setAppbarState((app.appbar.AppBarState) variable);
        }
        else if (53 == variableId) {
            setProgramNameImage((java.lang.String) variable);
        }
        else if (40 == variableId) {
            setMiniKeyVisualImage((java.lang.String) variable);
        }
        else if (33 == variableId) {
            // A null here throws NullPointerException when it is unboxed to boolean.
            setIsBora((boolean) variable);
        }
        else if (2 == variableId) {
            setAlbumImage((java.lang.String) variable);
        }
        else if (19 == variableId) {
            // The cast to a generic list is unchecked, so a list with other element types passes
            // here and fails only when one of its elements is read as GonggamModel.
            setDataList((java.util.ArrayList<com.selrelix.zenneto.models.home.GonggamModel>) variable);
        }
        else if (52 == variableId) {
            setProgramMiniImage((java.lang.String) variable);
        }
        else {
            // Unknown ids return false, which tells the caller this layout has no such variable.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setRootHeight(int RootHeight) {
        // Stores the height without a dirty bit or a rebind request; the other seven setters
        // follow the same pattern, so none of them schedules a binding pass.
        this.mRootHeight = RootHeight;
    }
    @Override
    public void setAppbarState(@Nullable app.appbar.AppBarState appbarState) {
        this.mAppbarState = appbarState;
    }
    @Override
    public void setProgramNameImage(@Nullable java.lang.String ProgramNameImage) {
        this.mProgramNameImage = ProgramNameImage;
    }
    @Override
    public void setMiniKeyVisualImage(@Nullable java.lang.String MiniKeyVisualImage) {
        this.mMiniKeyVisualImage = MiniKeyVisualImage;
    }
    @Override
    public void setIsBora(boolean IsBora) {
        // The primitive parameter means this field can never hold null, unlike the string and list
        // fields beside it.
        this.mIsBora = IsBora;
    }
    @Override
    public void setAlbumImage(@Nullable java.lang.String AlbumImage) {
        this.mAlbumImage = AlbumImage;
    }
    @Override
    public void setDataList(@Nullable java.util.ArrayList<com.selrelix.zenneto.models.home.GonggamModel> DataList) {
        // The reference is stored as given, so later changes the caller makes to that list are
        // visible through this field.
        this.mDataList = DataList;
    }
    @Override
    public void setProgramMiniImage(@Nullable java.lang.String ProgramMiniImage) {
        this.mProgramMiniImage = ProgramMiniImage;
    }
    @Override
    public final void executeBindings() {
        // nothing is bound here; only the dirty flags are cleared
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
}
