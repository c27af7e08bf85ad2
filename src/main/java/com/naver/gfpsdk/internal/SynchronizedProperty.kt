package com.naver.gfpsdk.internal

import kotlin.reflect.KProperty

/**
 * Holds one of the SDK's settings for the property it is delegated to; reads and writes may come
 * from any thread.
 */
internal class SynchronizedProperty<T>(private var value: T) {

    @Synchronized
    operator fun getValue(thisRef: Any?, property: KProperty<*>): T = value

    @Synchronized
    operator fun setValue(thisRef: Any?, property: KProperty<*>, value: T) {
        this.value = value
    }
}
