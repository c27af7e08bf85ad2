/*
 * Shows one wheel of duration choices loaded from a string array and reports the pick as a minute
 * string padded to at least two digits. initView inflates the layout, wires OK and Cancel to
 * onClick and fills the wheel. On OK, getResult maps the wheel index through getMinute and passes
 * the string to the DialogListener set by setPopupclickListener. The scroll and value-change
 * callbacks are empty.
 */
package app.dialog;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.selrelix.zenneto.ui.common.view.NumberPickerView;
import com.selrelix.zenneto.ui.font.PretendardBoldButton;

import androidx.core.content.res.ResourcesCompat;
import logging.Logger;
import ui.behavior.OnScrollListener;
import ui.behavior.OnValueChangeListener;

public class DurationPickerView extends RelativeLayout implements View.OnClickListener, OnScrollListener, OnValueChangeListener {

    /**
     * Kept because initView runs from every constructor and uses it to inflate the layout and load
     * resources.
     */
    public final Context context;

    public View rootView = null;
    public NumberPickerView minutePicker = null;
    public PretendardBoldButton okButton;
    public PretendardBoldButton cancelButton;
    /**
     * Null until setPopupclickListener is called, and clicks are dropped while it is null.
     */
    public DialogListener listener;

    public DurationPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    public DurationPickerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }

    public DurationPickerView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.context = context;
        initView();
    }

    public DurationPickerView(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    /**
     * Maps a wheel index to minutes: 1 to 7 give 15, 30, 45, 60, 120, 180 and 240, and index 0 or
     * any other value falls to the default of 5.
     */
    private int getMinute(int index) {
        int result = 0;
        switch (index) {
            case 1:
                result = 15;
                break;
            case 2:
                result = 30;
                break;
            case 3:
                result = 45;
                break;
            case 4:
                result = 60;
                break;
            case 5:
                result = 120;
                break;
            case 6:
                result = 180;
                break;
            case 7:
                result = 240;
                break;
            default:
                result = 5;
                break;
        }

        return result;
    }

    private String getResult() {
        String result = null;
        int index = minutePicker.getValue();
        int minute = getMinute(index);

        // %02d only sets a minimum width: index 0 gives "05", index 4 gives "60" and index 5 gives
        // "120", with three digits.
        result = String.format("%02d", minute);
        Logger.debug("### result:'" + result + "'");

        return result;
    }

    /**
     * Called from each constructor. Afterwards the buttons and the wheel are non-null and clicks
     * on them are routed to onClick.
     */
    public final void initView() {
        LayoutInflater inflater = LayoutInflater.from(context);
        rootView = inflater.inflate(2131558478, this, true);

        okButton = (PretendardBoldButton)rootView.findViewById(2131361980);
        cancelButton = (PretendardBoldButton)rootView.findViewById(2131361979);
        okButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);

        Typeface typeface = ResourcesCompat.getFont(getContext(), 2131296257);

        // 분
        minutePicker = (NumberPickerView)findViewById(2131362986);
        minutePicker.setContentTextTypeface(typeface);
        minutePicker.setOnScrollListener(this);
        minutePicker.setOnValueChangedListener(this);
        String[] minuteStrings = context.getResources().getStringArray(2130903040);
        // Only the displayed values are replaced here. No min, max or starting value is set,
        // unlike the wheels in WeekdayTimeView.
        minutePicker.refreshByNewDisplayedValues(minuteStrings);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();

        // The result is built, and the debug line logged, even when no listener is set.
        if (id == 2131361980) {  // OK button
            final String result = getResult();
            if (listener != null) {
                listener.onPositiveClicked(result);
            }
        } else if (id == 2131361979) {  // Cancel button
            if (listener != null) {
                listener.onNegativeClicked();
            }
        }

    }

    @Override
    public void onScrollStateChange(NumberPickerView view, int scrollState) {

    }

    @Override
    public void onValueChange(NumberPickerView picker, int oldVal, int newVal) {

    }

    public void setPopupclickListener(DialogListener listener) {
        this.listener = listener;
    }
}
