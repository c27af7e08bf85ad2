/*
 * Bottom-sheet fragment that shows the strings stored in its arguments in a SimpleListView, with
 * an optional index of a row to mark. onCreateDialog records the row count and a 52dp row height
 * for getSheetHeight and attaches a show listener that sizes the sheet. setupDialog builds the
 * list view, makes this fragment its click listener, and hooks a callback onto the dialog's
 * behavior through reflection. A row tap goes through onPositiveClicked, which passes it on and
 * dismisses; cancel goes through onCanceled; each dismissal then reaches the outside listener's
 * onDismiss.
 */
package ads.popup;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;

import com.selrelix.zenneto.R;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import java.lang.reflect.Field;
import java.util.ArrayList;

import app.playlist.ViewUtils;

public class SimpleSheetDialog extends BottomSheetDialogFragment implements BottomSheetClickListener, View.OnClickListener {

    public BottomSheetClickListener clickListener = null;

    public SimpleListView list;

    public int itemCount;

    public int itemHeight;

    /**
     * With no index stored, setupDialog reads -1 and marks no row.
     */
    public static SimpleSheetDialog newInstance(ArrayList<String> datalist) {
        SimpleSheetDialog frag = new SimpleSheetDialog();
        Bundle args = new Bundle();
        args.putStringArrayList("datalist", datalist);
        frag.setArguments(args);
        return frag;
    }

    /**
     * The key must match the one setupDialog reads, spelling included.
     */
    public static SimpleSheetDialog newInstance(ArrayList<String> datalist, int selectedIdnex) {
        SimpleSheetDialog frag = new SimpleSheetDialog();
        Bundle args = new Bundle();
        args.putStringArrayList("datalist", datalist);
        args.putInt("selectedIdnex", selectedIdnex);
        frag.setArguments(args);
        return frag;
    }

    @Override
    public int getTheme() {
        return R.style.HalfItemSelectBottomTransparentSheetDialogTheme;
    }

    /**
     * Receives the tapped row position from the list view and passes it on before the sheet
     * closes.
     */
    @Override
    public void onPositiveClicked(Object data) {
        if (clickListener != null) {
            clickListener.onPositiveClicked(data);
        }
        this.dismiss();
    }

    /**
     * Sends an empty string, not a row position.
     */
    @Override
    public void onClick(View view) {
        if (clickListener != null) {
            clickListener.onPositiveClicked("");
        }
    }

    @Override
    public void onDismiss() {
        if (clickListener != null) {
            clickListener.onDismiss();
        }
    }

    @Override
    public void onCanceled() {
        dismiss();
    }

    /**
     * Framework dismiss callback; chaining to onDismiss() tells the outside listener once per
     * close, whatever path closed the sheet.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        onDismiss();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);

        // Throws if the arguments or the list are missing; the show listener later reads the two
        // fields set here.
        ArrayList<String> items = getArguments().getStringArrayList("datalist");
        itemCount = items.size();
        itemHeight = ViewUtils.dpToPx(getContext(), 52);
        // The listener runs on show, after these fields are set.
        dialog.setOnShowListener(new SimpleSheetShowListener(this));

        return dialog;
    }

    /**
     * Called by DialogFragment after onCreateDialog, with the BottomSheetDialog made there.
     */
    @Override
    public void setupDialog(Dialog dialog, int style) {

        ArrayList<String> items = getArguments().getStringArrayList("datalist");
        int selectedIdnex = getArguments().getInt("selectedIdnex", -1);

        list = new SimpleListView(getContext());
        list.setBottomSheetClickListener(this);
        list.setDataList(items);
        list.setSelectedIndex(selectedIdnex);

        BottomSheetDialog bottomSheetDialog = (BottomSheetDialog) dialog;
        bottomSheetDialog.setContentView(list);

        try {
            // Reads the dialog's private behavior field; if it is missing or not accessible, the
            // exception is printed and the default behavior stays.
            Field behaviorField = bottomSheetDialog.getClass().getDeclaredField("behavior");
            behaviorField.setAccessible(true);
            BottomSheetBehavior behavior = (BottomSheetBehavior) behaviorField.get(bottomSheetDialog);

            behavior.setBottomSheetCallback(new ExpandedSheetCallback(behavior));
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    /**
     * Rows times row height plus 154dp for the rest of the sheet; at density 2, 3 rows give 312 +
     * 308 = 620px.
     */
    public final int getSheetHeight() {
        int listHeight = itemHeight * itemCount;
        int restHeight = ViewUtils.dpToPx(getContext(), 154);
        return listHeight + restHeight;
    }

    public void setBottomSheetClickListener(BottomSheetClickListener clickListener) {
        this.clickListener = clickListener;
    }
}
