/*
 * Draws a thin horizontal progress bar for a rewarded video from player progress callbacks, plus a
 * dot marking the reward grant time. update stores duration, position and buffered time.
 * updateRects turns those into the right edges of two rectangles inside trackRect, and onDraw
 * paints layered segments from them. onLayout positions trackRect and recomputes the rectangles
 * too, so progress stays correct after a size change. Both paths end in invalidate.
 */
package com.naver.gfpsdk.internal.provider.fullscreen

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import app.video.ads.PlayerState
import app.video.ads.VideoProgressUpdate
import com.selrelix.zenneto.R
import ads.outstream.ui.PlayerProgressListener
import app.concurrent.DeviceInfo

internal class RewardVideoTimeBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr), PlayerProgressListener {

    /**
     * trackRect is the whole bar area set in onLayout; the other two share its left edge and only
     * their right edges move.
     */
    private val trackRect = RectF()
    private val bufferedRect = RectF()
    private val playedRect = RectF()

    private val playingPaint: Paint = Paint()
    private val bufferPaint: Paint = Paint()
    private val defaultPaint: Paint = Paint()

    private var durationTimeMillis: Long = 0
    private var currentTimeMillis: Long = 0
    private var bufferedTimeMillis: Long = 0
    /**
     * Set from outside and read only in drawThumb, so a change shows at the next redraw, which
     * each update triggers.
     */
    var rewardGrantTime: Long = 0
    /**
     * Bar thickness in pixels (5 dp), used both for measuring and for trackRect's height.
     */
    private val barHeight: Int

    init {
        playingPaint.color = ContextCompat.getColor(
            context,
            R.color.gfp__ad__reward_video_time_bar_playing
        )
        bufferPaint.color = ContextCompat.getColor(
            context,
            R.color.gfp__ad__reward_video_time_bar_buff
        )
        defaultPaint.color = ContextCompat.getColor(
            context,
            R.color.gfp__ad__reward_video_time_bar_def
        )

        barHeight = DeviceInfo.dpToPixels(context, BAR_HEIGHT_DP)
        // 2 dp above and below; drawProgress subtracts this padding from the track height.
        setPadding(
            0,
            DeviceInfo.dpToPixels(
                context,
                BAR_PADDING_DP
            ),
            0,
            DeviceInfo.dpToPixels(
                context,
                BAR_PADDING_DP
            )
        )
    }

    private fun updateRects() {
        // Both rectangles restart from the full track, so only their right edges need recomputing.
        playedRect.set(trackRect)
        bufferedRect.set(trackRect)

        // With width 300, duration 30000, buffered 15000 and current 10000, playedRect ends at
        // left+150 (buffered time, cut to whole pixels) and bufferedRect at left+100 (current
        // time); both are clamped to the track's right edge.
        durationTimeMillis.takeIf { it > 0 }?.also {
            trackRect
                .width()
                .times(bufferedTimeMillis)
                .div(durationTimeMillis)
                .toInt()
                .also { interval ->
                    playedRect.right = (trackRect.left + interval).coerceAtMost(trackRect.right)
                }

            trackRect
                .width()
                .times(currentTimeMillis)
                .div(durationTimeMillis)
                .also { interval ->
                    bufferedRect.right = (trackRect.left + interval).coerceAtMost(trackRect.right)
                }
        } ?: run {
            // A zero or negative duration collapses both rectangles to zero width.
            playedRect.right = trackRect.left
            bufferedRect.right = trackRect.left
        }

        invalidate()
    }

    override fun update(
        state: PlayerState,
        progressUpdate: VideoProgressUpdate,
        muted: Boolean
    ) {
        progressUpdate.let {
            // NOT_READY resets all three times to 0, which leaves an empty bar.
            if (it == VideoProgressUpdate.NOT_READY) {
                durationTimeMillis = 0
                currentTimeMillis = 0
                bufferedTimeMillis = 0
            } else {
                durationTimeMillis = it.durationTimeMillis
                currentTimeMillis = it.currentTimeMillis
                bufferedTimeMillis = it.bufferedTimeMillis
            }
        }

        updateRects()
    }

