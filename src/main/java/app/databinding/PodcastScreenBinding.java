/*
 * Concrete binding that fills EditPostBinding's view fields in one lookup pass over the layout:
 * frames, edit texts, a progress bar, a horizontal scroller and Pretendard text views. The static
 * map ties 25 numeric view ids to slots 1 to 25, and mapBindings fills a 26-slot array from it.
 * The private constructor casts each slot to the type the parent constructor expects. No
 * expressions are bound, so invalidateAll sets the dirty flag and executeBindings only clears it.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.selrelix.zenneto.ui.font.PretendardBoldTextView;
import com.selrelix.zenneto.ui.font.PretendardTextView;

public class PodcastScreenBinding extends EditPostBinding {

    /**
     * Created at declaration so the static block below can fill it; keys are view ids, values are
     * slot indexes.
     */
    public static final SparseIntArray viewIdMap = new SparseIntArray();

    public long dirtyFlags = -1L;

    static {
        // Each slot index is used once and must match the cast in the private constructor, e.g.
        // the id mapped to slot 19 has to be an EditText.
        viewIdMap.put(2131363367, 1);
        viewIdMap.put(2131361945, 2);
        viewIdMap.put(2131363564, 3);
        viewIdMap.put(2131362841, 4);
        viewIdMap.put(2131363537, 5);
        viewIdMap.put(2131363508, 6);
        viewIdMap.put(2131363497, 7);
        viewIdMap.put(2131361944, 8);
        viewIdMap.put(2131363602, 9);
        viewIdMap.put(2131363606, 10);
        viewIdMap.put(2131363529, 11);
        viewIdMap.put(2131363505, 12);
        viewIdMap.put(2131362218, 13);
        viewIdMap.put(2131363315, 14);
        viewIdMap.put(2131361935, 15);
        viewIdMap.put(2131361888, 16);
        viewIdMap.put(2131363530, 17);
        viewIdMap.put(2131361964, 18);
        viewIdMap.put(2131362216, 19);
        viewIdMap.put(2131362420, 20);
        viewIdMap.put(2131362757, 21);
        viewIdMap.put(2131362758, 22);
        viewIdMap.put(2131363143, 23);
        viewIdMap.put(2131363647, 24);
        viewIdMap.put(2131363558, 25);
    }

    public PodcastScreenBinding(DataBindingComponent bindingComponent, View root) {
        // 26 is the largest slot, 25, plus one for slot 0.
        this(bindingComponent, root, ViewDataBinding.mapBindings(root, 26, null, viewIdMap));
    }

    private PodcastScreenBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent constructor's parameter order, not slot order, so slot 16
        // comes first and slot 0 is passed eleventh as the RelativeLayout.
        super(bindingComponent, root
                , (FrameLayout) bindings[16]
                , (LinearLayout) bindings[15]
                , (FrameLayout) bindings[8]
                , (FrameLayout) bindings[2]
                , (View) bindings[18]
                , (EditText) bindings[19]
                , (EditText) bindings[13]
                , (LinearLayout) bindings[20]
                , (LinearLayout) bindings[21]
                , (ProgressBar) bindings[22]
                , (RelativeLayout) bindings[0]
                , (LinearLayout) bindings[4]
                , (LinearLayout) bindings[23]
                , (HorizontalScrollView) bindings[14]
                , (LinearLayout) bindings[1]
                , (PretendardBoldTextView) bindings[7]
                , (PretendardTextView) bindings[12]
                , (PretendardBoldTextView) bindings[6]
                , (PretendardBoldTextView) bindings[11]
                , (PretendardTextView) bindings[17]
                , (PretendardBoldTextView) bindings[5]
                , (PretendardTextView) bindings[25]
                , (PretendardBoldTextView) bindings[3]
                , (View) bindings[9]
                , (View) bindings[10]
                , (View) bindings[24]
                );
        this.main.setTag(null);
        setRootTag(root);
        // Queues the single pass that clears the flag.
        invalidateAll();

    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // One bit is enough because nothing is bound; it only keeps hasPendingBindings true
            // until the next pass.
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns true for every id and stores nothing, since the layout declares no variables.
        return true;
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
            // Clearing the flag is all a pass does here.
            this.dirtyFlags = 0;
        }
    }
}
