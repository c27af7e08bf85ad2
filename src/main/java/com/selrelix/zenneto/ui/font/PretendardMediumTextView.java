package com.selrelix.zenneto.ui.font;

import androidx.core.content.res.ResourcesCompat;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Text view that always uses font resource 2131296257, applied after the superclass constructor.
 */
public class PretendardMediumTextView extends AppCompatTextView
{
    public PretendardMediumTextView(Context context)
    {
        super(context);

        // Runs after super, so it wins over any typeface coming from attrs or the default style.
        setTypeface(ResourcesCompat.getFont(getContext(), 2131296257));
    }

    public PretendardMediumTextView(Context context, AttributeSet attrs)
    {
        super(context, attrs );

        setTypeface(ResourcesCompat.getFont(getContext(), 2131296257));
    }

    public PretendardMediumTextView(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);

        setTypeface(ResourcesCompat.getFont(getContext(), 2131296257));
    }
}
