package ads

/**
 * A parsed VAST document as it was read: its version, its Error URIs and its Ad elements.
 */
interface RawVast {
    val version: String?
    val errors: List<String>
    val ads: List<Any>
}
