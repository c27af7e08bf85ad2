/*
 * Handles browser-chrome callbacks for WebViews hosted by a WebBaseActivity. Popup window requests
 * become new WebViews that are handed to the activity. JavaScript alert, confirm and before-unload
 * prompts become MessageDialogFragment dialogs whose listeners settle the JsResult. File chooser
 * requests go to the activity. Every activity-dependent callback first checks that the activity
 * exists and is not finishing, and dialogs also need a fragment manager that is alive and has not
 * saved its state; when a check fails, the JsResult is cancelled or the file callback gets null,
 * so the page is not left waiting.
 */
package app.webview;

import android.net.Uri;
import android.os.Message;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.fragment.app.FragmentManager;

import app.dialog.DialogType;
import app.dialog.MessageDialogFragment;
import logging.Logger;

public class ActivityChromeClient extends WebChromeClient {

    /**
     * Host activity, shared with every popup client created in onCreateWindow; it is checked
     * against null before each use.
     */
    public final WebBaseActivity activity;

    public ActivityChromeClient(WebBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
        if (activity != null && !activity.isFinishing()) {
            // The popup gets its own WebView set up like a full page: JavaScript and multiple
            // windows are on so it can open further popups, it uses a wide viewport with overview
            // mode, and text zoom is fixed at 100 percent.
            WebView newView = new WebView(activity);
            WebSettings settings = newView.getSettings();
            settings.setJavaScriptEnabled(true);
            settings.setJavaScriptCanOpenWindowsAutomatically(true);
            settings.setSupportMultipleWindows(true);
            settings.setLoadWithOverviewMode(true);
            settings.setUseWideViewPort(true);
            settings.setTextZoom(100);
            // A fresh client holding the same activity sends nested popups, dialogs and file
            // choosers from the popup through this same code.
            newView.setWebChromeClient(new ActivityChromeClient(activity));
            ((WebView.WebViewTransport) resultMsg.obj).setWebView(newView);
            // Placing the new view in the transport and sending the message lets the opener's
            // WebView load the popup content into it; the activity then shows it.
            resultMsg.sendToTarget();
            activity.openWebview(newView);
            // Returning true reports that a window was created; the super fallback reports none,
            // so the request is dropped once the activity is gone.
            return true;
        }
        return super.onCreateWindow(view, isDialog, isUserGesture, resultMsg);
    }

    @Override
    public void onCloseWindow(WebView window) {
        super.onCloseWindow(window);
        // The activity is only asked to remove the view while it is alive; a finishing activity
        // gets no closeWebview call.
        if (activity != null && !activity.isFinishing()) {
            activity.closeWebview(window);
        }
    }

    @Override
    public void onHideCustomView() {
        super.onHideCustomView();
    }

    @Override
    public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
        // The dialog and listener are built before the lifecycle check. When nothing can be shown,
        // the JsResult is cancelled so the page is not left waiting.
        MessageDialogFragment dialog = MessageDialogFragment.newInstance(DialogType.TYPE_OK, "알림", message);
        dialog.setPopupclickListener(new JsAlertListener(result, dialog));
        if (canShowDialog()) {
            showDialog(dialog, activity.getSupportFragmentManager());
        } else {
            result.cancel();
        }
        // Returning true on both paths means WebView shows no built-in dialog; the JsResult is
        // settled by the listener or by the cancel above.
        return true;
    }

    @Override
    public boolean onJsConfirm(WebView view, String url, String message, final JsResult result) {
        // Confirm uses an OK/Cancel dialog; JsConfirmListener confirms on the positive button and
        // cancels otherwise, which the page sees as true or false.
        MessageDialogFragment dialog = MessageDialogFragment.newInstance(DialogType.TYPE_OK_CANCEL, "확인", message);
        dialog.setPopupclickListener(new JsConfirmListener(result, dialog));
        if (canShowDialog()) {
            showDialog(dialog, activity.getSupportFragmentManager());
        } else {
            result.cancel();
        }
        return true;
    }

    @Override
    public boolean onJsBeforeUnload(WebView view, String url, String message, JsResult res) {
        // Before-unload uses the same OK/Cancel form: confirm lets the navigation leave the page,
        // and cancel keeps it.
        MessageDialogFragment dialog = MessageDialogFragment.newInstance(DialogType.TYPE_OK_CANCEL, "확인", message);
        dialog.setPopupclickListener(new JsBeforeUnloadListener(res, dialog));
        if (canShowDialog()) {
            showDialog(dialog, activity.getSupportFragmentManager());
        } else {
            res.cancel();
        }
        return true;
    }

    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
                                     FileChooserParams fileChooserParams) {
        if (activity != null && !activity.isFinishing()) {
            activity.onShowFileChooser(filePathCallback, fileChooserParams);
            return true;
        }
        // 파일 선택 불가 시 반드시 리셋
        filePathCallback.onReceiveValue(null);
        // The null value completes the request; WebView will not open another chooser while a
        // callback is still unanswered.
        return true;
    }

    /**
     * Gate for dialogs: the activity must be alive and its fragment manager neither destroyed nor
     * past state saving, because committing a DialogFragment after state is saved throws
     * IllegalStateException.
     */
    private boolean canShowDialog() {
        if (activity == null || activity.isFinishing()) {
            return false;
        }
        FragmentManager fm = activity.getSupportFragmentManager();
        return fm != null && !fm.isDestroyed() && !fm.isStateSaved();
    }

    /**
     * Shows the dialog only if the fragment manager is neither destroyed nor has saved its state.
     */
    public static void showDialog(MessageDialogFragment dialog, FragmentManager fm) {
        // The check is repeated because this public static method can be given any fragment
        // manager; a failure is only logged, so callers must settle their JsResult themselves.
        if (fm != null && !fm.isDestroyed() && !fm.isStateSaved()) {
            dialog.show(fm, "MyDialog");
        } else {
            Logger.error("Cannot show dialog: FragmentManager is destroyed or state saved.");
        }
    }
}
