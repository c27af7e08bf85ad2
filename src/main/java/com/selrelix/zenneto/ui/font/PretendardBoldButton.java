/*
 * Both settings run after super, so they override any typeface or animator that XML attributes or
 * the theme's button style applied during construction.
 */
package com.selrelix.zenneto.ui.font;

import androidx.core.content.res.ResourcesCompat;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;
import com.selrelix.zenneto.R;

/**
 * Button that always renders with the font resource R.font.notokrsemibold and with no state-list animator,
 * whichever constructor inflation uses.
 */
public class PretendardBoldButton extends AppCompatButton
{
    public PretendardBoldButton(Context context)
    {
        super(context);

        // ResourcesCompat.getFont loads the font synchronously through getContext(), which super
        // has already set.
        setTypeface(ResourcesCompat.getFont(getContext(), R.font.notokrsemibold));
        // Passing null removes the animator entirely rather than swapping in another one.
        setStateListAnimator(null);
    }

    public PretendardBoldButton(Context context, AttributeSet attrs)
    {
        super(context, attrs );

        setTypeface(ResourcesCompat.getFont(getContext(), R.font.notokrsemibold));
        setStateListAnimator(null);
    }

    public PretendardBoldButton(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);

        setTypeface(ResourcesCompat.getFont(getContext(), R.font.notokrsemibold));
        setStateListAnimator(null);
    }
}
