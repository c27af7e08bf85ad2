/*
 * Binds the login screen's views, with no data variables. The constructor gathers 35 view slots
 * from the inflated tree and passes them, cast to their types, to the superclass in one call. It
 * then binds the included frames and tags the root. A single dirty bit records only that a rebind
 * was requested, and executeBindings clears it without touching any view.
 */
package app.databinding;

import android.view.View;

public class LoginBinding2 extends LoginBinding {

    /**
     * Gives, for each view id, the slot it fills in the array that mapBindings returns. This table
     * covers slots 9 to 34. Slots 0 to 8 are not listed, so mapBindings finds them through the
     * layout's binding tags.
     */
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(2131362757, 9);
        sViewsWithIds.put(2131363631, 10);
        sViewsWithIds.put(2131362424, 11);
        sViewsWithIds.put(2131362760, 12);
        sViewsWithIds.put(2131363648, 13);
        sViewsWithIds.put(2131363654, 14);
        sViewsWithIds.put(2131362761, 15);
        sViewsWithIds.put(2131361942, 16);
        sViewsWithIds.put(2131363611, 17);
        sViewsWithIds.put(2131363220, 18);
        sViewsWithIds.put(2131363612, 19);
        sViewsWithIds.put(2131361971, 20);
        sViewsWithIds.put(2131362720, 21);
        sViewsWithIds.put(2131363519, 22);
        sViewsWithIds.put(2131363565, 23);
        sViewsWithIds.put(2131363531, 24);
        sViewsWithIds.put(2131363274, 25);
        sViewsWithIds.put(2131362718, 26);
        sViewsWithIds.put(2131363637, 27);
        sViewsWithIds.put(2131362715, 28);
        sViewsWithIds.put(2131363629, 29);
        sViewsWithIds.put(2131362713, 30);
        sViewsWithIds.put(2131363624, 31);
        sViewsWithIds.put(2131362710, 32);
        sViewsWithIds.put(2131363601, 33);
        sViewsWithIds.put(2131361972, 34);
    }

    public LoginBinding2(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // 35 is the slot count, one more than the highest index used, 34.
        this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(root, 35, null, sViewsWithIds));
    }
    private LoginBinding2(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each slot is cast to the view type the superclass expects. Slot 9 is an included layout:
        // it is wrapped in its own binding when present and passed as null when absent.
        super(bindingComponent, root
            , (android.widget.LinearLayout) bindings[16]
            , (com.selrelix.zenneto.ui.font.PretendardBoldButton) bindings[20]
            , (com.navercorp.nid.oauth.view.NidOAuthLoginButton) bindings[34]
            , (android.widget.LinearLayout) bindings[11]
            , (android.widget.RelativeLayout) bindings[32]
            , (android.widget.FrameLayout) bindings[4]
            , (android.widget.RelativeLayout) bindings[30]
            , (android.widget.FrameLayout) bindings[3]
            , (android.widget.RelativeLayout) bindings[28]
            , (android.widget.FrameLayout) bindings[2]
            , (android.widget.RelativeLayout) bindings[26]
            , (android.widget.FrameLayout) bindings[1]
            , (android.widget.RelativeLayout) bindings[21]
            
            , bindings[9] != null ? app.databinding.LoadingContainerBinding.bind((android.view.View) bindings[9]) : null
            , (android.widget.EditText) bindings[12]
            , (android.widget.EditText) bindings[15]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.LinearLayout) bindings[18]
            , (android.widget.LinearLayout) bindings[25]
            , (com.selrelix.zenneto.ui.font.PretendardTextView) bindings[22]
            , (com.selrelix.zenneto.ui.font.PretendardTextView) bindings[24]
            , (com.selrelix.zenneto.ui.font.PretendardTextView) bindings[23]
            , (android.view.View) bindings[33]
            , (android.view.View) bindings[17]
            , (android.view.View) bindings[19]
            , (android.view.View) bindings[31]
            , (android.view.View) bindings[29]
            , (android.view.View) bindings[10]
            , (android.view.View) bindings[27]
            , (android.view.View) bindings[13]
            , (android.view.View) bindings[14]
            );
        // These views were found through their binding tags, and clearing the tags removes those
        // markers from the live views.
        this.layoutAppleRecent.setTag(null);
        this.layoutGoogleRecent.setTag(null);
        this.layoutKakaoRecent.setTag(null);
        this.layoutNaverRecent.setTag(null);
        this.main.setTag(null);

        // Slots 5 to 8 hold included frames. Each is bound only if it exists in the inflated tree,
        // and the resulting binding is not stored.
        Object mboundView0lockControl = bindings[5];
        if (mboundView0lockControl != null) {
            app.databinding.RootFrameBinding.bind((View) mboundView0lockControl);
        }
        Object mboundView0phoneConfirmControl = bindings[6];
        if (mboundView0phoneConfirmControl != null) {
            app.databinding.RootFrameBinding.bind((View) mboundView0phoneConfirmControl);
        }
        Object mboundView0teacherNameControl = bindings[7];
        if (mboundView0teacherNameControl != null) {
            app.databinding.RootFrameBinding.bind((View) mboundView0teacherNameControl);
        }
        Object mboundView0failControl = bindings[8];
        if (mboundView0failControl != null) {
            app.databinding.RootFrameBinding.bind((View) mboundView0failControl);
        }
        // Stores this binding on the root, so library lookups of the view's binding return this
        // instance.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // One bit is enough because there are no variables. Any nonzero value means a pass
                // is pending, so the field's initial -1 already reads as pending.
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
            // With nothing to bind, the pass only resets the flags under the same lock, which
            // makes hasPendingBindings return false.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public  long mDirtyFlags = -1;
}
