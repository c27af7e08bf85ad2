/*
 * Concrete binding that finds its layout's views once, at construction, and passes them, cast to
 * their widget types, to the ConfirmDialogBinding2 constructor. It binds no variables: setVariable
 * stores nothing, and executeBindings only resets the dirty flags. Every method reads or writes
 * those flags under the instance monitor.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.selrelix.zenneto.ui.font.PretendardBoldButton;
import com.selrelix.zenneto.ui.font.PretendardBoldTextView;

public class PlayerControlsBindingImpl extends ConfirmDialogBinding2 {

  public static final SparseIntArray sViewsWithIds;

  // view ids mapped to their index in the bindings array
  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(2131362100, 1);
    sViewsWithIds.put(2131361885, 2);
    sViewsWithIds.put(2131362754, 3);
    sViewsWithIds.put(2131363365, 4);
    sViewsWithIds.put(2131362833, 5);
    sViewsWithIds.put(2131362118, 6);
    sViewsWithIds.put(2131361979, 7);
    sViewsWithIds.put(2131361980, 8);
  }

  /**
   * Begins at -1, with every bit dirty; the constructor then lowers it to 0x1 through
   * invalidateAll.
   */
  public long mDirtyFlags = -1L;

  public PlayerControlsBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // Fills a 9-slot array: slots 1 to 8 by looking up each view id in sViewsWithIds, and slot 0
    // with the root.
    this(bindingComponent, root, ViewDataBinding.mapBindings(root, 9, null, sViewsWithIds));
  }

  private PlayerControlsBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root
        , (LinearLayout) bindings[2]
        , (PretendardBoldButton) bindings[7]
        , (PretendardBoldButton) bindings[8]
        , (ConstraintLayout) bindings[1]
        , (LinearLayout) bindings[6]
        , (LinearLayout) bindings[3]
        , (PretendardBoldTextView) bindings[5]
        , (PretendardBoldTextView) bindings[4]
    );
    ((CardView) bindings[0]).setTag(null);
    setRootTag(root);
    // Sets the dirty flag and schedules a rebind, so hasPendingBindings reports true until
    // executeBindings runs.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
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

  /**
   * Returns true for any id without storing a value.
   */
  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    boolean variableSet = true;
    return variableSet;
  }

  @Override
  public final void executeBindings() {
    synchronized (this) {
      mDirtyFlags = 0;
    }
  }
}
