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

    /** The named class as a subclass of [type], or null when it is not one; throws when it is missing. */
    @JvmStatic
    @Throws(ClassNotFoundException::class)
    fun <T> loadClass(className: String, type: Class<T>): Class<T>? {
        val clazz = Class.forName(className)
        @Suppress("UNCHECKED_CAST")
        return if (type.isAssignableFrom(clazz)) clazz as Class<T> else null
    }
}
