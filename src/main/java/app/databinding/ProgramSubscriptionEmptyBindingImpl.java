/*
 * Concrete data binding that installs one click listener on an add icon and otherwise only stores
 * its item. The constructor maps the tree into a 7-slot array, hands the slots to the parent
 * binding, clears the tags on the icon and root, and marks everything dirty. setAddButtonClick
 * sets bit 0x1, notifies property 1 and requests a rebind. executeBindings takes and clears the
 * flags under the lock and reapplies the listener when bit 0x1 or the invalidate-all bit 0x4 is
 * set.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.selrelix.zenneto.ui.menu.mygorealra.model.ProgramsItem;

public class ProgramSubscriptionEmptyBindingImpl extends PodCastSubscriptionItemBinding  {

    /**
     * Slots 2 to 6 hold views found by id; slot 0 is the root and slot 1 is the add icon, and both
     * have their tags cleared in the constructor.
     */
    public static final SparseIntArray viewIndexMap;
    static {
        viewIndexMap = new SparseIntArray();
        viewIndexMap.put(2131362580, 2);
        viewIndexMap.put(2131362581, 3);
        viewIndexMap.put(2131362582, 4);
        viewIndexMap.put(2131363050, 5);
        viewIndexMap.put(2131363052, 6);
    }

    /**
     * Starts with all bits set until invalidateAll in the constructor sets it to 0x4.
     */
    public long dirtyFlags = -1L;

    public ProgramSubscriptionEmptyBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Seven slots cover indices 0 through 6.
        this(bindingComponent, root, ViewDataBinding.mapBindings(root, 7, null, viewIndexMap));
    }

    private ProgramSubscriptionEmptyBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
                , (android.widget.ImageView) bindings[1]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
                , (android.widget.TextView) bindings[3]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
                , (android.widget.ImageView) bindings[5]
                , (android.widget.TextView) bindings[6]
                );
        this.itemPodcastSubscriptionEmptyAddIcon.setTag(null);
        ((androidx.constraintlayout.widget.ConstraintLayout) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(@NonNull int variableId,@Nullable  Object variable) {
        boolean variableSet = true;
        // Id 1 selects the add-button listener and id 34 the item; any other id returns false.
        if (1 == variableId) {

            setAddButtonClick((android.view.View.OnClickListener) variable);
        }
        else if (34 == variableId) {

            setItem((com.selrelix.zenneto.ui.menu.mygorealra.model.ProgramsItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setAddButtonClick(@Nullable View.OnClickListener AddButtonClick) {
        this.addButtonClick = AddButtonClick;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        requestRebind();
    }

    @Override
    public void setItem(@Nullable ProgramsItem Item) {
        // Stores the item without setting a dirty bit or requesting a rebind, so no view changes
        // because of it here.
        this.item = Item;
    }

    @Override
    public final void executeBindings() {
        // Copies the flags and zeroes the field under the lock, so a setter running meanwhile
        // marks a fresh change for the next pass.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        View.OnClickListener addButtonClick = this.addButtonClick;
        // set by the add button click (0x1) or by invalidateAll (0x4)
        long ProgramSubscriptionEmptyAddButtonClickAddButtonClick = dirtyFlags & 0x5L;

        // For example, right after the constructor the flags are 0x4 and 0x4 & 0x5 = 0x4, so the
        // icon gets whatever listener is current.
        if (ProgramSubscriptionEmptyAddButtonClickAddButtonClick != 0) {
            this.itemPodcastSubscriptionEmptyAddIcon.setOnClickListener(addButtonClick);
        }
    }


}
