/*
 * Carries program and channel identifiers for an event. validate accepts any values, and print
 * logs the channel fields before the program fields, showing nulls as empty strings.
 */
package kr.co.raltalin.eventanalytics.model

import analytics.EventLogger

/**
 * Channel fields default to null, so callers may pass only the three program values.
 */
class ProgramMetadataModel(
    var programId: String?,
    var programName: String?,
    var programSection: String?,
    var channelId: String? = null,
    var channelName: String? = null
) : ModelProtocol {
    override fun validate(): Boolean {
        return true
    }

    override fun print() {
        EventLogger.logDebugIndented("ProgramMetadataModel.channelId: ${channelId ?: ""}")
        EventLogger.logDebugIndented("ProgramMetadataModel.channelName: ${channelName ?: ""}")
        EventLogger.logDebugIndented("ProgramMetadataModel.programId: ${programId ?: ""}")
        EventLogger.logDebugIndented("ProgramMetadataModel.programName: ${programName ?: ""}")
        EventLogger.logDebugIndented("ProgramMetadataModel.programSection: ${programSection ?: ""}")
    }
}
