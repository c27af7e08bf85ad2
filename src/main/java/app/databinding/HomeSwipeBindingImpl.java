/*
 * Resolves nineteen views of one layout and passes eighteen of them to the HomeFragmentBinding
 * constructor, keeping the root FrameLayout as mboundView0. A static table gives each named view
 * id its slot in the array that mapBindings fills, and the constructor picks slots by index and
 * casts them to the types the base expects. No variables are bound, so the dirty flag only records
 * whether a rebind is still pending.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingComponent;

import com.selrelix.zenneto.ui.font.PretendardBoldTextView;
import com.selrelix.zenneto.ui.home.SwipeViewPager;

public class HomeSwipeBindingImpl extends HomeFragmentBinding  {

    // view ids mapped to their index in the bindings array
    public static final SparseIntArray sViewsWithIds;
    static {
        // Slot 0 is not listed because it holds the root view, so these 18 ids plus the root fill
        // the 19 slots requested in the constructor; adding a view needs both a new entry and a
        // larger count.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(2131363367, 1);
        sViewsWithIds.put(2131362673, 2);
        sViewsWithIds.put(2131363606, 3);
        sViewsWithIds.put(2131363192, 4);
        sViewsWithIds.put(2131363631, 5);
        sViewsWithIds.put(2131363622, 6);
        sViewsWithIds.put(2131362670, 7);
        sViewsWithIds.put(2131363528, 8);
        sViewsWithIds.put(2131363312, 9);
        sViewsWithIds.put(2131362712, 10);
        sViewsWithIds.put(2131363534, 11);
        sViewsWithIds.put(2131363554, 12);
        sViewsWithIds.put(2131363523, 13);
        sViewsWithIds.put(2131363191, 14);
        sViewsWithIds.put(2131363524, 15);
        sViewsWithIds.put(2131363553, 16);
        sViewsWithIds.put(2131363673, 17);
        sViewsWithIds.put(2131362404, 18);
    }
    public final FrameLayout mboundView0;

    public HomeSwipeBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(root, 19, null, sViewsWithIds));
    }
    private HomeSwipeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the base constructor's parameter order, not slot order: the first
        // argument is slot 18 and the last is slot 17. Swapping two indexes of the same class,
        // such as two RelativeLayouts, still compiles but binds the wrong view.
        super(bindingComponent, root
            , (FrameLayout) bindings[18]
            , (ImageView) bindings[7]
            , (ImageView) bindings[2]
            , (LinearLayout) bindings[10]
            , (RelativeLayout) bindings[14]
            , (RelativeLayout) bindings[4]
            , (HorizontalScrollView) bindings[9]
            , (RelativeLayout) bindings[1]
            , (PretendardBoldTextView) bindings[13]
            , (PretendardBoldTextView) bindings[15]
            , (PretendardBoldTextView) bindings[8]
            , (PretendardBoldTextView) bindings[11]
            , (PretendardBoldTextView) bindings[16]
            , (PretendardBoldTextView) bindings[12]
            , (View) bindings[3]
            , (View) bindings[6]
            , (View) bindings[5]
            , (SwipeViewPager) bindings[17]
            );
        // The root is kept here because the base class receives only the eighteen mapped views.
        this.mboundView0 = (FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // invalidateAll only ever sets bit 0, and executeBindings clears the whole value
                // back to 0.
                mDirtyFlags = 0x1L;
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
        return variableSet;
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
}
