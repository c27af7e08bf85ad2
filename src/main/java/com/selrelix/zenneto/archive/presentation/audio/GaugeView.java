/*
 * Draws a circular download gauge: a full background ring plus an arc from the top whose length
 * follows a percentage. initialize builds three stroke paints and an arc rectangle from dimension
 * resources. setProgress turns the percentage into a sweep angle and redraws, and setState picks
 * which paint onDraw uses for the arc.
 */
package com.selrelix.zenneto.archive.presentation.audio;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.selrelix.zenneto.R;

import logging.Logger;

/**
 * 다운로드 진행 상황을 표시하는 원형 UI
 */
public class GaugeView extends View {
    /**
     * Holds one of the IndicatorView state constants; onDraw draws the arc only for pause,
     * continue, progress and complete.
     */
    public int currentState = 0;

    public Paint backgroundPaint;
    public Paint pausePaint;
    public Paint progressPaint;

    public RectF arcRect;

    /**
     * Arc length in degrees, kept between 0 and 360 by setProgress.
     */
    public float sweepAngle = 0;
    public float stokeWidth;
    public float size;

    public GaugeView(Context context) {
        super(context);
        initialize();
    }

    public GaugeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize();
    }

    public GaugeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initialize();
    }

    /**
     * Besides building the paint, stores the stroke width in stokeWidth, which initialize needs
     * before it computes arcRect.
     */
    public final Paint createPaint(int colorResId) {
        Paint paint = new Paint();

        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);

        Resources res = getResources();

        // 선 굵기
        float strokeWidth = res.getDimension(R.dimen.px4);
        stokeWidth = strokeWidth;

        paint.setStrokeWidth(strokeWidth);

        // 지정된 색상
        paint.setColor(res.getColor(colorResId));

        return paint;
    }

    public final void initialize() {
        try {
            // 전체 원의 색상 Paint 객체
            backgroundPaint = createPaint(R.color.download_gauge_background);

            // 다운로드 진행을 일시중지했을 때의 색상 Paint 객체
            pausePaint = createPaint(R.color.download_gauge_pause);

            // 다운로드 진행 중 색상 Paint 객체
            progressPaint = createPaint(R.color.download_gauge_progress);

            Resources res = getResources();
            size = res.getDimension(R.dimen.px74);

            // 호를 그릴 RectF 객체, 선 굵기만큼 안쪽으로 들인다.
            arcRect = new RectF(stokeWidth, stokeWidth, size
                    - stokeWidth, size - stokeWidth);
        } catch (Exception e) {
            Logger.error(e);
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.save();

        // Start angle -90 is twelve o'clock, and a -360 sweep draws the whole background ring.
        canvas.drawArc(arcRect, -90, -360, false, backgroundPaint);

        switch (currentState) {
            // Pause uses its own color; continue, progress and complete share the progress color,
            // and any other state draws only the background.
            case IndicatorView.STATE_PAUSE:
                canvas.drawArc(arcRect, -90, sweepAngle, false, pausePaint);
                break;

            case IndicatorView.STATE_CONTINUE:
            case IndicatorView.STATE_PROGRESS:
            case IndicatorView.STATE_COMPLETE:
                canvas.drawArc(arcRect, -90, sweepAngle, false, progressPaint);
                break;

            default:
                break;
        }

        canvas.restore();
    }

    // 다운로드 진행률 적용
    public void setProgress(int progress) {
        // Each percent is 3.6 degrees, so 25 gives 90, a quarter ring. 150 gives 540 and is
        // clamped to 360, and negative values become 0.
        float angle = 3.6f * progress;

        if (angle < 0) {
            angle = 0;
        } else if (angle > 360) {
            angle = 360;
        }

        sweepAngle = angle;
        invalidate();
    }

    public void setState(int state) {
        currentState = state;

        // Only a pause redraws at once; other states appear on the next invalidate, such as the
        // one in setProgress.
        if (state == IndicatorView.STATE_PAUSE) {
            invalidate();
        }
    }
}
