/*
 * Holds one podcast subscription entry as plain strings, filled from a PodCastItemModel by
 * setData, with nulls in the model becoming empty strings.
 */
package subscription

import com.selrelix.zenneto.models.podcast.PodCastItemModel

data class SubscriptionDb(
    var program_id: String = "",
    var vod_id: String = "",
    var title: String = "",
    var description: String = "",
    var homepage_url: String = "",
    var image_url: String = "",
    var view_count: String = "",
    var subscribe_count: String = "",
    var like_count: String = "",
    var dj: String = "",
    var board_code: String = "",
    var rank: String = "",
    var notice: String = "",
    var section: String = "",
    var subscript_time: String = "",
    var start_time: String = "",
    var end_time: String = "",
    var category: String = ""
) {

    /**
     * Declared outside the constructor, so equals, hashCode, copy and toString of the data class
     * ignore it.
     */
    var sequence: Int = 0

    fun setData(model: PodCastItemModel) {
        this.program_id = model.programId?:""
        this.vod_id = model.vodId?:""
        this.title = model.title?:""
        this.description = model.description?:""
        this.homepage_url = model.homepageUrl?:""
        this.image_url = model.image_url?:""
        // Counts are stored as text from toString, not through the empty-string fallback used for
        // other fields.
        this.view_count = model.view_count.toString()
        this.subscribe_count = model.subscribe_count.toString()
        this.like_count = model.like_cnt.toString()
        this.dj = model.dj?:""
        this.board_code = model.board_code?:""
        this.rank = model.rank?:""
        this.notice = model.notice?:""
        this.section = model.section?:""
        // The time fields are cleared rather than copied, so values from an earlier call are
        // dropped.
        this.subscript_time = ""
        this.start_time = ""
        this.end_time = ""
        // Only the category's title is kept, and it is empty if either the category or its title
        // is null.
        this.category = model.category?.title?:""
    }
}
