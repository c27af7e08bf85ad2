/*
 * Draws its children mirrored top to bottom, left and right unchanged, by concatenating a y scale
 * of -1 and shifting by the flip height around super.dispatchDraw.
 */
package com.selrelix.zenneto.helper;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * Y 축으로 뒤집고 좌우는 변경하지 않음
 */
public class ReverseXLinearLayout extends LinearLayout {

    public ReverseXLinearLayout(Context context) {
        super(context);
    }

    public ReverseXLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Height the children are mirrored within; 0, or a value above the canvas height, means the
     * canvas height.
     */
    public int mFlipHeight = 0;

    @Override
    public void dispatchDraw(Canvas canvas)
    {
        // Row-major 3x3 matrix, as Matrix.setValues expects, scaling y by -1 and leaving x alone.
        float[] mirrorY = { 1, 0, 0, 0, -1, 0, 0, 0, 1 };

        int flipHeight = mFlipHeight;
        if (flipHeight == 0 || flipHeight > canvas.getHeight())
        {
            flipHeight = canvas.getHeight();
        }

        try
        {
            canvas.save();
            Matrix mt = canvas.getMatrix();
            mt.setValues(mirrorY);

            canvas.concat(mt);
            // Together the two steps map y to flipHeight - y: with a height of 100 a child row at
            // 10 is drawn at 90.
            canvas.translate(0, -(flipHeight));

            super.dispatchDraw(canvas);
            canvas.restore();
        }
        catch (Exception ex)
        {
        }

    }


}
