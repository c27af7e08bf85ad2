/*
 * Captures a playback snapshot: view mode, screen mode, quality, whether viewing continues, and
 * duration, position and watched time in seconds.
 */
package kr.co.raltalin.eventanalytics.model

import analytics.EventLogger

/**
 * Only mode and screenMode have defaults, NORMAL and PORTRAIT, so the other five values must be
 * passed. validate accepts any values and checks no relation among positionSec, viewSec and
 * durationSec.
 */
class ViewStatusModel(
    var mode: ViewMode = ViewMode.NORMAL,
    var screenMode: ViewScreenMode = ViewScreenMode.PORTRAIT,
    var quality: ViewQuality,
    var continueViewing: Boolean,
    var durationSec: Int,
    var positionSec: Int,
    var viewSec: Int
) : ModelProtocol {

    override fun validate(): Boolean {
        return true
    }

    override fun print() {
        EventLogger.logDebugIndented("ViewStatusModel.mode: ${mode.value}")
        // This line logs screenMode under the label "screenMode".
        EventLogger.logDebugIndented("ViewStatusModel.screenMode: ${screenMode.value}")
        EventLogger.logDebugIndented("ViewStatusModel.quality: ${quality.value}")
        EventLogger.logDebugIndented("ViewStatusModel.continueViewing: ${continueViewing}")
        EventLogger.logDebugIndented("ViewStatusModel.durationSec: ${durationSec}")
        EventLogger.logDebugIndented("ViewStatusModel.positionSec: ${positionSec}")
        EventLogger.logDebugIndented("ViewStatusModel.viewSec: ${viewSec}")
    }
}
