/*
 * Shows a call-to-action label that swaps the first %%GT_IMG%% token in its text for an
 * InlineDrawableSpan holding the arrow drawable, and can fill its background. The constructor
 * reads the arrow drawable, its two margins and the background flag from styled attributes, clears
 * the minimum size, and only then marks the view initialized. Before that point, setText shows the
 * raw text and posts itself to run again. Once the view is ready, setText cancels any still-queued
 * repeat and builds the span.
 */
package com.naver.ads.ui

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.PaintDrawable
import android.text.Spannable
import android.text.SpannableString
import android.util.AttributeSet
import android.widget.TextView.BufferType
import ads.sdk.DrawableRes
import ads.sdk.StyleableRes
import app.concurrent.DeviceInfo
import ui.layout.InlineDrawableSpan
import java.util.regex.Pattern

open class CtaTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : NasTextView(context, attrs, defStyleAttr) {

    private val backgroundEnabled: Boolean

    private val arrowDrawableRes: Int

    /**
     * Horizontal gaps in pixels on each side of the arrow, passed to InlineDrawableSpan. An
     * attribute value wins; otherwise the companion defaults 0 and 4 go through
     * DeviceInfo.dpToPixelsAsFloat.
     */
    private val arrowMarginLeft: Float
    private val arrowMarginRight: Float

    /**
     * Stays false through the superclass constructor and is set as the last step of init. setText
     * reads it to tell whether the arrow fields hold their attribute values yet.
     */
    private var initialized = false

    private var pendingRunnable: Runnable? = null

    init {
        val typed = context.obtainStyledAttributes(attrs, StyleableRes.CtaTextView)
        backgroundEnabled =
            typed.getBoolean(StyleableRes.CtaTextView_naver__ads__show_background,
                true)
        arrowDrawableRes =
            typed.getResourceId(StyleableRes.CtaTextView_naver__ads__arrow_drawable,
                DrawableRes.naver__ads__cta_arrow)
        arrowMarginLeft =
            typed.getDimension(StyleableRes.CtaTextView_naver__ads__arrow_marginLeft,
                DeviceInfo.dpToPixelsAsFloat(context, defaultMarginLeft))
        arrowMarginRight =
            typed.getDimension(StyleableRes.CtaTextView_naver__ads__arrow_marginRight,
                DeviceInfo.dpToPixelsAsFloat(context, defaultMarginRight))
        typed.recycle()

        showBackground(backgroundEnabled)

        // Set after the style is read, so any minimum size the style brought is dropped and the
        // view can measure down to its text and arrow.
        minWidth = 0
        minHeight = 0

        initialized = true
    }

    override fun setText(text: CharSequence?, type: BufferType?) {
        if (initialized.not()) {
            // The arrow attributes are not read yet while the superclass constructor runs,
            // so the text is set again once construction has finished.
            super.setText(text, type)
            pendingRunnable = Runnable { setText(text, type) }
            post(pendingRunnable)
            return
        }

        // Cancels a setText still queued from construction, so that queued call cannot run later
        // and overwrite this newer text.
        removeCallbacks(pendingRunnable)
        pendingRunnable = null

        // A null text stays null, and text without the token passes through unchanged.
        val finalText = text?.let {
            val matcher = imagePlaceholderPattern.matcher(it)
            // Only the first match gets a span. For "Go %%GT_IMG%%" the span covers offsets 3 to
            // 13, the ten token characters.
            if (matcher.find()) {
                val contractText = matcher.group()
                val spannableString = SpannableString(it)
                spannableString.setSpan(
                    InlineDrawableSpan(
                        context,
                        arrowDrawableRes,
                        marginLeft = arrowMarginLeft,
                        marginRight = arrowMarginRight
                    ),
                    matcher.start(),
                    matcher.start() + contractText.length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                spannableString
            } else {
                it
            }
        }
        super.setText(finalText, type)
    }

    /**
     * Public, and also called from init. True installs a new PaintDrawable in backgroundColor;
     * false removes any background, including one set in XML.
     */
    fun showBackground(showBackground: Boolean) {
        background =
            if (showBackground) PaintDrawable(Color.parseColor(backgroundColor)) else null
    }

    companion object {
        private const val defaultMarginLeft = 0f
        private const val defaultMarginRight = 4f

        private const val backgroundColor = "#66000000"

        private val imagePlaceholderPattern = Pattern.compile("\\%\\%GT_IMG\\%\\%")
    }
}
