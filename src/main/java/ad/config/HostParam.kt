package ad.config

/**
 * Parameters that the host app hands to a banner ad; [metaParam] holds the named values, such as the theme.
 */
class HostParam private constructor(val metaParam: Map<String, String>) {

    class Builder {
        private val metaParam: MutableMap<String, String> = linkedMapOf()

        fun addMetaParam(key: String, value: String) = apply { metaParam[key] = value }

        fun build(): HostParam = HostParam(metaParam.toMap())
    }
}
