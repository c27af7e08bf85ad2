/*
 * Binds a layout that embeds an included ad layout. mapBindings fills eight slots; the constructor
 * hands six of them to the parent type, including the included binding in slot 2, and keeps the
 * frame in slot 1 as adContainer. No variables are bound here. Invalidation, the pending check,
 * the lifecycle owner and execution each also reach the included binding.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.selrelix.zenneto.R;
import com.selrelix.zenneto.ui.font.PretendardBoldButton;
import com.selrelix.zenneto.ui.font.PretendardBoldTextView;
import com.selrelix.zenneto.ui.font.PretendardTextView;

public class AdPopconLayoutBinding extends ConfirmDialogBinding {

    public static final ViewDataBinding.IncludedLayouts includedLayouts;
    public static final SparseIntArray sViewsWithIds;
    public long mDirtyFlags = -1L;
    public final FrameLayout adContainer;

    public AdPopconLayoutBinding(DataBindingComponent bindingComponent, View view) {
        // Eight slots: the root at 0, adContainer at 1, the included binding at 2, and slots 3 to
        // 7 keyed through sViewsWithIds.
        this(bindingComponent, view, ViewDataBinding.mapBindings(view, 8, includedLayouts, sViewsWithIds));
    }

    private AdPopconLayoutBinding(DataBindingComponent bindingComponent, View view, Object[] os) {
        super(bindingComponent, view, (AdPopcornNativeAdBinding) os[2], (PretendardBoldButton) os[6],
                (PretendardBoldButton) os[7], (LinearLayout) os[5], (PretendardTextView) os[4],
                (PretendardBoldTextView) os[3]);
        // Links the included binding to this one as its container; the check leaves the link out
        // if slot 2 held nothing.
        if (this.adLayout != null) {
            setContainedBinding(this.adLayout);
        }
        ((LinearLayout) os[0]).setTag(null);
        this.adContainer = (FrameLayout) os[1];
        this.adContainer.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        adLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x2L;
        }
        // Also marks the included binding dirty, so the next pass rebinds the ad layout as well.
        adLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included binding counts too, so callers waiting on this binding also
        // wait for the ad layout.
        if (adLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return true;
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
        // Runs the included binding's pending work as part of this pass, after this binding's
        // flags are cleared.
        executeBindingsOn(adLayout);
    }

    static {
        includedLayouts = new ViewDataBinding.IncludedLayouts(8);
        // Declares that the view in slot 1 holds one included layout whose binding is stored in
        // slot 2.
        includedLayouts.setIncludes(1, new String[] {"layout_adpopcon_native"}, new int[] {2}, new int[] {R.layout.layout_adpopcon_native});

        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(2131363365, 3);
        sViewsWithIds.put(2131362833, 4);
        sViewsWithIds.put(2131362118, 5);
        sViewsWithIds.put(2131361979, 6);
        sViewsWithIds.put(2131361980, 7);
    }
}
