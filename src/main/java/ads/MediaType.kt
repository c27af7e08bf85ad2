/*
 * Names media types by short string codes. parse matches the code rather than the constant name,
 * ignoring case, so "2D" gives MEDIA_TYPE_2D, while null or unknown input gives null.
 */
package ads

enum class MediaType(val code: String) {
    MEDIA_TYPE_2D("2d"), MEDIA_TYPE_3D("3d"), MEDIA_TYPE_360("360"), MEDIA_TYPE_ETC("etc");

    companion object {
        /**
         * @return null if mediaType matches no code, ignoring case
         */
        @JvmStatic
        fun parse(mediaType: String?): MediaType? {
            for (value in values()) {
                if (value.code.equals(mediaType, ignoreCase = true)) {
                    return value
                }
            }
            return null
        }
    }
}
