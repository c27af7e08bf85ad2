/*
 * Bottom-sheet fragment that shows the list of strings stored in its arguments, with an optional
 * index of a row to mark. onCreateDialog reads the list size and a 52dp row height for
 * getSheetHeight and attaches a show listener that sizes the sheet. setupDialog then builds the
 * list view, makes this fragment its click listener, and hooks a callback onto the dialog's
 * behavior through reflection. A row tap reaches onPositiveClicked, which passes it on and
 * dismisses; the list's cancel button reaches onCanceled; each dismissal then reaches the outside
 * listener's onDismiss.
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

public class ListSheetDialog extends BottomSheetDialogFragment implements BottomSheetClickListener, View.OnClickListener {

    public BottomSheetClickListener clickListener = null;

    public SelectListView list;

    public int itemCount;

    public int itemHeight;

    /**
     * With no index stored, setupDialog falls back to -1, so no row is marked.
     */
    public static ListSheetDialog newInstance(ArrayList<String> datalist) {
        ListSheetDialog frag = new ListSheetDialog();
        Bundle args = new Bundle();
        args.putStringArrayList("datalist", datalist);
        frag.setArguments(args);
        return frag;
    }

    /**
     * The key must stay spelled exactly as setupDialog reads it, or the index is lost and -1 is
     * used.
     */
    public static ListSheetDialog newInstance(ArrayList<String> datalist, int selectedIdnex) {
        ListSheetDialog frag = new ListSheetDialog();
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
     * The list view calls this with the tapped row position; the listener gets the position before
     * the sheet closes.
     */
    @Override
    public void onPositiveClicked(Object data) {
        if (clickListener != null) {
            clickListener.onPositiveClicked(data);
        }
        this.dismiss();
    }

    /**
     * Sends an empty string rather than a row position.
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
     * Framework dismiss callback; chaining to onDismiss() gives the outside listener one notice
     * for each close, whatever path closed the sheet.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        onDismiss();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);

        // The arguments and the list must be present, as newInstance sets them; otherwise this
        // throws. The show listener reads these two fields later, so they must be set here.
        ArrayList<String> items = getArguments().getStringArrayList("datalist");
        itemCount = items.size();
        itemHeight = ViewUtils.dpToPx(getContext(), 52);
        dialog.setOnShowListener(new ListSheetShowListener(this));

        return dialog;
    }

    /**
     * DialogFragment calls this after onCreateDialog, so the dialog passed in is the
     * BottomSheetDialog created there.
     */
    @Override
    public void setupDialog(Dialog dialog, int style) {

        ArrayList<String> items = getArguments().getStringArrayList("datalist");
        int selectedIdnex = getArguments().getInt("selectedIdnex", -1);

        list = new SelectListView(getContext());
        list.setBottomSheetClickListener(this);
        list.setDataList(items);
        list.setSelectedIndex(selectedIdnex);

        BottomSheetDialog bottomSheetDialog = (BottomSheetDialog) dialog;
        bottomSheetDialog.setContentView(list);

        try {
            // Reads the dialog's private field named behavior; if it is missing or not accessible,
            // the exception is printed and the sheet keeps its default behavior.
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
     * Rows times row height plus 101dp for the rest of the sheet; at density 2, 3 rows give 3*104
     * + 202 = 514px.
     */
    public final int getSheetHeight() {
        int listHeight = itemHeight * itemCount;
        int restHeight = ViewUtils.dpToPx(getContext(), 101);
        return listHeight + restHeight;
    }

    public void setBottomSheetClickListener(BottomSheetClickListener clickListener) {
        this.clickListener = clickListener;
    }

}
