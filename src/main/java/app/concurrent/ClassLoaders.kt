package app.concurrent

/**
 * Tells whether an optional library's class is on the class path.
 */
object ClassLoaders {
    @JvmStatic
    fun isClassAvailable(className: String): Boolean = try {
        Class.forName(className)
        true
    } catch (e: ClassNotFoundException) {
        false
    } catch (e: LinkageError) {
        false
    }
}
