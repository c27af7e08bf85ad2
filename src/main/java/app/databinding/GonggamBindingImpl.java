/*
 * Connects the views of an inflated layout to the fields of its SelteVikBinding parent. A static
 * table maps each view id to an array slot, ViewDataBinding.mapBindings walks the view tree to
 * fill a 35-slot array, and the private constructor casts each slot to the widget type the parent
 * constructor expects. No variables are bound, so the dirty-flag methods only track whether a
 * rebind was asked for: invalidateAll marks the binding dirty, hasPendingBindings reports it, and
 * executeBindings clears it without touching any view.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.selrelix.zenneto.ui.font.PretendardBoldTextView;
import com.selrelix.zenneto.ui.font.PretendardTextView;

import kr.co.raltalin.library.heart.HeartsLayout;

public class GonggamBindingImpl extends SelteVikBinding {
    // view ids mapped to their slot in the bindings array
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static  {
        // The table fills slots 1 through 34 with no gaps and no repeated id; slot 0 is not in it,
        // and the constructor reads that slot as the root RelativeLayout.
        sViewsWithIds.put(2131362424, 1);
        sViewsWithIds.put(2131362423, 2);
        sViewsWithIds.put(2131363255, 3);
        sViewsWithIds.put(2131363625, 4);
        sViewsWithIds.put(2131363652, 5);
        sViewsWithIds.put(2131362909, 6);
        sViewsWithIds.put(2131362910, 7);
        sViewsWithIds.put(2131363630, 8);
        sViewsWithIds.put(2131363640, 9);
        sViewsWithIds.put(2131363533, 10);
        sViewsWithIds.put(2131362763, 11);
        sViewsWithIds.put(2131361944, 12);
        sViewsWithIds.put(2131363602, 13);
        sViewsWithIds.put(2131363606, 14);
        sViewsWithIds.put(2131363619, 15);
        sViewsWithIds.put(2131362217, 16);
        sViewsWithIds.put(2131363633, 17);
        sViewsWithIds.put(2131362374, 18);
        sViewsWithIds.put(2131362125, 19);
        sViewsWithIds.put(2131362376, 20);
        sViewsWithIds.put(2131363522, 21);
        sViewsWithIds.put(2131363540, 22);
        sViewsWithIds.put(2131363518, 23);
        sViewsWithIds.put(2131362372, 24);
        sViewsWithIds.put(2131363189, 25);
        sViewsWithIds.put(2131362667, 26);
        sViewsWithIds.put(2131363510, 27);
        sViewsWithIds.put(2131363313, 28);
        sViewsWithIds.put(2131363511, 29);
        sViewsWithIds.put(2131363168, 30);
        sViewsWithIds.put(2131362877, 31);
        sViewsWithIds.put(2131362219, 32);
        sViewsWithIds.put(2131362205, 33);
        sViewsWithIds.put(2131362398, 34);
    }

    public GonggamBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 35 is the slot count: slot 0 for the root plus the 34 table entries. An id not found
        // under root leaves its slot null, and a null slot passes through the casts below as a
        // null parent field.
        this(bindingComponent, root, ViewDataBinding.mapBindings(root, 35, null, sViewsWithIds));
    }
    private GonggamBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot order is not argument order. For example, the first parent argument is
        // bindings[12], the view whose id the table maps to 12. A slot holding a view of another
        // class throws ClassCastException while these arguments are evaluated.
        super(bindingComponent, root
            , (FrameLayout) bindings[12]
            , (LinearLayout) bindings[19]
            , (RelativeLayout) bindings[33]
            , (EditText) bindings[16]
            , (FrameLayout) bindings[32]
            , (LinearLayout) bindings[24]
            , (FrameLayout) bindings[18]
            , (RelativeLayout) bindings[20]
            , (HeartsLayout) bindings[34]
            , (RelativeLayout) bindings[2]
            , (RelativeLayout) bindings[1]
            , (ImageView) bindings[26]
            , (RelativeLayout) bindings[11]
            , (FrameLayout) bindings[31]
            , (View) bindings[6]
            , (RelativeLayout) bindings[7]
            , (RecyclerView) bindings[30]
            , (RelativeLayout) bindings[25]
            , (FrameLayout) bindings[3]
            , (ScrollView) bindings[28]
            , (PretendardBoldTextView) bindings[27]
            , (PretendardTextView) bindings[29]
            , (PretendardBoldTextView) bindings[23]
            , (PretendardBoldTextView) bindings[21]
            , (PretendardTextView) bindings[10]
            , (PretendardBoldTextView) bindings[22]
            , (View) bindings[13]
            , (View) bindings[14]
            , (View) bindings[15]
            , (View) bindings[4]
            , (View) bindings[8]
            , (View) bindings[17]
            , (View) bindings[9]
            , (View) bindings[5]
        );
        ((RelativeLayout) bindings[0]).setTag(null);
        // Stores this binding on root so the library can find it from the view later; the root's
        // plain tag was cleared on the line above.
        setRootTag(root);
        // The field initializer has already set mDirtyFlags to all ones; this call replaces that
        // with 0x1 and requests the first rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // The same lock guards every read and write of mDirtyFlags in this class, while
        // requestRebind runs after the lock is released.
        synchronized(this) {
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
    /**
     * Accepts any variableId and stores nothing, returning true even for ids this layout never
     * declares.
     */
    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    /**
     * Clearing the flags is the whole pass, because there are no variables to push into views.
     * Afterwards hasPendingBindings returns false until invalidateAll runs again.
     */
    @Override
    public final void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
