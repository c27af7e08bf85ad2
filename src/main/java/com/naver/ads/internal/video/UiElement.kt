package com.naver.ads.internal.video

import ads.outstream.ui.UiElementChild
import ads.outstream.ui.UiElementViewGroup
import ads.outstream.ui.UiEvent

open class UiElement : UiElementChild {

    override var parentUiElementViewGroup: UiElementViewGroup? = null

    /**
     * With no parent view group or manager attached, the event is silently dropped.
     */
    override fun dispatchEvent(eventProvider: UiEvent) {
        parentUiElementViewGroup?.uiElementViewManager?.dispatchEvent(eventProvider)
    }
}
