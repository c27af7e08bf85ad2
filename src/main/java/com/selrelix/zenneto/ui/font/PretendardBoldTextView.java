package com.selrelix.zenneto.ui.font;

import androidx.core.content.res.ResourcesCompat;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;
import com.selrelix.zenneto.R;

/**
 * Text view that always uses font resource R.font.notokrsemibold, set after super so it replaces any typeface
 * from XML attributes or style.
 */
public class PretendardBoldTextView extends AppCompatTextView
{
    public PretendardBoldTextView(Context context)
    {
        super(context);

        // Runs after super, so this typeface overrides one set by the layout's fontFamily or
        // style.
        setTypeface(ResourcesCompat.getFont(getContext(), R.font.notokrsemibold));
    }

    public PretendardBoldTextView(Context context, AttributeSet attrs)
    {
        super(context, attrs );

        setTypeface(ResourcesCompat.getFont(getContext(), R.font.notokrsemibold));
    }

    public PretendardBoldTextView(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);

        setTypeface(ResourcesCompat.getFont(getContext(), R.font.notokrsemibold));
    }
}
