/*
 * Turns template sizes given in dp into scaled pixel values for a context. Subclasses supply
 * per-template dp values through the abstract getters, and the companion holds shared dp
 * constants. Each Px helper converts one of those with dipToPx and multiplies by the caller's
 * scale; for Int results it truncates toward zero. hasCta is set at construction and chooses terms
 * in the height sums and in the subclasses' ctaWidth.
 */
package com.naver.gfpsdk.internal.mediation.nda

import android.content.Context
import app.concurrent.DeviceInfo

sealed class TemplateDimensions(val context: Context, val hasCta: Boolean) {
    abstract fun mediaHeight(): Float
    abstract fun headerHeight(): Float
    abstract fun footerHeight(): Float
    abstract fun titleGap(): Float
    abstract fun ctaWidth(): Float
    abstract fun iconSize(): Float
    abstract fun logoWidth(): Float
    abstract fun ctaPadding(): Float
    abstract fun ctaHeight(): Float
    abstract fun thumbnailWidth(): Float
    abstract fun thumbnailHeight(): Float
    abstract fun contentHeight(): Float
    abstract fun bodyHeight(): Float
    abstract fun panelHeight(): Float

    /**
     * Example: if dipToPx gives 60 px and scale is 0.5, the result is 30. With 61 px it is also
     * 30, because toInt drops 30.5 to 30.
     */
    fun mediaHeightPx(scale: Float): Int = (ctaHeight().dipToPx() * scale).toInt()
    fun headerHeightPx(scale: Float): Int = (headerHeight().dipToPx() * scale).toInt()
    /**
     * Builds on the already truncated mediaHeightPx, so 25 px becomes 37, as 37.5 is truncated.
     */
    fun footerHeightPx(scale: Float): Int = (mediaHeightPx(scale) * 1.5f).toInt()
    fun titleGapPx(scale: Float): Int = (paddingXs.dipToPx() * scale).toInt()
    fun ctaWidthPx(scale: Float): Float = bodySize.dipToPx() * scale
    fun iconSizePx(scale: Float): Int = (subtitleSize.dipToPx() * scale).toInt()
    fun logoWidthPx(scale: Float): Int = (headlineSize.dipToPx() * scale).toInt()
    fun ctaPaddingPx(scale: Float): Float = captionSize.dipToPx() * scale
    /**
     * Each of the three terms is truncated on its own before adding, so the sum can fall up to two
     * pixels below the truncated exact total. hasCta picks captionSpacingPx; otherwise
     * badgeSpacingPx is used.
     */
    fun totalHeightPx(scale: Float): Int =
        (if (hasCta) captionSpacingPx(scale) else badgeSpacingPx(scale)) + (spacingM.dipToPx() * scale).toInt() + imageInsetPx(scale)
    fun bodyHeightPx(scale: Float): Int = (badgeSpacing.dipToPx() * scale).toInt()
    fun footerGapPx(scale: Float): Float = spacingXxs.dipToPx() * scale
    /**
     * Same sum as totalHeightPx, so for one scale both return the same value.
     */
    fun contentHeightPx(scale: Float): Int =
        (if (hasCta) captionSpacingPx(scale) else badgeSpacingPx(scale)) + (spacingM.dipToPx() * scale).toInt() + imageInsetPx(scale)

    fun ctaHeightPx(scale: Float): Int = (ctaTextSize.dipToPx() * scale).toInt()
    fun thumbnailWidthPx(scale: Float): Float = footerHeight().dipToPx() * scale
    fun logoHeightPx(scale: Float): Int = (iconSize().dipToPx() * scale).toInt()
    fun iconGapPx(scale: Float): Int = (logoSize.dipToPx() * scale).toInt()
    fun buttonGapPx(scale: Float): Float = ctaPadding().dipToPx() * scale
    fun titlePx(scale: Float): Float = buttonTextSize.dipToPx() * scale
    fun captionPx(scale: Float): Float = labelSpacing.dipToPx() * scale
    fun hasCtaButton(): Boolean = hasCta
    fun mediaWidthPx(scale: Float): Int = (titleGap().dipToPx() * scale).toInt()
    fun headlinePx(scale: Float): Int = (thumbnailWidth().dipToPx() * scale).toInt()
    fun spacingPx(scale: Float): Int = (spacingXs.dipToPx() * scale).toInt()
    fun badgePx(scale: Float): Int = (imageInset.dipToPx() * scale).toInt()
    fun strokePx(scale: Float): Int = (borderWidth.dipToPx() * scale).toInt()
    fun dividerPx(scale: Float): Float = captionSize.dipToPx() * scale
    fun logoPx(scale: Float): Int = (logoWidth().dipToPx() * scale).toInt()
    fun thumbnailPx(scale: Float): Float = titleSize.dipToPx() * scale
    fun ctaTextPx(scale: Float): Int = (iconSpacing.dipToPx() * scale).toInt()
    fun sidePaddingPx(scale: Float): Int = (spacingL.dipToPx() * scale).toInt()
    fun captionSpacingPx(scale: Float): Int = (sidePadding.dipToPx() * scale).toInt()
    fun imageInsetPx(scale: Float): Int = (contentHeight().dipToPx() * scale).toInt()
    fun labelSpacingPx(scale: Float): Float = spacingS.dipToPx() * scale
    fun badgeSpacingPx(scale: Float): Int = (strokeWidth.dipToPx() * scale).toInt()
    fun borderPx(scale: Float): Int = (thumbnailHeight().dipToPx() * scale).toInt()
    /**
     * Subtracts the side padding on both sides: a width of 1080 with sidePaddingPx 50 gives 980. A
     * width under twice the padding gives a negative result, which is not clamped.
     */
    fun contentWidth(totalWidth: Int, scale: Float): Int = totalWidth - 2 * sidePaddingPx(scale)

    /**
     * This is a member extension, so it can only be called where a TemplateDimensions instance is
     * in scope, and it converts using that object's context.
     */
    fun Float.dipToPx(): Float {
        return DeviceInfo.dpToPixelsAsFloat(context, this)
    }

    /**
     * Dp constants shared by every template size. The Px helpers read these directly, while
     * per-template values come through the abstract getters.
     */
    companion object {
        const val spacingL: Float = 15f
        const val spacingM: Float = 10f
        const val spacingS: Float = 8f
        const val spacingXs: Float = 20f
        const val spacingXl: Float = 10f
        const val spacingXxs: Float = 6f
        const val paddingXs: Float = 4f
        const val headlineSize: Float = 18f
        const val titleSize: Float = 14f
        const val bodySize: Float = 12f
        const val captionSize: Float = 11f
        const val subtitleSize: Float = 10f
        const val iconSpacing: Float = 4f
        const val buttonTextSize: Float = 14f
        const val ctaTextSize: Float = 18f
        const val sidePadding: Float = 34f
        const val imageInset: Float = 16f
        const val logoSize: Float = 22f
        const val labelSpacing: Float = 10f
        const val captionSpacing: Float = 11f
        const val badgeSpacing: Float = 16f
        const val strokeWidth: Float = 1f
        const val dividerWidth: Float = 1.5f
        const val borderWidth: Float = 6f
    }
}
