/*
 * Forwards events from a UI element to its host view group's manager, and does nothing when no
 * host or manager is attached.
 */
package com.naver.ads.internal.video

import ads.outstream.ui.AdEventProvider
import ads.outstream.ui.AdViewHost
import ads.outstream.ui.UiElementChild

open class UiElement : UiElementChild {

    override var parentUiElementViewGroup: AdViewHost<*>? = null

    override fun dispatchEvent(eventProvider: AdEventProvider) {
        parentUiElementViewGroup?.uiElementViewManager?.dispatchEvent(eventProvider)
    }
}
