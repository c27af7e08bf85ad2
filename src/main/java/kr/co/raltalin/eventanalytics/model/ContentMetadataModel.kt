/*
 * Describes one content item by id, title and type, with an optional number and division, and can
 * check and log these fields.
 */
package kr.co.raltalin.eventanalytics.model

import analytics.EventLogger

class ContentMetadataModel(
    var id: String?,
    var title: String?,
    var type: ContentType
) : ModelProtocol {
    var number: Int = 0
    var division: String? = ""

    /**
     * Checks run in order: id, then title, then the type's code. The first failure logs one error
     * and returns false. Number and division are never checked.
     */
    override fun validate(): Boolean {
        if (id.isNullOrEmpty()) {
            EventLogger.e("empty content id")
            return false
        }

        if (title.isNullOrEmpty()) {
            EventLogger.e("empty content title")
            return false
        }

        if (type.value.isEmpty()) {
            EventLogger.e("empty content type")
            return false
        }

        return true
    }

    override fun print() {
        // A null id or title is printed as an empty string.
        EventLogger.dv("ContentMetadataModel.id: ${id ?: ""}")
        EventLogger.dv("ContentMetadataModel.title: ${title ?: ""}")
        EventLogger.dv("ContentMetadataModel.number: $number")
        EventLogger.dv("ContentMetadataModel.division: $division")
        EventLogger.dv("ContentMetadataModel.type: $type")
    }
}
