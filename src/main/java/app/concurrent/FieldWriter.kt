/*
 * Sets a named field on target, looking only at fields declared on the visited class; a null
 * target suits static fields.
 */
package app.concurrent

import java.lang.reflect.Field

@Suppress("SameParameterValue")
class FieldWriter(
    private val fieldName: String?,
    private val target: Any?,
    private val newValue: Any?
): HierarchyVisitor {
    override fun run(traversalClazz: Class<*>): Void? {
        val declaredField: Field = traversalClazz.getDeclaredField(fieldName)
        declaredField.isAccessible = true
        declaredField[target] = newValue
        return null
    }
}
