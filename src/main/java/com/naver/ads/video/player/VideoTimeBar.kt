/*
 * Draws a horizontal playback bar with three layers: a full unplayed track, then a buffered
 * segment and a played segment painted over it from the left edge. Player progress arrives through
 * update(), which stores duration, current and buffered milliseconds. updateProgressRects turns
 * those times into the right edges of rectangles copied from barRect, which onLayout places inside
 * the horizontal padding and centers vertically. onDraw only reads these rectangles and the
 * paints, so layout and progress updates must refresh the rectangles before requesting a redraw.
 * Colors, bar height and corner radius come from styled attributes, with resource and dp defaults.
 */
package com.naver.ads.video.player

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import ads.outstream.ui.PlayerProgressListener
import app.concurrent.DeviceInfo
import app.video.ads.PlayerState
import app.video.ads.TimeBarResources
import app.video.ads.TimeBarStyleable
import app.video.ads.VideoProgressUpdate

/**
 * A simple progress bar that can display playback, buffer progress.
 */
class VideoTimeBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    View(context, attrs, defStyleAttr), PlayerProgressListener {

    companion object {
        /**
         * These dp values are converted to pixels in init only when the matching attribute is
         * missing.
         */
        const val DEFAULT_BAR_HEIGHT_DP = 4f
        const val DEFAULT_CORNER_RADIUS_DP = 2f
    }

    //region components
    private val barRect = RectF()
    /**
     * These rectangles share barRect's vertical bounds; only their right edge changes, following
     * progress.
     */
    private val playedRect = RectF()
    private val bufferedRect = RectF()

    internal val playedPaint = Paint()
    internal val bufferedPaint = Paint()
    internal val unplayedPaint = Paint()

    //endregion

    //region properties
    private val barHeight: Int
    /**
     * Rounds only the right end of the buffered and played segments; the unplayed track is always
     * square.
     */
    private var cornerRadius = 0

    /**
     * A duration of zero or less means there is nothing to show, and only the track is drawn.
     */
    private var durationTimeMillis = 0L
    private var currentTimeMillis = 0L
    private var bufferedTimeMillis = 0L
    //endregion

    init {

        // The TypedArray stays open until recycle at the end of init, so every attribute read must
        // come before that call.
        val styles = context.obtainStyledAttributes(attrs, TimeBarStyleable.VideoTimeBar)

        playedPaint.color = styles.getColor(
            TimeBarStyleable.VideoTimeBar_naver__ads__played_color,
            ContextCompat.getColor(context, TimeBarResources.naver__ads__time_bar_played)
        )

        bufferedPaint.color = styles.getInt(
            TimeBarStyleable.VideoTimeBar_naver__ads__buffered_color,
            ContextCompat.getColor(context, TimeBarResources.naver__ads__time_bar_buffered)
        )

        unplayedPaint.color = styles.getInt(
            TimeBarStyleable.VideoTimeBar_naver__ads__unplayed_color,
            ContextCompat.getColor(context, TimeBarResources.naver__ads__time_bar_unplayed)
        )
        // Pixel height of the bar, used both when measuring the view and when placing barRect.
        barHeight = styles.getDimensionPixelSize(
            TimeBarStyleable.VideoTimeBar_naver__ads__bar_height,
            DeviceInfo.dpToPixels(context, DEFAULT_BAR_HEIGHT_DP)
        )
        cornerRadius = styles.getDimensionPixelSize(
            TimeBarStyleable.VideoTimeBar_naver__ads__corner_radius,
            DeviceInfo.dpToPixels(context, DEFAULT_CORNER_RADIUS_DP)
        )

        durationTimeMillis = 0
        currentTimeMillis = 0
        bufferedTimeMillis = 0

        styles.recycle()
    }

    private fun drawTimeBar(canvas: Canvas) {
        // A negative radius is treated as zero.
        val barCornerRadius: Float = if (cornerRadius > 0) cornerRadius.toFloat() else 0f
        val barHeight = barRect.height()
        val barTop = barRect.centerY() - barHeight / 2
        val barBottom = barTop + barHeight

        // No known duration: the whole bar rect is filled with the unplayed paint and the function
        // returns.
        if (durationTimeMillis <= 0) {
            canvas.drawRect(
                barRect.left,
                barRect.top,
                barRect.right,
                barRect.bottom,
                unplayedPaint
            )
            return
        }

        val start = barRect.left
        val end = barRect.right

        // Draw time bar background.
        if (start < end) {
            canvas.drawRect(start, barTop, end, barBottom, unplayedPaint)
        }

        // Draw buffered area
        if (start < bufferedRect.right) {
            // A segment that reaches the end gets a square right corner so it lines up with the
            // square track. For example, buffered equal to duration gives bufferedRect.right ==
            // end.
            val bufferRightCorner = if (end == bufferedRect.right) 0f else barCornerRadius
            val bufferPath = Path()
            bufferPath.addRoundRect(
                RectF(start, barTop, bufferedRect.right, barBottom),
                cornerRadii(bufferRightCorner), Path.Direction.CW
            )
            canvas.drawPath(bufferPath, bufferedPaint)
        }
        // Draw played area
        if (start < playedRect.right) {
            val playedRightCorner = if (end == playedRect.right) 0f else barCornerRadius
            val playedPath = Path()
            playedPath.addRoundRect(
                RectF(start, barTop, playedRect.right, barBottom),
                cornerRadii(playedRightCorner), Path.Direction.CW
            )
            canvas.drawPath(playedPath, playedPaint)
        }
    }

