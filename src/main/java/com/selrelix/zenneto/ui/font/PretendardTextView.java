/*
 * Gives text views the regular-weight font resource; each of the three constructors calls
 * setTypeface after super, so it wins over typeface settings from attributes or style.
 */
package com.selrelix.zenneto.ui.font;

import androidx.core.content.res.ResourcesCompat;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;
import com.selrelix.zenneto.R;

/**
 * Text view that always uses font resource R.font.notokrregular, applied after the superclass constructor.
 */
public class PretendardTextView extends AppCompatTextView
{
    public PretendardTextView(Context context)
    {
        super(context);

        // The font loads synchronously on each construction, and later setTypeface calls from
        // other code can still replace it.
        setTypeface(ResourcesCompat.getFont(getContext(), R.font.notokrregular));
    }

    public PretendardTextView(Context context, AttributeSet attrs)
    {
        super(context, attrs );

        setTypeface(ResourcesCompat.getFont(getContext(), R.font.notokrregular));
    }

    public PretendardTextView(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);

        setTypeface(ResourcesCompat.getFont(getContext(), R.font.notokrregular));
    }
}
