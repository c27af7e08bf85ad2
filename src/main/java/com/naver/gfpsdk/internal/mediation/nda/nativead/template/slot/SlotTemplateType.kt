/*
 * Lists the slot templates. Each entry pairs a visual key string, a container layout, a numeric
 * slot view type and a factory that builds its AspectRatioCase from a parent and a slot. The
 * companion lookups map a view type or a visual key back to its entry. createView inflates the
 * entry's layout into a SlotContainerView, passing along whether its aspect-ratio case is dynamic,
 * and wraps it in a PlayerListener.
 */
package com.naver.gfpsdk.internal.mediation.nda.nativead.template.slot

import android.view.ViewGroup
import com.naver.gfpsdk.internal.mediation.nda.NativeTemplateSlot
import com.naver.gfpsdk.internal.mediation.nda.PlayerListener
import com.naver.gfpsdk.internal.mediation.nda.SlotContainerView
import com.naver.gfpsdk.internal.mediation.nda.TemplateInfo
import com.naver.gfpsdk.internal.mediation.nda.nativead.template.nativesimple.smartchannel.SmartChannelFlickingView
import com.naver.gfpsdk.internal.mediation.nda.nativead.template.slot.SlotNativeTemplateView.AspectRatioCase
import com.naver.gfpsdk.internal.mediation.nda.nativead.template.slot.navertoday.NaverTodayView
import com.naver.gfpsdk.mediation.nda.R

enum class SlotTemplateType(
    private val visualKey: String,
    private val layoutId: Int,
    private val viewType: Int,
    val aspectRatioCase: (ViewGroup, NativeTemplateSlot) -> AspectRatioCase,
    private val dynamicAspectRatioCase: Boolean = false,
) : TemplateInfo {
    SHOPPING_NDA("1", R.layout.gfp__ad__shopping_nda_view_container, 1, ShoppingNdaView.Companion::getAspectRatioCase),
    SHOPPING_SEARCH(
        "2",
        R.layout.gfp__ad__shopping_search_view_container,
        2,
        ShoppingSearchView.Companion::getAspectRatioCase
    ),
    SHOPPING_1PLUS3(
        "3",
        R.layout.gfp__ad__shopping_1plus3_view_container,
        3,
        Shopping1Plus3View.Creator::getAspectRatioCase
    ),
    /**
     * NAVER_TODAY and SMART_CHANNEL_FLICKING are the only entries flagged dynamic; all others keep
     * the false default.
     */
    NAVER_TODAY(
        "4",
        R.layout.gfp__ad__naver_today_view_container,
        4,
        NaverTodayView.Companion::getAspectRatioCase,
        dynamicAspectRatioCase = true
    ),
    SMART_CHANNEL_FLICKING(
        "5",
        R.layout.gfp__ad__smart_channel_flicking_view_container,
        5,
        SmartChannelFlickingView.Companion::getAspectRatioCase,
        dynamicAspectRatioCase = true
    ),
    SHOPPING_1_PLUS_N("6", R.layout.gfp__ad__shopping_1plusn_view_container, 6, Shopping1PlusNView.Creator::getAspectRatioCase);

    /**
     * TemplateInfo's view type is the layout resource id, not the numeric viewType; the numeric
     * one is exposed by getSlotViewType instead.
     */
    override fun getViewType() = layoutId

    /**
     * The name is the visual key, which is what fromVisualKey matches against.
     */
    override fun getName() = visualKey

    fun getSlotViewType() = viewType

    val isDynamicAspectRatioCase get() = dynamicAspectRatioCase

    fun createView(parent: ViewGroup): PlayerListener {
        val context = parent.context
        val strategy = SlotContainerView(context)
        // The dynamic flag goes to the container together with the layout, so the two dynamic
        // entries inflate differently from the fixed ones.
        strategy.inflateLayout(layoutId, dynamicAspectRatioCase)
        return PlayerListener(strategy)
    }

    companion object {
        @JvmStatic
        fun fromViewType(viewType: Int): SlotTemplateType? {
            // Linear scan over all entries, returning the first match or null; e.g.
            // fromViewType(4) gives NAVER_TODAY and fromViewType(7) gives null.
            return values().find { it.getSlotViewType() == viewType }
        }

        @JvmStatic
        fun fromVisualKey(visualKey: String): SlotTemplateType? {
            // Matches the string exactly; e.g. fromVisualKey("6") gives SHOPPING_1_PLUS_N, and an
            // unknown key gives null.
            return values().find { it.getName() == visualKey }
        }
    }
}
