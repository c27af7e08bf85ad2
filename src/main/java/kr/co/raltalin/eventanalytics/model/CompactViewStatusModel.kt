/*
 * Holds the mutable viewing state (mode, screen orientation, quality and whether viewing
 * continues) and logs each field on its own line through EventLogger.dv.
 */
package kr.co.raltalin.eventanalytics.model

import analytics.EventLogger

class CompactViewStatusModel(
    var mode: ViewMode = ViewMode.NORMAL,
    var screenMode: ViewScreenMode = ViewScreenMode.PORTRAIT,
    var quality: ViewQuality,
    var continueViewing: Boolean
) : ModelProtocol {

    /**
     * No checks are made, so every state is accepted.
     */
    override fun validate(): Boolean {
        return true
    }

    override fun print() {
        EventLogger.dv("CompactViewStatusModel.mode: ${mode.value}")
        EventLogger.dv("CompactViewStatusModel.screenMode: ${screenMode.value}")
        EventLogger.dv("CompactViewStatusModel.quality: ${quality.value}")
        EventLogger.dv("CompactViewStatusModel.continueViewing: $continueViewing")
    }
}