    /**
     * Path.addRoundRect takes x/y radius pairs for top-left, top-right, bottom-right and
     * bottom-left, so only the right side is rounded.
     */
    private fun cornerRadii(rightCorner: Float): FloatArray {
        return floatArrayOf(0f, 0f, rightCorner, rightCorner, rightCorner, rightCorner, 0f, 0f)
    }

    override fun onDraw(canvas: Canvas) {
        canvas.save()
        drawTimeBar(canvas)
        canvas.restore()
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        // Centers the bar vertically. For example, a 20px tall view with an 8px bar gives barTop
        // 6.
        val barTop = (bottom - top - barHeight) / 2f
        val paddingLeft = paddingLeft.toFloat()
        // Right edge in local coordinates, inset by paddingRight; top and bottom padding are not
        // used.
        val barRight = (right - left - paddingRight).toFloat()
        barRect.set(paddingLeft, barTop, barRight, barTop + barHeight)
        updateProgressRects()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // The mode is read from the height spec and decides only the height: UNSPECIFIED uses
        // barHeight, EXACTLY uses the given size, and AT_MOST uses the smaller of the two. The
        // width is always the given size.
        val widthMode = MeasureSpec.getMode(heightMeasureSpec)
        val heightPx = MeasureSpec.getSize(heightMeasureSpec)

        val measureHeight = when (widthMode) {
            MeasureSpec.UNSPECIFIED -> barHeight
            MeasureSpec.EXACTLY -> heightPx
            else -> barHeight.coerceAtMost(heightPx)
        }

        setMeasuredDimension(
            MeasureSpec.getSize(widthMeasureSpec),
            measureHeight
        )
    }

    /**
     * The setters only invalidate, because onDraw reads the paints and cornerRadius directly.
     */
    fun setBufferedColor(bufferedColor: Int) {
        bufferedPaint.color = bufferedColor
        invalidate()
    }

    fun setCornerRadius(cornerRadius: Int) {
        this.cornerRadius = cornerRadius
        invalidate()
    }

    fun setPlayedColor(playedColor: Int) {
        playedPaint.color = playedColor
        invalidate()
    }

    fun setUnplayedColor(unplayedColor: Int) {
        unplayedPaint.color = unplayedColor
        invalidate()
    }

    override fun update(
        state: PlayerState,
        progressUpdate: VideoProgressUpdate,
        muted: Boolean
    ) {
        when (progressUpdate) {
            // NOT_READY resets every time to zero, so the next draw shows the bare unplayed track.
            VideoProgressUpdate.NOT_READY -> {
                durationTimeMillis = 0L
                currentTimeMillis = 0L
                bufferedTimeMillis = 0L
            }
            else -> {
                durationTimeMillis = progressUpdate.durationTimeMillis
                currentTimeMillis = progressUpdate.currentTimeMillis
                bufferedTimeMillis = progressUpdate.bufferedTimeMillis
            }
        }

        updateProgressRects()
    }


    private fun updateProgressRects() {
        bufferedRect.set(barRect)
        playedRect.set(barRect)
        if (durationTimeMillis > 0) {
            // Example: a 300px bar with 30000 of 60000 ms buffered gives 150px. The buffered width
            // is truncated to whole pixels while the played width stays fractional, and both edges
            // are capped at barRect.right.
            val bufferedPixels = (barRect.width() * bufferedTimeMillis / durationTimeMillis).toInt()
            bufferedRect.right = (barRect.left + bufferedPixels).coerceAtMost(barRect.right)
            val playedPixels = (barRect.width() * currentTimeMillis / durationTimeMillis)
            playedRect.right = (barRect.left + playedPixels).coerceAtMost(barRect.right)
        } else {
            // Collapsing both right edges onto the left edge makes the start < right checks in
            // drawTimeBar fail, so neither segment is drawn.
            bufferedRect.right = barRect.left
            playedRect.right = bufferedRect.right
        }
        invalidate()
    }
}
