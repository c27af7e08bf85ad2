/*
 * Renders a shopping slot that holds only a square product image with 4 dp rounded corners and no
 * text. Its layout case is fixed at a 100 dp square, so create ignores the ad and returns a new
 * FixedLayout on each call. Measuring and layout just size the image container as a square and
 * place it at the top-left.
 */
package com.naver.gfpsdk.internal.mediation.nda.nativead.template.slot

import ad.core.dpToPx
import ad.core.layoutView

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.naver.ads.ui.NasFrameLayout
import com.naver.gfpsdk.GfpMediaView
import com.naver.gfpsdk.GfpNativeAdView
import com.naver.ads.video.vast.ResolvedAd
import com.naver.gfpsdk.mediation.nda.R
import util.measureExactly

internal class Shopping1PlusNView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : SlotNativeTemplateView<Shopping1PlusNView.FixedLayout>(context, attrs, defStyleAttr) {

    private val mediaContainer: NasFrameLayout
    private val media: GfpMediaView

    init {
        LayoutInflater.from(context).inflate(R.layout.gfp__ad__shopping_1plusn_view, this)
        mediaContainer = findViewById(R.id.media_container)
        media = findViewById(R.id.media)

        // The radius is set once here, not per bind, since there is a single fixed case.
        mediaContainer.cornerRadius =
            dpToPx(this, cornerRadiusDp)
    }

    override val adContentDescription: CharSequence
        get() {
            return media.contentDescription
        }

    override fun createClickableViews(
        nativeAdView: GfpNativeAdView,
        resolvedAdForTemplate: ResolvedAd,
        isDarkMode: Boolean,
        isMediaOverlayDimEnabled: Boolean
    ): Map<String, View> {
        nativeAdView.mediaView = media
        val clickableViewMap = mutableMapOf<String, View>()

        val bindImage = resolvedAdForTemplate.getImage("main_image")
        // Falls back to a generic resource description when the image or its description is
        // missing, so adContentDescription gets a description from this bind.
        media.contentDescription = bindImage?.description
            ?: resources.getString(R.string.gfp__ad__native_image_ad_desc)
        clickableViewMap["main_image"] = media

        return clickableViewMap
    }

    override fun measureAllChildrenWithRatio(widthSize: Int, heightSize: Int) {
        // The height argument is not used; the container is sized as a square from the width
        // alone.
        measureExactly(mediaContainer, widthSize, widthSize)
    }

    override fun onLayout(isChanged: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        layoutView(mediaContainer, 0, 0)
    }

    /**
     * Width and height are both 100 dp, which gives a 1:1 case.
     */
    internal class FixedLayout : SlotNativeTemplateView.AspectRatioCase {
        override val baseWidthInDp = baseHeightDp
        override val baseHeightInDp = baseHeightDp
    }

    companion object {
        const val baseHeightDp = 100f
        const val cornerRadiusDp = 4f

        @JvmStatic
        fun create(viewGroup: ViewGroup, resolvedAd: ResolvedAd): FixedLayout {
            return FixedLayout()
        }
    }
}
