package ads.outstream.ui

import android.os.SystemClock
import android.view.ViewGroup
import com.naver.ads.internal.video.CompanionAdSlotImpl

/**
 * Creates companion ad slots.
 */
public object AdSlotFactory {

    /**
     * The same value as ViewGroup.LayoutParams.WRAP_CONTENT; a slot is fluid only when both width
     * and height equal it.
     */
    public const val FLUID_SIZE: Int = -2

    /**
     * Creates a companion slot with the given width and height.
     *
     * @param width the width of the companion slot to create
     * @param height the height of the companion slot to create
     * @param container the container being allocated
     * @param renderingType the rendering type of creative to be filled into the companion slot
     * @return the new slot
     */
    @JvmStatic
    public fun create(
        width: Int,
        height: Int,
        container: ViewGroup,
        renderingType: RenderingType = RenderingType.ALLOW_ONLY_END_CARD
    ): CompanionAdSlot {
        // The creation time comes from uptimeMillis, a monotonic clock that does not count deep
        // sleep.
        return CompanionAdSlotImpl(
            width = width,
            height = height,
            container = container,
            renderingType = renderingType,
            createdTime = SystemClock.uptimeMillis()
        )
    }
}
