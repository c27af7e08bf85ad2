/*
 * Pairs each value with a class token; the companion helpers split a vararg list of pairs into
 * class and value arrays that match index for index.
 */
package app.concurrent

class ClassValuePair(val clazz: Class<Any>, val value: Any?) {
    companion object {
        @Suppress("UNCHECKED_CAST")
        @JvmStatic
        fun <V> from(clazz: Class<out V>, o: V): ClassValuePair =
            ClassValuePair(clazz as Class<Any>, o)

        @JvmStatic
        fun getClasses(vararg classParameters: ClassValuePair): Array<Class<*>> =
            Array(classParameters.size) { classParameters[it].clazz }

        @JvmStatic
        fun getValues(vararg classParameters: ClassValuePair): Array<Any?> =
            Array(classParameters.size) { classParameters[it].value }
    }
}
