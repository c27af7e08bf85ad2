/*
 * Fills two text views from string variables: a title set as given, and a count formatted through
 * a string resource. setTitle and setTotalCount store a string, set a dirty bit and request a
 * rebind. executeBindings then writes only the texts whose bit, or the refresh bit 0x10, is set.
 * setType and setData only store their values, so they never change what is shown.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import com.selrelix.zenneto.ui.font.PretendardBoldTextView;
import com.selrelix.zenneto.ui.font.PretendardMediumTextView;
import com.selrelix.zenneto.ui.search.model.SearchResultHeaderModel;

public class SearchResultHeaderBinding2 extends app.databinding.SearchResultHeaderBinding {

    public static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // Only slot 3 comes from this id table; slots 0 to 2 are not in it, and mapBindings is
        // asked for four slots in total.
        sViewsWithIds.put(2131363481, 3);
    }

    public SearchResultHeaderBinding2(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(root, 4, null, sViewsWithIds));
    }
    private SearchResultHeaderBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
            , (PretendardBoldTextView) bindings[2]
            , (PretendardMediumTextView) bindings[3]
            , (PretendardBoldTextView) bindings[1]
            );
        ((ConstraintLayout) bindings[0]).setTag(null);
        // The root at slot 0 and both text views have their tags cleared, while the view in slot 3
        // keeps its tag.
        this.tvSearchResultHeaderCount.setTag(null);
        this.tvSearchResultHeaderTitle.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 4 (0x10) is the refresh bit and appears in both masks in executeBindings, so
                // after construction both texts are written once.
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // An id outside these four returns false, and a value of the wrong type fails its cast
        // with ClassCastException.
        if (72 == variableId) {
            setTitle((java.lang.String) variable);
        }
        else if (73 == variableId) {
            setTotalCount((java.lang.String) variable);
        }
        else if (75 == variableId) {
            setType((java.lang.String) variable);
        }
        else if (18 == variableId) {
            setData((SearchResultHeaderModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setTitle(@Nullable java.lang.String Title) {
        this.mTitle = Title;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(72);
        super.requestRebind();
    }
    @Override
    public void setTotalCount(@Nullable java.lang.String TotalCount) {
        this.mTotalCount = TotalCount;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(73);
        super.requestRebind();
    }
    @Override
    public void setType(@Nullable java.lang.String Type) {
        // setType and setData only store their values: they set no bit, send no notification and
        // request no rebind, and executeBindings reads neither mType nor mData.
        this.mType = Type;
    }
    @Override
    public void setData(@Nullable SearchResultHeaderModel Data) {
        this.mData = Data;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String title = mTitle;
        java.lang.String totalCount = mTotalCount;

        // The count text is built from a string resource with totalCount as its format argument,
        // and only when bit 1 or the refresh bit is set. Example: after only setTotalCount,
        // dirtyFlags is 0x2; 0x2 & 0x12 is nonzero, so the count is reformatted, while 0x2 & 0x11
        // is zero, so the title is left alone.
        java.lang.String tvSearchResultHeaderCountAndroidStringSearchResultHeaderCountTotalCount = ((dirtyFlags & 0x12L) != 0) ? tvSearchResultHeaderCount.getResources().getString(2132017823, totalCount) : null;
        if ((dirtyFlags & 0x12L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvSearchResultHeaderCount, tvSearchResultHeaderCountAndroidStringSearchResultHeaderCountTotalCount);
        }
        if ((dirtyFlags & 0x11L) != 0) {
            // The title string is applied unchanged; the mask 0x11 is title's bit 0 plus the
            // refresh bit.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvSearchResultHeaderTitle, title);
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): title
        flag 1 (0x2L): totalCount
    flag mapping end*/
}
