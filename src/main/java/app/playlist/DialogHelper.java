/*
 * Each static method creates a dialog fragment, attaches the listener and shows it under a fixed
 * tag. It returns the fragment so the caller can keep it or dismiss it. The two report sheets
 * share showSheet and differ only in their list of choices. No method here assigns the dialog
 * field; isDialogShowing reflects whatever a caller stored there.
 */
package app.playlist;

import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;
import java.util.Arrays;

import ads.popup.ConfirmBottomSheet;
import ads.popup.BottomSheetClickListener;
import ads.popup.SimpleSheetDialog;
import app.dialog.DialogListener;
import app.dialog.DialogType;
import app.dialog.MessageDialogFragment;

/**
 * Shows the app's shared confirm, message, retry and report dialogs on a fragment manager.
 * An instance keeps the dialog it shows last, so a screen can ask whether one is up.
 */
public class DialogHelper {

    /** The reasons offered by the report sheet; the listener gets the chosen index. */
    static final ArrayList<String> REPORT_REASONS = new ArrayList<>(Arrays.asList(
            "욕설/비방", "음란성 내용", "광고/스팸", "도배", "기타"));

    /** The report sheet's choices: 0 reports the entry, 1 blocks its author. */
    static final ArrayList<String> REPORT_BLOCK_OPTIONS = new ArrayList<>(Arrays.asList("신고하기", "차단하기"));

    /**
     * Null until a caller assigns it.
     */
    public MessageDialogFragment dialog;

    public boolean isDialogShowing() {
        // False while dialog is null or its fragment is not attached to a fragment manager.
        return dialog != null && dialog.isAdded();
    }

    public static ConfirmBottomSheet showConfirmBottomSheet(FragmentManager fragmentManager, String message,
                                                            boolean isHtml, BottomSheetClickListener listener) {
        ConfirmBottomSheet sheet = ConfirmBottomSheet.newInstance(message, isHtml);
        sheet.setBottomSheetClickListener(listener);
        sheet.show(fragmentManager, "ConfirmBottomSheet");
        return sheet;
    }

    public static MessageDialogFragment showSimpleMessageBottomSheet(FragmentManager fragmentManager, String message,
                                                                     DialogListener listener) {
        // The title is empty and only an OK button is offered; with a null listener, no click
        // listener is set on the popup.
        MessageDialogFragment popup = MessageDialogFragment.newInstance(DialogType.TYPE_OK, "", message);
        if (listener != null) popup.setPopupclickListener(listener);
        popup.show(fragmentManager, "SimpleMessage");
        return popup;
    }

    public static MessageDialogFragment showRetryPopup(FragmentManager fragmentManager, String title, String message,
                                                       DialogListener listener) {
        // Unlike the simple message, the listener is set even when it is null.
        MessageDialogFragment popup = MessageDialogFragment.newInstance(DialogType.TYPE_OK_CANCEL, title, message);
        popup.setPopupclickListener(listener);
        popup.show(fragmentManager, "RetryPopup");
        return popup;
    }

    public static SimpleSheetDialog showReportReasonBottomSheet(FragmentManager fragmentManager, BottomSheetClickListener listener) {
        return showSheet(fragmentManager, REPORT_REASONS, listener);
    }

    public static SimpleSheetDialog showReportBlockBottomSheet(FragmentManager fragmentManager, BottomSheetClickListener listener) {
        return showSheet(fragmentManager, REPORT_BLOCK_OPTIONS, listener);
    }

    /**
     * Used by both report sheets, which are shown under the same tag and differ only in their
     * items.
     */
    private static SimpleSheetDialog showSheet(FragmentManager fragmentManager, ArrayList<String> items,
                                               BottomSheetClickListener listener) {
        SimpleSheetDialog sheet = SimpleSheetDialog.newInstance(items);
        sheet.setBottomSheetClickListener(listener);
        // show commits a fragment transaction, so calling it after the host has saved its state
        // throws an IllegalStateException.
        sheet.show(fragmentManager, "SimpleSheetDialog");
        return sheet;
    }
}
