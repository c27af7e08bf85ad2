package ads

enum class ContentType {
    VIDEO, AUDIO, HYBRID;

    companion object {
        /**
         * @return null if contentType matches no value, ignoring case
         */
        @JvmStatic
        fun parse(contentType: String?): ContentType? {
            // Matches constant names, so "video" or "Video" gives VIDEO; null or unknown text
            // returns null.
            for (ct in values()) {
                if (ct.name.equals(contentType, ignoreCase = true)) {
                    return ct
                }
            }
            return null
        }
    }
}
