/*
 * Concrete binding that maps the views of its layout once and passes them, with the root, to
 * TimeTableItemBinding. It accepts one variable, a TimeTableResponseItem stored through
 * setCurItem. executeBindings writes no view and only clears mDirtyFlags. Each method reads or
 * writes those flags under the instance monitor.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.selrelix.zenneto.ui.font.PretendardMediumTextView;
import com.selrelix.zenneto.ui.font.PretendardTextView;
import com.selrelix.zenneto.ui.menu.timetable.model.TimeTableResponseItem;

public class TimeTableItemBindingImpl extends TimeTableItemBinding {

  public static final SparseIntArray sViewsWithIds;

  // view ids mapped to their index in the bindings array
  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(2131363493, 1);
    sViewsWithIds.put(2131362747, 2);
    sViewsWithIds.put(2131363494, 3);
    sViewsWithIds.put(2131362098, 4);
    sViewsWithIds.put(2131363492, 5);
    sViewsWithIds.put(2131362748, 6);
    sViewsWithIds.put(2131362660, 7);
    sViewsWithIds.put(2131363488, 8);
    sViewsWithIds.put(2131362749, 9);
    sViewsWithIds.put(2131363489, 10);
    sViewsWithIds.put(2131363487, 11);
    sViewsWithIds.put(2131363490, 12);
    sViewsWithIds.put(2131363491, 13);
  }

  public long mDirtyFlags = -1L;

  public TimeTableItemBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // Fourteen slots: the root at 0 and thirteen mapped ids at 1 to 13.
    this(bindingComponent, root, ViewDataBinding.mapBindings(root, 14, null, sViewsWithIds));
  }

  private TimeTableItemBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Slot 0, the root, is itself one of the arguments here, second in the list.
    super(bindingComponent, root
        , (ConstraintLayout) bindings[4]
        , (ConstraintLayout) bindings[0]
        , (ImageView) bindings[7]
        , (LinearLayout) bindings[2]
        , (LinearLayout) bindings[6]
        , (LinearLayout) bindings[9]
        , (PretendardTextView) bindings[11]
        , (PretendardTextView) bindings[8]
        , (PretendardTextView) bindings[10]
        , (PretendardTextView) bindings[12]
        , (PretendardTextView) bindings[13]
        , (PretendardTextView) bindings[5]
        , (PretendardMediumTextView) bindings[1]
        , (PretendardTextView) bindings[3]
    );
    // Must follow super(), which assigns the inherited clTimeTableItemParent field this call
    // reads.
    clTimeTableItemParent.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // Only bit 0x2 is set; any nonzero value is enough for hasPendingBindings to report pending
      // work.
      mDirtyFlags = 0x2L;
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
    boolean variableSet = true;
    // Only id 14 is recognised and routed to setCurItem; any other id returns false and changes
    // nothing. A value of another type throws ClassCastException, while null passes and clears the
    // item.
    if (14 == variableId) {
      setCurItem((TimeTableResponseItem) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setCurItem(@Nullable TimeTableResponseItem curItem) {
    // Assigns the inherited curItem field; nothing else happens in this call.
    this.curItem = curItem;
  }

  @Override
  public final void executeBindings() {
    synchronized (this) {
      mDirtyFlags = 0;
    }
  }
}
