/*
 * Holds a podcast item as a flat record of strings. setData copies fields from a PodCastItemModel
 * and replaces null text with empty strings.
 */
package db

import com.selrelix.zenneto.models.podcast.PodCastItemModel

data class LikeDB (

        var program_id: String? = "",
        var vod_id: String? = "",
        var title: String? = "",
        var description: String? = "",
        var homepage_url: String? = "",
        var image_url: String? = "",
        var view_count: String? = "",
        var subscribe_count: String? = "",
        var like_count: String? = "",
        var dj: String? = "",
        var board_code: String? = "",
        var rank: String? = "",
        var notice: String? = "",
        var section: String? = "",
        var subscript_time: String? = "",
        var start_time: String? = "",
        var end_time: String? = "") {

    /**
     * sequence sits outside the constructor, so the data class's equals, hashCode, copy and
     * toString ignore it, and setData leaves it unchanged.
     */
    var sequence = 0

    fun setData(model: PodCastItemModel) {
        program_id = model.programId ?: ""
        vod_id = model.vodId ?: ""
        title = model.title ?: ""
        description = model.description ?: ""
        homepage_url = model.homepageUrl ?: ""
        image_url = model.image_url ?: ""
        // The counts are converted with toString rather than given a ?: "" fallback like the text
        // fields.
        view_count = model.view_count.toString()
        subscribe_count = model.subscribe_count.toString()
        like_count = model.like_cnt.toString()
        dj = model.dj ?: ""
        board_code = model.board_code ?: ""
        rank = model.rank ?: ""
        notice = model.notice ?: ""
        section = model.section ?: ""
        // Every call to setData resets the three time fields to empty, discarding earlier values.
        subscript_time = ""
        start_time = ""
        end_time = ""
    }
}
