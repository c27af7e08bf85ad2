package com.naver.gfpsdk.internal.mediation.nda

import android.content.Context

/**
 * Gives fixed layout measurements for one template, with the CTA width depending on whether the
 * base class reports a CTA button. Every other getter returns one of the constant fields below and
 * never changes.
 */
internal class CtaTemplateDimensions(
    context: Context,
    hasCta: Boolean
) : TemplateDimensions(
    context,
    hasCta
) {
    /**
     * The getters do not read these fields by matching names. For example, headerHeight returns
     * paddingEnd (15), iconSize returns mediaWidth (250) and bodyHeight returns buttonHeight (54),
     * so check the mapping before editing a value. The two media height fields are both 176.
     */
    private val mediaWidth = 250F
    private val paddingStart = 15F
    private val paddingEnd = 15F
    private val paddingTop = 12F
    private val titleHeight = 43F
    private val bodyHeight = 68F
    private val buttonHeight = 54F
    private val iconMargin = 12F
    private val ctaWidth = 132F
    private val iconHeight = 54F
    private val iconWidth = 132F
    private val mediaHeight = 176F
    private val largeMediaHeight = 176F
    override fun mediaHeight(): Float {
        return largeMediaHeight
    }

    override fun headerHeight(): Float {
        return paddingEnd
    }

    override fun footerHeight(): Float {
        return paddingStart
    }

    override fun titleGap(): Float {
        return paddingTop
    }

    /**
     * This is 202 when hasCtaButton() is true and 169 when it is false, so the width changes with
     * the hasCta constructor argument.
     */
    override fun ctaWidth(): Float {
        return if (hasCtaButton()) 202F else 169F
    }

    override fun iconSize(): Float {
        return mediaWidth
    }

    override fun logoWidth(): Float {
        return ctaWidth
    }

    override fun ctaPadding(): Float {
        return iconMargin
    }

    override fun ctaHeight(): Float {
        return iconHeight
    }

    override fun thumbnailWidth(): Float {
        return iconWidth
    }

    override fun thumbnailHeight(): Float {
        return titleHeight
    }

    override fun contentHeight(): Float {
        return bodyHeight
    }

    override fun bodyHeight(): Float {
        return buttonHeight
    }

    override fun panelHeight(): Float {
        return mediaHeight
    }
}