    private fun drawProgress(canvas: Canvas) {
        // The painted band is the track height minus the vertical padding, centered on the track:
        // a 10 px track with 2+2 padding gives a 6 px band from centerY-3 to centerY+3.
        var top = trackRect.height() - paddingTop - paddingBottom
        val bottom = (trackRect.centerY() - (top / 2))

        top += bottom

        // With no duration, only the full track in the default color is drawn.
        if (durationTimeMillis <= 0) {
            canvas.drawRect(trackRect.left, bottom, trackRect.right, top, defaultPaint)
            return
        }

        // The default color fills from the farther of the two right edges to the track end,
        // 150..300 in the example above.
        val unplayedLeft = trackRect
            .left
            .coerceAtLeast(playedRect.right)
            .coerceAtLeast(bufferedRect.right)
        val unplayedRight = trackRect.right

        if (unplayedLeft < unplayedRight) {
            canvas.drawRect(unplayedLeft, bottom, unplayedRight, top, defaultPaint)
        }

        // bufferPaint covers the stretch from bufferedRect's end to playedRect's end, 100..150 in
        // the example, and is drawn only when that stretch is not empty.
        val bufferedLeft = playedRect
            .left
            .coerceAtLeast(bufferedRect.right)
        val bufferedRight = playedRect.right

        if (playedRect.right > bufferedLeft) {
            canvas.drawRect(bufferedLeft, bottom, bufferedRight, top, bufferPaint)
        }

        (bufferedRect.left to bufferedRect.right).also {
            // playingPaint covers bufferedRect, 0..100 in the example, and is drawn last so it
            // lies on top.
            if (bufferedRect.width() > 0F) {
                canvas.drawRect(it.first, bottom, it.second, top, playingPaint)
            }
        }
    }

    override fun onDraw(canvas: Canvas) {
        // The drawing order puts the grant dot above the progress segments.
        canvas.save()
        drawProgress(canvas)
        drawThumb(canvas)
        canvas.restore()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val heightMode = MeasureSpec.getMode(heightMeasureSpec)

        var height = MeasureSpec.getSize(heightMeasureSpec)

        // An unspecified height uses barHeight, an exact height is taken as given, and an AT_MOST
        // limit caps barHeight; the width always takes the spec size.
        height = when (heightMode) {
            MeasureSpec.UNSPECIFIED -> barHeight
            MeasureSpec.EXACTLY -> height
            else -> barHeight.coerceAtMost(height)
        }

        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), height)
    }

    /**
     * Centers a barHeight-tall track vertically, so a view 20 px high with barHeight 10 gives top
     * 5 and bottom 15; horizontally the track spans between the left and right padding.
     */
    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        (bottom - top - barHeight)
            .div(2.0f)
            .let {
                val start = paddingLeft.toFloat()
                val end = (right - left - paddingRight).toFloat()
                trackRect.set(start, it, end, (it + barHeight))
            }

        updateRects()
    }

    private fun drawThumb(canvas: Canvas) {
        // The dot is skipped when there is no duration, no grant time, or when the grant time
        // equals the duration.
        if (durationTimeMillis > 0 && rewardGrantTime > 0 && (durationTimeMillis != rewardGrantTime)) {
            // x is the grant's fraction of the duration times the track width: a grant at 15000 of
            // 30000 on a 300 px track gives 150.
            val grantPositionX = (trackRect.width() * (rewardGrantTime.toFloat() / durationTimeMillis))
            canvas.drawCircle(grantPositionX, trackRect.centerY(), (trackRect.height() - trackRect.centerY()), playingPaint)
        }
    }

    companion object {
        private const val BAR_HEIGHT_DP = 5.0f

        private const val BAR_PADDING_DP = 2.0f
    }
}
