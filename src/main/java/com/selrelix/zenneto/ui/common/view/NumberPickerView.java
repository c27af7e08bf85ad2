package com.selrelix.zenneto.ui.common.view;

import android.content.Context;
import android.graphics.Typeface;
import android.text.InputFilter;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.NumberPicker;


/**
 * The wheel picker of the time and duration dialogs, on the platform's NumberPicker: the values
 * shown, the typeface of their text, and the scroll and value listeners of the dialogs.
 */
public class NumberPickerView extends NumberPicker {

    public NumberPickerView(Context context) {
        super(context);
    }

    public NumberPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setContentTextTypeface(Typeface typeface) {
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof EditText) {
                ((EditText) getChildAt(i)).setTypeface(typeface);
                // Without the platform's filter, which turns a shown "1" into the first value beginning with it ("12").
                ((EditText) getChildAt(i)).setFilters(new InputFilter[0]);
            }
        }
    }

    /** Shows the given values in place of the current ones, keeping the selection in range. */
    public void refreshByNewDisplayedValues(String[] values) {
        setDisplayedValues(null);
        setMinValue(0);
        setMaxValue(values.length - 1);
        setDisplayedValues(values);
    }

    public void setOnScrollListener(final ui.behavior.OnScrollListener listener) {
        setOnScrollListener((NumberPicker.OnScrollListener) (view, state) -> listener.onScrollStateChange(this, state));
    }

    public void setOnValueChangedListener(final ui.behavior.OnValueChangeListener listener) {
        setOnValueChangedListener((NumberPicker.OnValueChangeListener) (picker, oldVal, newVal) -> listener.onValueChange(this, oldVal, newVal));
    }
}
