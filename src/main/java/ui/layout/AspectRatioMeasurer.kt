/*
 * Adjusts a view's measured size to match a requested width-to-height ratio. onMeasure first lets
 * the view measure itself through the injected dispatcher. If the result differs from the target
 * ratio by more than one percent, it picks new exact dimensions according to the resize mode and
 * measures again. Each pass stores the ratios, and whether a resize happened, in PendingUpdate,
 * which posts one run to the view that passes them to the listener field when it is set.
 */
package ui.layout

import android.view.View

internal class AspectRatioMeasurer(
    view: View,
    private val superOnMeasureDispatcher: SuperMeasureDispatcher
) : BaseViewDelegate(view), AspectRatioDelegate {

    companion object {
        /**
         * This is a relative tolerance: 0.01 lets the two ratios differ by one percent.
         */
        private const val MAX_ASPECT_RATIO_DEVIATION_FACTOR = .01f
    }

    private val updateScheduler: PendingUpdate = PendingUpdate()

    private var aspectRatio: Float = -1f
    private var resizeMode = ResizeMode.FIT
    private var aspectRatioListener: AspectRatioListener? = null

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        superOnMeasureDispatcher.onMeasure(widthMeasureSpec, heightMeasureSpec)

        // A zero or negative ratio, including the initial -1, keeps the first measurement and
        // schedules nothing.
        if (aspectRatio <= 0) {
            return
        }

        var width: Int = view.measuredWidth
        var height: Int = view.measuredHeight
        val widthFloat = width.toFloat()
        val heightFloat = height.toFloat()

        val viewAspectRatio = widthFloat / heightFloat
        // This is positive when the target is wider than the view. For example, a target of 2.0
        // and a 300x200 view (1.5) give 2.0 / 1.5 - 1 = 0.33.
        val aspectDeviation = aspectRatio / viewAspectRatio - 1

        if (Math.abs(aspectDeviation) <= MAX_ASPECT_RATIO_DEVIATION_FACTOR) {
            updateScheduler.scheduleUpdate(aspectRatio, viewAspectRatio, false)
            return
        }

        // With that 300x200 view, FIT keeps the width and sets the height to 150, while ZOOM keeps
        // the height and sets the width to 400. Converting from float to int truncates.
        when (resizeMode) {
            ResizeMode.FIXED_WIDTH ->
                height = (widthFloat / aspectRatio).toInt()

            ResizeMode.FIXED_HEIGHT ->
                width = (heightFloat * aspectRatio).toInt()

            ResizeMode.ZOOM ->
                if (aspectDeviation > 0) {
                    width = (heightFloat * aspectRatio).toInt()
                } else {
                    height = (widthFloat / aspectRatio).toInt()
                }

            ResizeMode.FIT ->
                if (aspectDeviation > 0) {
                    height = (widthFloat / aspectRatio).toInt()
                } else {
                    width = (heightFloat * aspectRatio).toInt()
                }

            else -> {
                // Do nothing.
            }
        }

        // The EXACTLY specs make the second pass adopt the computed size instead of deriving it
        // again from the parent's constraints.
        updateScheduler.scheduleUpdate(aspectRatio, viewAspectRatio, true)
        superOnMeasureDispatcher.onMeasure(
            View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY)
        )
    }

    override fun setAspectRatio(aspectRatio: Float) {
        if (this.aspectRatio != aspectRatio) {
            this.aspectRatio = aspectRatio
            view.requestLayout()
        }
    }

    override fun setAspectRatioListener(listener: AspectRatioListener?) {
        // The listener is not retained.
    }

    override fun setResizeMode(resizeMode: ResizeMode) {
        if (this.resizeMode != resizeMode) {
            this.resizeMode = resizeMode
            view.requestLayout()
        }
    }

    /**
     * Calls to scheduleUpdate made before the posted run executes only overwrite the stored
     * values, so one run reports the latest measurement.
     */
    private inner class PendingUpdate : Runnable {

        var pending: Boolean = false

        override fun run() {
            // The flag is cleared before notifying, so a measure pass started from inside the
            // callback can post again.
            pending = false
            aspectRatioListener?.onAspectRatioUpdated(
                aspectRatio = updatedAspectRatio,
                viewAspectRatio = updatedViewAspectRatio,
                aspectRatioMismatch = updatedResizeModeMismatch
            )
        }

        var updatedAspectRatio: Float = 0f
        var updatedViewAspectRatio: Float = 0f
        var updatedResizeModeMismatch = false

        fun scheduleUpdate(aspectRatio: Float, viewAspectRatio: Float, resizeModeMismatch: Boolean) {
            this.updatedAspectRatio = aspectRatio
            this.updatedViewAspectRatio = viewAspectRatio
            this.updatedResizeModeMismatch = resizeModeMismatch

            if (!pending) {
                pending = true
                view.post(this)
            }
        }
    }
}
