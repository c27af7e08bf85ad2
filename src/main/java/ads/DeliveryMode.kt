package ads

enum class DeliveryMode {
    PROGRESSIVE, STREAMING;

    companion object {
        /**
         * @return null if deliveryMode matches no value, ignoring case
         */
        @JvmStatic
        fun parse(deliveryMode: String?): DeliveryMode? {
            // Matches constant names, so "streaming" gives STREAMING; null or unknown text returns
            // null.
            for (value in values()) {
                if (value.name.equals(deliveryMode, ignoreCase = true)) {
                    return value
                }
            }
            return null
        }
    }
}
