/*
 * Inflates a button row into itself and reports which button was tapped. initViews wires both
 * buttons to onClick, which routes by view id. setText fills the content text directly, and
 * setHtmlText renders HTML markup through Html.fromHtml first.
 */
package ads.popup;

import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.selrelix.zenneto.R;
import com.selrelix.zenneto.ui.font.PretendardMediumTextView;

/**
 * Bottom-sheet button row with an OK button, a cancel button and a content text; clicks go to one
 * BottomSheetClickListener.
 */
public class SheetButtonsView extends ConstraintLayout implements View.OnClickListener {

    public PretendardMediumTextView okButton;
    public PretendardMediumTextView cancelButton = null;
    public PretendardMediumTextView contentText = null;
    public BottomSheetClickListener clickListener = null;
    public View rootView = null;

    public SheetButtonsView(Context context) {
        super(context);
        initViews();
    }

    public SheetButtonsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public SheetButtonsView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews();
    }

    public SheetButtonsView(Context context, AttributeSet attrs, int defStyle, int defaultStyle) {
        super(context, attrs, defStyle, defaultStyle);
        initViews();
    }

    public final void initViews() {
        // inflate layouts
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // attachToRoot true places the layout inside this view, so lookups through rootView find
        // the buttons and the content text.
        rootView = inflater.inflate(R.layout.podcast_episode_buttons_view, this, true);
        okButton = (PretendardMediumTextView)rootView.findViewById(R.id.ok_btn);
        cancelButton = (PretendardMediumTextView)rootView.findViewById(R.id.cancel_btn);

        okButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        contentText = (PretendardMediumTextView)rootView.findViewById(R.id.content);
    }

    @Override
    public void onClick(View view) {
        // The OK button reports a positive click carrying the string OK, and the cancel button
        // reports onCanceled. With no listener set, both taps do nothing.
        int id = view.getId();

        if (id == R.id.ok_btn) {
            if (clickListener != null) {
                clickListener.onPositiveClicked("OK");
            }
        }

        if (id == R.id.cancel_btn) {
            if (clickListener != null) {
                clickListener.onCanceled();
            }
        }
    }

    public void setBottomSheetClickListener(final BottomSheetClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void setHtmlText(String text) {
        // contentText stays null if the layout has no view with the content id, so both setters
        // check it first.
        if (contentText != null) {
            contentText.setText(Html.fromHtml(text));
        }
    }

    public void setText(String text) {
        if (contentText != null) {
            contentText.setText(text);
        }
    }

}
