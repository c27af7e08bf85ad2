package com.selrelix.zenneto.ui.font;

import androidx.core.content.res.ResourcesCompat;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

/**
 * Button that always renders with the font resource 2131296256 and with no state-list animator,
 * whichever constructor inflation uses.
 */
public class PretendardBoldButton extends AppCompatButton
{
    public PretendardBoldButton(Context context)
    {
        super(context);

        setTypeface(ResourcesCompat.getFont(getContext(), 2131296256));
        // A null animator removes the default press elevation and shadow animation, so the button
        // stays flat when pressed.
        setStateListAnimator(null);
    }

    public PretendardBoldButton(Context context, AttributeSet attrs)
    {
        super(context, attrs );

        setTypeface(ResourcesCompat.getFont(getContext(), 2131296256));
        setStateListAnimator(null);
    }

    public PretendardBoldButton(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);

        setTypeface(ResourcesCompat.getFont(getContext(), 2131296256));
        setStateListAnimator(null);
    }
}
