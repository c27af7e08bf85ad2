package app.navigation.ext

/**
 * Checks for exact equality with the target string; a null argument gives false.
 */
class StringEqualsPredicateAlt(private val target: String) : (String?) -> Boolean {
    override fun invoke(destId: String?): Boolean = destId == target
}
