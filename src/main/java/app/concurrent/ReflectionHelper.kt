/*
 * Finds the Field class's own modifiers field, reading it directly below major version 12 and
 * through Class's private field listing from 12 on, returning null when it is not found.
 */
package app.concurrent

import java.lang.reflect.Field

internal object ReflectionHelper {
    private val javaMajorVersion =
        checkNotNull(System.getProperty("java.version")) { "Cannot find java version" }
            .substringBefore('.').toInt()

    fun getModifiersField(): Field? {
        if (javaMajorVersion < 12)
            try {
                return Field::class.java.getDeclaredField("modifiers")
            } catch (ignore: NoSuchFieldException) { // field not found
            }
        else {
            // Reads the declared fields of Field through the private getDeclaredFields0
            val getDeclaredFields0 = Class::class.java.getDeclaredMethod(
                "getDeclaredFields0",
                Boolean::class.javaPrimitiveType
            )
            // The listing method is private, so it must be made accessible before invoke.
            getDeclaredFields0.isAccessible = true
            @Suppress("UNCHECKED_CAST")
            val fields =
                getDeclaredFields0.invoke(Field::class.java, false) as? Array<Field>
            if (fields != null) {
                for (field in fields) {
                    if ("modifiers" == field.name) return field
                }
            }
        }
        return null
    }
}
