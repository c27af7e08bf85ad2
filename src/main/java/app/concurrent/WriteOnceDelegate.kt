/*
 * Property delegate that keeps the first non-null value assigned; writing null leaves it open to a
 * later write.
 */
package app.concurrent

import kotlin.reflect.KProperty

class WriteOnceDelegate<T> {
    private var value: T? = null

    operator fun setValue(thisRef: Any?, property: KProperty<*>, newValue: T?) {
        if (value == null) value = newValue // Only write if null
    }

    operator fun getValue(thisRef: Any?, property: KProperty<*>): T? = value
}
