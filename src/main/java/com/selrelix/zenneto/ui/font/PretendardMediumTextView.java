/*
 * Gives text views a fixed medium-weight font resource that no XML typeface or fontFamily
 * attribute can change, because every constructor sets the typeface only after super has read
 * those attributes.
 */
package com.selrelix.zenneto.ui.font;

import androidx.core.content.res.ResourcesCompat;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;
import com.selrelix.zenneto.R;

/**
 * Text view that always uses font resource R.font.notokrmedium, applied after the superclass constructor.
 */
public class PretendardMediumTextView extends AppCompatTextView
{
    public PretendardMediumTextView(Context context)
    {
        super(context);

        // getFont resolves the resource through the context super stored; an id that does not
        // exist makes it throw instead of returning a fallback.
        setTypeface(ResourcesCompat.getFont(getContext(), R.font.notokrmedium));
    }

    public PretendardMediumTextView(Context context, AttributeSet attrs)
    {
        super(context, attrs );

        setTypeface(ResourcesCompat.getFont(getContext(), R.font.notokrmedium));
    }

    public PretendardMediumTextView(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);

        setTypeface(ResourcesCompat.getFont(getContext(), R.font.notokrmedium));
    }
}
