/*
 * The three shorter alert overloads all funnel into the six-argument one, which defaults the OK
 * and cancel listeners to null and cancelable to true. The two-button form sets its own buttons.
 * Every path goes through builder, which leaves out an empty title, and through show. show returns
 * null instead of a dialog for a finishing activity, so callers must handle a null result.
 */
package app.playlist;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

/**
 * Plain alert dialogs: a message with an optional title and one or two buttons.
 */
public class DialogUtils {

    public static AlertDialog alert(Context context, String title, String message) {
        return alert(context, title, message, null, null, true);
    }

    public static AlertDialog alert(Context context, String title, String message,
                                    DialogInterface.OnClickListener okListener) {
        return alert(context, title, message, okListener, null, true);
    }

    public static AlertDialog alert(Context context, String title, String message,
                                    DialogInterface.OnClickListener okListener,
                                    DialogInterface.OnCancelListener cancelListener) {
        return alert(context, title, message, okListener, cancelListener, true);
    }

    public static AlertDialog alert(Context context, String title, String message,
                                    DialogInterface.OnClickListener okListener,
                                    DialogInterface.OnCancelListener cancelListener, boolean cancelable) {
        // Even with a null okListener, the OK button still closes the dialog; it just runs no code
        // of the caller's.
        AlertDialog.Builder builder = builder(context, title, message)
                .setPositiveButton(android.R.string.ok, okListener)
                .setCancelable(cancelable);
        // The cancel listener can only fire through back or an outside touch while cancelable is
        // true.
        if (cancelListener != null) builder.setOnCancelListener(cancelListener);
        return show(context, builder);
    }

    public static AlertDialog alert(Context context, String title, String message,
                                    int positiveTextId, DialogInterface.OnClickListener positiveListener,
                                    int negativeTextId, DialogInterface.OnClickListener negativeListener) {
        // The two-button form leaves cancelable at the builder's default, true; both text ids are
        // string resources.
        AlertDialog.Builder builder = builder(context, title, message)
                .setPositiveButton(positiveTextId, positiveListener)
                .setNegativeButton(negativeTextId, negativeListener);
        return show(context, builder);
    }

    private static AlertDialog.Builder builder(Context context, String title, String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context).setMessage(message);
        // A null or "" title leaves the dialog with no title area.
        if (!TextUtils.isEmpty(title)) builder.setTitle(title);
        return builder;
    }

    /**
     * Nothing is shown for a finishing activity, whose window is already going away.
     */
    private static AlertDialog show(Context context, AlertDialog.Builder builder) {
        // Only an Activity context is checked; any other context goes straight to builder.show.
        if (context instanceof Activity && ((Activity) context).isFinishing()) return null;
        return builder.show();
    }
}
