/*
 * Builds a message dialog body: a title, a message, and one of three button rows picked by
 * setType. initViews, run by every constructor, inflates dialog_message_view into this view, keeps
 * references to the title, the message, the three row layouts and five buttons, and points all
 * five buttons at onClick. onClick turns a button id into onPositiveClicked("") or
 * onNegativeClicked on the DialogListener given to setPopupclickListener. The setters for title,
 * message and type change nothing when the input is null or the view was not found, so the
 * layout's own content stays.
 */
package app.dialog;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.selrelix.zenneto.R;

import app.playlist.StringUtils;

public class MessageDialogView extends RelativeLayout
        implements View.OnClickListener {

    public final Context context;
    public View rootView = null;
    public TextView titleView    = null,
            messageView   = null;
    /**
     * setType makes only one of these three rows visible.
     */
    public LinearLayout defaultLayout  = null,
                         okCancelLayout = null,
                         yesNoLayout    = null;

    /**
     * The One buttons use the dialog_ok_layout ids, the Two buttons the dialog_ok_cancel_layout
     * ids, and positiveButton is the dialog_close_button.
     */
    public Button positiveButtonOne,
            negativeButtonOne,
            positiveButtonTwo,
            negativeButtonTwo,
            positiveButton;

    public DialogListener popupClickListener;

    public MessageDialogView(Context context) {
        super(context);
        this.context = context;
        initViews();
    }
    public MessageDialogView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }
    public MessageDialogView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initViews();
    }
    public MessageDialogView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.context = context;
        initViews();
    }

    public final void initViews() {

        LayoutInflater inflater = LayoutInflater.from(context);
        rootView =
                inflater.inflate
                        (R.layout.dialog_message_view,
                                this, true);

        defaultLayout  = rootView
                .findViewById(R.id.dialog_ok_layout);
        okCancelLayout = rootView
                .findViewById(R.id.dialog_ok_cancel_layout);
        yesNoLayout    = rootView
                .findViewById(R.id.dialog_yes_no_layout);

        titleView      = rootView
                .findViewById(R.id.dialog_title_text);
        messageView    = rootView
                .findViewById(R.id.dialog_message_text);

        positiveButtonOne  = rootView
                .findViewById(R.id.dialog_ok_layout_ok_button);
        negativeButtonOne  = rootView
                .findViewById(R.id.dialog_ok_layout_no_button);

        positiveButtonTwo  = rootView
                .findViewById(R.id.dialog_ok_cancel_layout_ok_button);
        negativeButtonTwo  = rootView
                .findViewById(R.id.dialog_ok_cancel_layout_no_button);

        positiveButton  = rootView
                .findViewById(R.id.dialog_close_button);

        // All five buttons share this view as their listener, so onClick tells them apart by id.
        positiveButtonOne .setOnClickListener(this);
        negativeButtonOne .setOnClickListener(this);

        positiveButtonTwo .setOnClickListener(this);
        negativeButtonTwo .setOnClickListener(this);

        positiveButton .setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {

        int id = v.getId();
        // Both ok buttons and the close button count as positive and report an empty string; both
        // no buttons count as negative. Any other id is ignored, and nothing is reported while no
        // listener is set.
        if      (
                id == R.id.dialog_ok_layout_ok_button ||
                        id == R.id.dialog_ok_cancel_layout_ok_button ||
                        id == R.id.dialog_close_button ) {
            if(popupClickListener != null) {
                popupClickListener.onPositiveClicked("");
            }
        } else if (
                id == R.id.dialog_ok_layout_no_button ||
                        id == R.id.dialog_ok_cancel_layout_no_button     ) {
            if (popupClickListener != null) {
                popupClickListener.onNegativeClicked();
            }
        }
    }

    /**
     * The same pair of labels goes to both the ok row and the ok-cancel row, so whichever row
     * setType shows carries them. Nothing changes unless both strings are non-empty.
     */
    public void setButtonText(String  positive, String  negative) {

        if (StringUtils.isNotEmpty(positive) && StringUtils.isNotEmpty(negative)) {
            positiveButtonOne.setText(
                    positive); negativeButtonOne.setText(
                    negative);
            positiveButtonTwo.setText(
                    positive); negativeButtonTwo.setText(
                    negative);
        }
    }

    public void setMessage(String string) {

        // A null string is skipped and the layout's text stays; an empty string still replaces it.
        if (messageView != null &&
                    string != null  ) {
            messageView.setText(string);
        }
    }

    public void setPopupclickListener(DialogListener listener) {
        popupClickListener = listener;
    }

    public void setTitle(String string) {

        if (titleView != null &&
                  string != null  ) {
            titleView.setText(string);
        }
    }

    /**
     * Shows exactly one row: TYPE_YES_NO shows yesNoLayout, TYPE_OK_CANCEL shows okCancelLayout,
     * and any other value, null included, shows defaultLayout. If any of the three rows was not
     * found, nothing changes.
     */
    public void setType(DialogType type) {

        if (defaultLayout  != null &&
            okCancelLayout != null &&
            yesNoLayout    != null) {

            if (type == DialogType.TYPE_YES_NO) {
                defaultLayout.setVisibility(
                        View.GONE);
                okCancelLayout.setVisibility(
                        View.GONE);
                yesNoLayout.setVisibility(
                        View.VISIBLE);
            }
            else if (type == DialogType.TYPE_OK_CANCEL) {
                defaultLayout.setVisibility(
                        View.GONE);
                okCancelLayout.setVisibility(
                        View.VISIBLE);
                yesNoLayout.setVisibility(
                        View.GONE);
            }
            else {
                defaultLayout.setVisibility(
                        View.VISIBLE);
                okCancelLayout.setVisibility(
                        View.GONE);
                yesNoLayout.setVisibility(
                        View.GONE);
            }
        }
    }
}
