/*
 * Builds the body of the full-screen dialog from the full_screen_dialog_view layout and reports a
 * close tap to a DialogListener. Every constructor calls initViews, which inflates the layout into
 * this view, hooks up the close button and sets the height of the fullscreen_dialog_view_layout
 * child from the display height. A close tap does nothing until the owner calls
 * setPopupclickListener.
 */
package app.dialog;

import android.content.Context;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import com.selrelix.zenneto.R;

import app.playlist.ViewUtils;

public class FullScreenDialogView
        extends RelativeLayout
        implements View.OnClickListener {

    public final Context context;
    public View rootView    = null;

    public DialogListener   popupClickListener                         ;

    public FullScreenDialogView(Context context) {
        super(context);
        this.context = context;
        initViews();
    }
    public FullScreenDialogView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }
    public FullScreenDialogView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initViews();
    }
    public FullScreenDialogView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.context = context;
        initViews();
    }

    public final void initViews() {

        LayoutInflater inflater = LayoutInflater.from(context);
        // With attachToRoot true, inflate returns this view itself, so rootView is this layout
        // holding the inflated children.
        rootView =
                inflater.inflate
                        (R.layout.full_screen_dialog_view,
                                this, true);

        Button close = rootView
                .findViewById(R.id.dialog_close_button);
        close.setOnClickListener(this);

        WindowManager wm = (WindowManager)
                context.getSystemService(Context.WINDOW_SERVICE);
        // If no WindowManager comes back, the child keeps the height given in the layout file.
        if (wm != null) {

            Display display = wm.getDefaultDisplay();
            Point size      = new Point();
            // getSize reports pixels, so the height below is in pixels. For example, a 2000 px
            // tall display, at a density where dpToPx(50) returns 150, gives a content height of
            // 1850 px.
            display.getSize(size);
            int height = size.y;

            // content fills the screen height minus 50dp
            RelativeLayout webLayout = rootView
                    .findViewById
                            (R.id.fullscreen_dialog_view_layout);

            ViewGroup.LayoutParams params =
                    webLayout.getLayoutParams();
            params.height = height -
            	ViewUtils.dpToPx(context, 50);
            // Editing the params object in place does not start a new layout pass by itself, hence
            // the explicit request.
            webLayout.requestLayout();
        }
    }

    @Override
    public void onClick(View v) {

        int id = v.getId();
        if      (
                id == R.id.dialog_close_button) {
            if(popupClickListener != null) {
                // A close tap is reported as a positive click with an empty string as payload; the
                // owning fragment then forwards it and dismisses.
                popupClickListener.onPositiveClicked("");
            }
        }
    }

    public void setPopupclickListener(DialogListener listener) {
        popupClickListener = listener;
    }
}
