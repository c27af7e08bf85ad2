package app.navigation.ext

/**
 * Tests for exact equality with the target string; a null input always yields false.
 */
class StringEqualsPredicate(private val target: String) : (String?) -> Boolean {
    override fun invoke(destId: String?): Boolean = destId == target
}
