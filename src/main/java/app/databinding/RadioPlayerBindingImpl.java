/*
 * Concrete binding that locates the twenty-one views of its layout once, through sViewsWithIds,
 * and hands them, cast, to RadioPlayerBinding's constructor. The RelativeLayout root sits in slot
 * 0. No variables are bound: setVariable accepts any id without storing it, and executeBindings
 * only clears mDirtyFlags. Each method accesses those flags under the instance monitor.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.selrelix.zenneto.ui.font.PretendardBoldTextView;
import com.selrelix.zenneto.ui.font.PretendardMediumTextView;

public class RadioPlayerBindingImpl extends RadioPlayerBinding {

  /**
   * Maps each view id to a slot index from 1 to 21; the order of the slots is not the order of the
   * superclass parameters.
   */
  public static final SparseIntArray sViewsWithIds;

  // view ids mapped to their index in the bindings array
  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(2131362109, 1);
    sViewsWithIds.put(2131362664, 2);
    sViewsWithIds.put(2131363312, 3);
    sViewsWithIds.put(2131362712, 4);
    sViewsWithIds.put(2131363534, 5);
    sViewsWithIds.put(2131363554, 6);
    sViewsWithIds.put(2131363523, 7);
    sViewsWithIds.put(2131363547, 8);
    sViewsWithIds.put(2131363264, 9);
    sViewsWithIds.put(2131363229, 10);
    sViewsWithIds.put(2131363578, 11);
    sViewsWithIds.put(2131363526, 12);
    sViewsWithIds.put(2131363577, 13);
    sViewsWithIds.put(2131363146, 14);
    sViewsWithIds.put(2131363647, 15);
    sViewsWithIds.put(2131363504, 16);
    sViewsWithIds.put(2131363515, 17);
    sViewsWithIds.put(2131362989, 18);
    sViewsWithIds.put(2131363642, 19);
    sViewsWithIds.put(2131363549, 20);
    sViewsWithIds.put(2131361958, 21);
  }

  public long mDirtyFlags = -1L;

  public RadioPlayerBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // Twenty-two slots: the root plus twenty-one mapped views.
    this(bindingComponent, root, ViewDataBinding.mapBindings(root, 22, null, sViewsWithIds));
  }

  private RadioPlayerBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Each argument picks its slot by number. For example, the first parameter takes slot 21, the
    // last id mapped, and the last parameter takes slot 15. A wrong index between same-typed views
    // compiles but binds the wrong widget.
    super(bindingComponent, root
        , (LinearLayout) bindings[21]
        , (FrameLayout) bindings[1]
        , (ImageView) bindings[2]
        , (LinearLayout) bindings[4]
        , (LinearLayout) bindings[18]
        , (LinearLayout) bindings[14]
        , (LinearLayout) bindings[10]
        , (ScrollView) bindings[9]
        , (HorizontalScrollView) bindings[3]
        , (PretendardMediumTextView) bindings[16]
        , (PretendardMediumTextView) bindings[17]
        , (PretendardBoldTextView) bindings[7]
        , (PretendardMediumTextView) bindings[12]
        , (PretendardBoldTextView) bindings[5]
        , (PretendardBoldTextView) bindings[8]
        , (PretendardMediumTextView) bindings[20]
        , (PretendardBoldTextView) bindings[6]
        , (PretendardMediumTextView) bindings[13]
        , (PretendardBoldTextView) bindings[11]
        , (View) bindings[19]
        , (View) bindings[15]
    );
    ((RelativeLayout) bindings[0]).setTag(null);
    // The root tag was cleared just above; setRootTag then records this binding on the root so it
    // can be looked up from the view.
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // The flag is set before the rebind is requested, so hasPendingBindings is already true when
      // the request is made.
      mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // Any id is reported as set; nothing is stored.
    boolean variableSet = true;
    return variableSet;
  }

  @Override
  public final void executeBindings() {
    // Writes no view; clearing the flags is all a rebind does here.
    synchronized (this) {
      mDirtyFlags = 0;
    }
  }
}
