/*
 * Draws the image as usual, then a faint black outline two pixels wide around the view's measured
 * bounds.
 */
package com.selrelix.zenneto.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.ImageView;

public class ImageBorderView extends ImageView {

	/**
	 * Being static, this one paint is shared by all instances, and each new view rebuilds it with
	 * the same settings.
	 */
	public static Paint borderPaint;

	public ImageBorderView(Context context, AttributeSet attrs) {
		super(context, attrs);

		borderPaint = new Paint();
		borderPaint.setStrokeWidth(2);
		borderPaint.setColor(Color.BLACK);
		// An alpha of 40 out of 255 keeps the outline faint.
		borderPaint.setAlpha(40);
		borderPaint.setStyle(Paint.Style.STROKE);
	}

	@Override
	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		int height = getMeasuredHeight();
		canvas.drawRect(0, 0, getMeasuredWidth(), height, borderPaint);
	}

}
