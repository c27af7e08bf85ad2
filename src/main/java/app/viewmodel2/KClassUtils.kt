/*
 * Returns the class's qualified name, which is null for local and anonymous classes.
 */
package app.viewmodel2

import kotlin.reflect.KClass

internal fun <T : Any> KClass<T>.getCanonicalName(): String? {

    return qualifiedName
}
