package app.navigation.ext

/**
 * Zero is the no-resource value, so neither transition animates.
 */
object NoAnimOptionsBuilder : (AnimOptionsBuilder) -> Unit {
    override fun invoke(navBuilder: AnimOptionsBuilder) {
        navBuilder.apply {
            enter = 0
            exit = 0
        }
    }
}
