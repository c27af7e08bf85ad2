/*
 * Lets the user toggle any of seven weekdays and pick a time on three wheels, then reports the
 * choice as a single digit string. initView inflates the layout, wires the weekday views and
 * buttons to onClick, and starts the wheels at the current time. A weekday click flips that view's
 * selected state and bold face. OK builds the string in getResult and passes it to the
 * DialogListener. setWeekdaysLayout sizes five spacer views from the display width and runs before
 * every measure and layout pass.
 */
package app.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Point;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.selrelix.zenneto.ui.common.view.NumberPickerView;
import com.selrelix.zenneto.ui.font.PretendardBoldButton;
import com.selrelix.zenneto.ui.font.PretendardMediumTextView;

import java.util.Calendar;

import androidx.core.content.res.ResourcesCompat;
import logging.Logger;
import app.playlist.ViewUtils;
import ui.behavior.OnScrollListener;
import ui.behavior.OnValueChangeListener;

public class WeekdayTimeView extends RelativeLayout
        implements View.OnClickListener, OnScrollListener, OnValueChangeListener {

    /**
     * Kept for the inflation and resource loading in initView, which each constructor calls.
     */
    public final Context context;
    public PretendardBoldButton okButton;
    public PretendardBoldButton cancelButton;
    public NumberPickerView ampmPicker;
    public NumberPickerView hourPicker;
    public NumberPickerView minutePicker;
    /**
     * The selected state of these seven views is the only record of the chosen weekdays, and
     * getResult reads isSelected from them directly.
     */
    public PretendardMediumTextView weekdayView1;
    public PretendardMediumTextView weekdayView2;
    public PretendardMediumTextView weekdayView3;
    public PretendardMediumTextView weekdayView4;
    public PretendardMediumTextView weekdayView5;
    public PretendardMediumTextView weekdayView6;
    public PretendardMediumTextView weekdayView7;
    public View rootView = null;
    public DialogListener listener;

    public WeekdayTimeView(final Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public WeekdayTimeView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    public WeekdayTimeView(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }

    public WeekdayTimeView(final Context context,
                           final AttributeSet attrs,
                           final int defStyleAttr,
                           final int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.context = context;
        initView();
    }

    /**
     * Builds seven 0/1 flags in order from weekdayView1 to weekdayView7, then the 24-hour hour and
     * the minute, each padded to two digits. Example: with only weekdayView2 and weekdayView4
     * selected, the second am/pm entry, hour index 1 and minute 5, the hour becomes 1 + 12 = 13
     * and the result is "01010001305".
     */
    private String getResult() {
        final int weekday1 = weekdayView1.isSelected() ? 1 : 0;
        final int weekday2 = weekdayView2.isSelected() ? 1 : 0;
        final int weekday3 = weekdayView3.isSelected() ? 1 : 0;
        final int weekday4 = weekdayView4.isSelected() ? 1 : 0;
        final int weekday5 = weekdayView5.isSelected() ? 1 : 0;
        final int weekday6 = weekdayView6.isSelected() ? 1 : 0;
        final int weekday7 = weekdayView7.isSelected() ? 1 : 0;
        final int minute = minutePicker.getValue();
        int hour = hourPicker.getValue();

        // With the first am/pm entry the hour index is used as is, 0 to 11, and index 0 (labelled
        // "12") gives 0. With the second entry 12 is added, so index 0 gives 12 and index 11 gives
        // 23.
        hour = hour + (ampmPicker.getValue() == 0 ? 0 : 12);

        @SuppressLint("DefaultLocale") final String result =
                String.format("%d%d%d%d%d%d%d%02d%02d",
                        weekday1, weekday2, weekday3, weekday4,
                        weekday5, weekday6, weekday7, hour, minute);

        Logger.debug("### result:'" + result + "'");

        return result;
    }

    public final void initView() {
        final LayoutInflater inflater = LayoutInflater.from(context);
        rootView = inflater.inflate(2131558477, this, true);

        weekdayView1 = rootView.findViewById(2131363538);
        weekdayView2 = rootView.findViewById(2131363579);
        weekdayView3 = rootView.findViewById(2131363581);
        weekdayView4 = rootView.findViewById(2131363576);
        weekdayView5 = rootView.findViewById(2131363520);
        weekdayView6 = rootView.findViewById(2131363566);
        weekdayView7 = rootView.findViewById(2131363575);
        weekdayView1.setOnClickListener(this);
        weekdayView2.setOnClickListener(this);
        weekdayView3.setOnClickListener(this);
        weekdayView4.setOnClickListener(this);
        weekdayView5.setOnClickListener(this);
        weekdayView6.setOnClickListener(this);
        weekdayView7.setOnClickListener(this);

        okButton = rootView.findViewById(2131361980);
        cancelButton = rootView.findViewById(2131361979);
        okButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);

        ampmPicker = rootView.findViewById(2131362931);
        hourPicker = rootView.findViewById(2131362932);
        minutePicker = rootView.findViewById(2131362933);

        // One Calendar read supplies both starting values, so the hour and the minute come from
        // the same moment.
        final Calendar now = Calendar.getInstance();
        final int hour = now.get(Calendar.HOUR_OF_DAY);
        final int minute = now.get(Calendar.MINUTE);

        final LinearLayout weekday1Layout = rootView.findViewById(2131362842);
        final LinearLayout weekday2Layout = rootView.findViewById(2131363393);
        final LinearLayout weekday3Layout = rootView.findViewById(2131363690);
        final LinearLayout weekday4Layout = rootView.findViewById(2131363358);
        final LinearLayout weekday5Layout = rootView.findViewById(2131362316);
        final LinearLayout weekday6Layout = rootView.findViewById(2131363216);
        final LinearLayout weekday7Layout = rootView.findViewById(2131363310);

        // This one font is applied to all three wheels.
        final Typeface typeface = ResourcesCompat.getFont(getContext(), 2131296257);

        // 오전 / 오후
        ampmPicker.setContentTextTypeface(typeface);
        ampmPicker.setOnScrollListener(this);
        ampmPicker.setOnValueChangedListener(this);
        final String[] ampmStrings = {"오전", "오후"};
        ampmPicker.setDisplayedValues(ampmStrings);
        ampmPicker.setMinValue(0);
        ampmPicker.setMaxValue(ampmStrings.length - 1);
        // Hours 0 to 11 select the first entry and hours 12 to 23 the second.
        ampmPicker.setValue(hour <= 11 ? 0 : 1);

        // 시
        final String[] hourStrings = {"12", "1", "2", "3", "4", "5", "6", "7", "8", "9", "10", "11"};
        hourPicker.setContentTextTypeface(typeface);
        hourPicker.setOnScrollListener(this);
        hourPicker.setOnValueChangedListener(this);
        hourPicker.setDisplayedValues(hourStrings);
        hourPicker.setMinValue(0);
        hourPicker.setMaxValue(hourStrings.length - 1);
        // Converts the 24-hour clock to a wheel index: 0 stays 0 and shows "12", 12 becomes 0 and
        // also shows "12", and 13 becomes 1.
        hourPicker.setValue((hour > 11) ? (hour - 12) : hour);  // 시간은 12시 기준 선택되도록

        // 분
        final String[] minuteStrings = context.getResources().getStringArray(2130903044);
        minutePicker.setContentTextTypeface(typeface);
        minutePicker.setOnScrollListener(this);
        minutePicker.setOnValueChangedListener(this);
        // With a range of 0 to 59, the wheel value itself is the minute: setValue takes
        // Calendar.MINUTE directly and getResult formats getValue unchanged.
        minutePicker.setDisplayedValues(minuteStrings);
        minutePicker.setMinValue(0);
        minutePicker.setMaxValue(59);
        minutePicker.setValue(minute);
    }

    @Override
    public void onClick(View v) {
        final int id = v.getId();

        // Weekday taps only toggle selection. Nothing is reported until OK, which then reads all
        // seven views at once.
        if (id == 2131363538) {
            setWeekdayView(weekdayView1);
        } else if (id == 2131363579) {
            setWeekdayView(weekdayView2);
        } else if (id == 2131363581) {
            setWeekdayView(weekdayView3);
        } else if (id == 2131363576) {
            setWeekdayView(weekdayView4);
        } else if (id == 2131363520) {
            setWeekdayView(weekdayView5);
        } else if (id == 2131363566) {
            setWeekdayView(weekdayView6);
        } else if (id == 2131363575) {
            setWeekdayView(weekdayView7);
        } else if (id == 2131361980) {  // OK button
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
    public final void onLayout(final boolean changed,
                               final int left,
                               final int top,
                               final int right,
                               final int bottom) {
        // Spacing is also set in onMeasure, so the widths are measured before this pass lays out
        // the children.
        setWeekdaysLayout();
        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        // The spacer widths must be in the layout params before super.onMeasure reads them; set
        // afterwards, they would only take effect on a later pass.
        setWeekdaysLayout();
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void onScrollStateChange(final NumberPickerView view, final int scrollState) {

    }

    @Override
    public void onValueChange(final NumberPickerView picker, final int oldVal, final int newVal) {

    }

    public void setPopupclickListener(DialogListener listener) {
        this.listener = listener;
    }

    /**
     * Spreads the leftover width over six gaps: display width minus two pairs of 20dp and seven
     * times 34dp, divided by 6. It uses the whole display width, not this view's width, and the
     * result goes to five spacer views. Example: if dpToPx gives 60 for 20 and 102 for 34 on a
     * 1080-pixel display, then 1080 - 120 - 120 - 714 = 126, and each spacer gets 21 pixels.
     */
    public void setWeekdaysLayout() {
        final WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        final Display display = wm.getDefaultDisplay();

        int width = 0;

        final Point point = new Point();
        display.getSize(point);
        width = point.x - (ViewUtils.dpToPx(getContext(), 20) * 2) - (ViewUtils.dpToPx(getContext(), 20) * 2) - ViewUtils.dpToPx(getContext(), 34) * 7;
        // A narrow display can make the remainder negative. The else branch clamps it so no spacer
        // gets a negative width.
        if (width > 0) {
            width = width / 6;
        } else {
            width = 0;
        }

        // Only the layout params change and requestLayout is not called. The widths take effect
        // because this runs inside onMeasure and onLayout before their super calls.
        rootView.findViewById(2131362843).getLayoutParams().width = width;
        rootView.findViewById(2131363394).getLayoutParams().width = width;
        rootView.findViewById(2131363691).getLayoutParams().width = width;
        rootView.findViewById(2131363359).getLayoutParams().width = width;
        rootView.findViewById(2131362317).getLayoutParams().width = width;
    }

    /**
     * Changes selection and weight together: a newly selected view turns bold, and a deselected
     * one keeps its font family in normal style through Typeface.create. A null view is ignored.
     */
    private void setWeekdayView(PretendardMediumTextView view) {
        if (view == null) {
            return;
        }

        if (view.isSelected()) {
            view.setSelected(false);
            view.setTypeface(Typeface.create(view.getTypeface(), Typeface.NORMAL));
        } else {
            view.setSelected(true);
            view.setTypeface(view.getTypeface(), Typeface.BOLD);
        }
    }
}
