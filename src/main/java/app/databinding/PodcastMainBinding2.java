/*
 * Wraps a fragment layout whose 33 views are looked up once by id and handed to the superclass,
 * with no variables bound to any of them. The root takes slot 0 and the other 32 views come from
 * the id table. invalidateAll sets dirty bit 0x1 and requests a rebind, and executeBindings only
 * clears the flags. As a result, hasPendingBindings reports false once that pass has run.
 * setVariable stores nothing.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class PodcastMainBinding2 extends SelteVikFragmentBinding  {

    /**
     * Each key is a view id and each value is the array slot mapBindings puts that view in; the
     * values run from 1 to 32 without gaps, matching the array size of 33 that the constructor
     * passes.
     */
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(2131362424, 1);
        sViewsWithIds.put(2131363255, 2);
        sViewsWithIds.put(2131363625, 3);
        sViewsWithIds.put(2131363652, 4);
        sViewsWithIds.put(2131362910, 5);
        sViewsWithIds.put(2131363630, 6);
        sViewsWithIds.put(2131363640, 7);
        sViewsWithIds.put(2131363533, 8);
        sViewsWithIds.put(2131362763, 9);
        sViewsWithIds.put(2131361944, 10);
        sViewsWithIds.put(2131363602, 11);
        sViewsWithIds.put(2131363606, 12);
        sViewsWithIds.put(2131363619, 13);
        sViewsWithIds.put(2131362217, 14);
        sViewsWithIds.put(2131363633, 15);
        sViewsWithIds.put(2131362374, 16);
        sViewsWithIds.put(2131362125, 17);
        sViewsWithIds.put(2131362376, 18);
        sViewsWithIds.put(2131363522, 19);
        sViewsWithIds.put(2131363540, 20);
        sViewsWithIds.put(2131363518, 21);
        sViewsWithIds.put(2131362372, 22);
        sViewsWithIds.put(2131363189, 23);
        sViewsWithIds.put(2131362667, 24);
        sViewsWithIds.put(2131363510, 25);
        sViewsWithIds.put(2131363313, 26);
        sViewsWithIds.put(2131363511, 27);
        sViewsWithIds.put(2131363168, 28);
        sViewsWithIds.put(2131362877, 29);
        sViewsWithIds.put(2131362219, 30);
        sViewsWithIds.put(2131362205, 31);
        sViewsWithIds.put(2131362398, 32);
    }

    public PodcastMainBinding2(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the view tree under root once, so later access to these views goes
        // through the superclass fields instead of repeated lookups.
        this(bindingComponent, root, mapBindings(root, 33, null, (android.util.SparseIntArray) sViewsWithIds));
    }
    private PodcastMainBinding2(androidx.databinding.DataBindingComponent bindingComponent, View root, java.lang.Object[] bindings) {
        // The slot order here must match the superclass constructor's parameter order; a swapped
        // index gives a ClassCastException at construction, or a field that points at the wrong
        // view when the two types agree.
        super(bindingComponent, root
            , (android.widget.FrameLayout) bindings[10]
            , (android.widget.LinearLayout) bindings[17]
            , (android.widget.RelativeLayout) bindings[31]
            , (android.widget.EditText) bindings[14]
            , (android.widget.FrameLayout) bindings[30]
            , (android.widget.LinearLayout) bindings[22]
            , (android.widget.FrameLayout) bindings[16]
            , (android.widget.LinearLayout) bindings[18]
            , (kr.co.raltalin.library.heart.HeartsLayout) bindings[32]
            , (android.widget.RelativeLayout) bindings[1]
            , (android.widget.ImageView) bindings[24]
            , (android.widget.RelativeLayout) bindings[9]
            , (android.widget.FrameLayout) bindings[29]
            , (android.widget.RelativeLayout) bindings[5]
            , (androidx.recyclerview.widget.RecyclerView) bindings[28]
            , (android.widget.RelativeLayout) bindings[23]
            , (android.widget.RelativeLayout) bindings[2]
            , (android.widget.ScrollView) bindings[26]
            , (com.selrelix.zenneto.ui.font.PretendardBoldTextView) bindings[25]
            , (com.selrelix.zenneto.ui.font.PretendardTextView) bindings[27]
            , (com.selrelix.zenneto.ui.font.PretendardBoldTextView) bindings[21]
            , (com.selrelix.zenneto.ui.font.PretendardBoldTextView) bindings[19]
            , (com.selrelix.zenneto.ui.font.PretendardTextView) bindings[8]
            , (com.selrelix.zenneto.ui.font.PretendardBoldTextView) bindings[20]
            , (android.view.View) bindings[11]
            , (android.view.View) bindings[12]
            , (android.view.View) bindings[13]
            , (android.view.View) bindings[3]
            , (android.view.View) bindings[6]
            , (android.view.View) bindings[15]
            , (android.view.View) bindings[7]
            , (android.view.View) bindings[4]
            );
        ((android.widget.RelativeLayout) bindings[0]).setTag(null);
        // Stores this binding as the root's tag, which is how later binding lookups on the same
        // view return this object instead of creating a new one.
        setRootTag(root);
        // Replaces the all-ones value from the field initializer with 0x1; that initializer runs
        // after the superclass constructor but before this line.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // The lock keeps this write and the clearing in executeBindings from interleaving across
        // threads.
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // True from construction until the first executeBindings pass, and false after it, because
        // no setter raises a bit again.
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
        return variableSet;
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
