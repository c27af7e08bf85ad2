package app.concurrent

import kotlin.reflect.KProperty

class WriteOnceDelegate {
    private var value: Any? = null

    operator fun setValue(thisRef: Any?, property: KProperty<*>, newValue: Any?) {
        // The first non-null value sticks; later writes, including null, are ignored.
        if (value == null) value = newValue // Only write if null
    }

    operator fun getValue(thisRef: Any?, property: KProperty<*>): Any? = value
}
