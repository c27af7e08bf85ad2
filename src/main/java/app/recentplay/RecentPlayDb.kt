/*
 * Holds one recently played episode as string fields plus a mutable integer id, and prints them
 * through a custom toString.
 */
package app.recentplay

data class RecentPlayDb(
    var thumbnail: String,
    var title: String,

    var episode_id: String,

    var upload_date: String,
    var playtime: String,

    var renewal_time: String,
    var position: String,

    var vodId: String,

    var media_url: String,

    var programTitle: String,
    var section: String
) {
    /**
     * Declared in the body, so equals, hashCode and copy ignore it: two records that differ only
     * in id compare equal. It starts at 0.
     */
    var id: Int = 0

    override fun toString(): String {
        // Lists every constructor field but leaves out id.
        return "RecentPlayDB(" +
                "thumbnail=$thumbnail, " +
                "title=$title, " +
                "episode_id=$episode_id, " +
                "upload_date=$upload_date, " +
                "playtime=$playtime, " +
                "renewal_time=$renewal_time, " +
                "position=$position, " +
                "vodId=$vodId, " +
                "media_url=$media_url, " +
                "programTitle=$programTitle, " +
                "section=$section" +
                ")"
    }
}
