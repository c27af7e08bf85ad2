/*
 * Binds a layout with a ConstraintLayout root and twelve identified child views by placing them in
 * numbered slots and handing them to the superclass constructor. mapBindings uses sViewsWithIds to
 * map each view ID to a slot, filling a 13-slot array with the root in slot 0. The private
 * constructor then casts the slots into the superclass fields. No variables are held, so
 * dirtyFlags only records whether a rebind was requested: invalidateAll sets it and schedules a
 * rebind, and executeBindings clears it.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.selrelix.zenneto.ui.font.PretendardMediumTextView;
import com.selrelix.zenneto.ui.font.PretendardTextView;

public class PlayerControlBinding extends DownloadDetailListItemBinding {

  /**
   * Slot numbers run from 1 to 12 and slot 0 is kept for the root, which is why the array size
   * passed to mapBindings is 13.
   */
  public static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    sViewsWithIds.put(2131362647, 1);
    sViewsWithIds.put(2131362070, 2);
    sViewsWithIds.put(2131362740, 3);
    sViewsWithIds.put(2131363449, 4);
    sViewsWithIds.put(2131363447, 5);
    sViewsWithIds.put(2131363596, 6);
    sViewsWithIds.put(2131363448, 7);
    sViewsWithIds.put(2131362071, 8);
    sViewsWithIds.put(2131362977, 9);
    sViewsWithIds.put(2131362645, 10);
    sViewsWithIds.put(2131362298, 11);
    sViewsWithIds.put(2131362646, 12);
  }

  /**
   * Starts at -1, but the constructor's call to invalidateAll replaces it with 1 before
   * construction ends.
   */
  public long dirtyFlags = -1L;


  public PlayerControlBinding(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(root, 13, null, sViewsWithIds));
  }

  private PlayerControlBinding(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root, Object[] bindings) {
    // Slots are passed in the superclass parameter order, not slot order: slot 2 goes first and
    // slot 1 sixth. Any change to the map must keep these casts in step.
    super(bindingComponent, root, (ConstraintLayout) bindings[2], (ConstraintLayout) bindings[8],
        (FrameLayout) bindings[11], (ImageView) bindings[10], (ImageView) bindings[12],
        (ImageView) bindings[1], (LinearLayout) bindings[3], (ProgressBar) bindings[9],
        (PretendardTextView) bindings[5], (PretendardTextView) bindings[7],
        (PretendardMediumTextView) bindings[4], (View) bindings[6]);
    ((ConstraintLayout) bindings[0]).setTag(null);
    // Attaches this binding to the root view, so a later bind on the same view can find it.
    setRootTag(root);
    // Sets the flag and requests a rebind, so hasPendingBindings reports true until
    // executeBindings runs.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      dirtyFlags = 1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (dirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // Any variable ID is accepted and reported as set, but the value is not stored, since this
    // binding holds no variables.
    return true;
  }

  @Override
  public final void executeBindings() {
    synchronized (this) {
      // No views are updated here; running the bindings only clears the pending flag.
      dirtyFlags = 0L;
    }
  }
}
