/*
 * Concrete binding for a search screen layout with 22 id-mapped views, one of them an included
 * layout wrapped in its own LoadingContainerBinding. The constructor maps the views and hands them
 * to SearchKeywordBinding in that class's parameter order. It then clears the root tag, records
 * itself on the root and marks itself dirty. The two list setters that setVariable reaches only
 * store the lists, so executeBindings has nothing to push into views and just clears mDirtyFlags.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;

public class SearchBinding2 extends SearchKeywordBinding {

    /**
     * 22 entries fill slots 1 to 22; slot 0 is the root layout.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    public long mDirtyFlags = -1L;

    static {
        sViewsWithIds.put(2131362757, 1);
        sViewsWithIds.put(2131363476, 2);
        sViewsWithIds.put(2131362658, 3);
        sViewsWithIds.put(2131362743, 4);
        sViewsWithIds.put(2131362093, 5);
        sViewsWithIds.put(2131362659, 6);
        sViewsWithIds.put(2131362407, 7);
        sViewsWithIds.put(2131362744, 8);
        sViewsWithIds.put(2131362096, 9);
        sViewsWithIds.put(2131363485, 10);
        sViewsWithIds.put(2131362095, 11);
        sViewsWithIds.put(2131363484, 12);
        sViewsWithIds.put(2131362091, 13);
        sViewsWithIds.put(2131363479, 14);
        sViewsWithIds.put(2131362094, 15);
        sViewsWithIds.put(2131363483, 16);
        sViewsWithIds.put(2131363214, 17);
        sViewsWithIds.put(2131362742, 18);
        sViewsWithIds.put(2131362745, 19);
        sViewsWithIds.put(2131362214, 20);
        sViewsWithIds.put(2131362657, 21);
        sViewsWithIds.put(2131363213, 22);
    };

    @Override
    public final void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }


    public SearchBinding2(DataBindingComponent bindingComponent, View root) {
        // 23 = the root plus the 22 id-mapped views.
        this(bindingComponent, root, ViewDataBinding.mapBindings(root, 23, null, sViewsWithIds));
    }

    private SearchBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent constructor's parameter order, not slot order: slot 13 comes
        // first and slot 5 second. Slot 1 is an included layout: when present it is wrapped by
        // LoadingContainerBinding.bind, otherwise null is passed and the parent field is null.
        super(bindingComponent, root
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[13]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[15]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[11]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[9]
                , (android.widget.EditText) bindings[20]
                , (android.widget.HorizontalScrollView) bindings[7]
                , (android.widget.ImageView) bindings[21]
                , (android.widget.ImageView) bindings[3]
                , (android.widget.ImageView) bindings[6]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[18]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
                , (android.widget.LinearLayout) bindings[8]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[19]
                , bindings[1] != null ? LoadingContainerBinding.bind((android.view.View) bindings[1]) : null
                , (androidx.recyclerview.widget.RecyclerView) bindings[22]
                , (androidx.recyclerview.widget.RecyclerView) bindings[17]
                , (com.selrelix.zenneto.ui.font.PretendardMediumTextView) bindings[2]
                , (com.selrelix.zenneto.ui.font.PretendardMediumTextView) bindings[14]
                , (com.selrelix.zenneto.ui.font.PretendardMediumTextView) bindings[16]
                , (com.selrelix.zenneto.ui.font.PretendardMediumTextView) bindings[12]
                , (com.selrelix.zenneto.ui.font.PretendardMediumTextView) bindings[10]
                );
        ((androidx.constraintlayout.widget.ConstraintLayout) bindings[0]).setTag(null);
        // Records this binding on the root view so it can be looked up from the view later.
        setRootTag(root);
        // Sets the flags to 4 and schedules a rebind, so hasPendingBindings is true right after
        // construction.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 4;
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
        // Ids 55 and 57 select the two list setters; any other id returns false.
        if (55 == variableId) {
            // A non-null value that is not an ArrayList throws ClassCastException on this cast;
            // null is passed through.
            setRecentKeywordList((ArrayList) variable);
        }
        else if (57 == variableId) {
            setResultList((ArrayList) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setRecentKeywordList(ArrayList RecentKeywordList) {
        // Stores the reference only; no dirty bit or rebind follows, so no view changes.
        this.recentKeywordList = RecentKeywordList;
    }
    @Override
    public void setResultList(ArrayList ResultList) {
        // Same as setRecentKeywordList: the list is kept but never pushed into a view here.
        this.resultList = ResultList;
    }
}
