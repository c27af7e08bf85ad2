/*
 * Binds a list-item layout with a RelativeLayout root and ten identified children by placing them
 * in numbered slots and passing them to the superclass constructor. mapBindings fills an 11-slot
 * array, with slot 0 as the root, using sViewsWithIds to place each view ID. The private
 * constructor casts the slots in the superclass parameter order. With no variables, dirtyFlags
 * only records a requested rebind, set by invalidateAll and cleared by executeBindings.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.selrelix.zenneto.ui.font.PretendardMediumTextView;
import com.selrelix.zenneto.ui.font.PretendardTextView;

public class PlaylistItemBinding extends LyricsItemBinding {

  /**
   * Slots 1 to 10 belong to children and slot 0 to the root, giving the size of 11 passed to
   * mapBindings.
   */
  public static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    sViewsWithIds.put(2131363641, 1);
    sViewsWithIds.put(2131362125, 2);
    sViewsWithIds.put(2131362661, 3);
    sViewsWithIds.put(2131362768, 4);
    sViewsWithIds.put(2131363632, 5);
    sViewsWithIds.put(2131363572, 6);
    sViewsWithIds.put(2131363569, 7);
    sViewsWithIds.put(2131363552, 8);
    sViewsWithIds.put(2131362769, 9);
    sViewsWithIds.put(2131363535, 10);
  }

  /**
   * Starts at -1, but invalidateAll in the constructor sets it to 1 before construction ends.
   */
  public long dirtyFlags = -1L;


  public PlaylistItemBinding(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(root, 11, null, sViewsWithIds));
  }

  private PlaylistItemBinding(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root, Object[] bindings) {
    // Order example: slot 2 is the first argument and slot 1 the last, so any change to the map
    // needs matching casts here.
    super(bindingComponent, root, (LinearLayout) bindings[2], (ImageView) bindings[3],
        (LinearLayout) bindings[4], (LinearLayout) bindings[9], (PretendardTextView) bindings[10],
        (PretendardTextView) bindings[8], (PretendardMediumTextView) bindings[7],
        (PretendardMediumTextView) bindings[6], (View) bindings[5], (View) bindings[1]);
    ((RelativeLayout) bindings[0]).setTag(null);
    setRootTag(root);
    // Leaves a rebind pending, so hasPendingBindings reports true until executeBindings runs.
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
    // Every variable ID is reported as set, though nothing is kept.
    return true;
  }

  @Override
  public final void executeBindings() {
    synchronized (this) {
      // Only clears the flag; no view is changed.
      dirtyFlags = 0L;
    }
  }
}
