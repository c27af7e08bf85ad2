/*
 * Wraps an error message, empty by default, as a podcast detail list item.
 */
package com.selrelix.zenneto.models.podcast

data class PodCastErrorModel(
    var message: String = ""
) : IPodCastDetailListItemModel {
    override fun toString(): String {
        return "PodCastErrorModel(message=$message)"
    }
}
