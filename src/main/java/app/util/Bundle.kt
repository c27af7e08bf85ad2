/*
 * Builds an Android Bundle from key-value pairs, choosing the typed put method by each value's
 * runtime class. Arrays are routed by their element class, read through reflection. Null values
 * are stored as null strings, and values of unlisted types throw IllegalArgumentException. A
 * no-argument overload returns an empty Bundle.
 */
package app.util

import android.os.Bundle
import android.os.IBinder
import android.os.Parcelable
import android.util.Size
import android.util.SizeF
import java.io.Serializable

/**
 * The size only presizes the Bundle. A repeated key overwrites the earlier value.
 */
fun bundleOf(vararg pairs: Pair<String, Any?>) = Bundle(pairs.size).apply {
    for ((key, value) in pairs) {
        // The first matching branch wins. A String is a CharSequence, so it goes to
        // putCharSequence before the Parcelable or Serializable checks. Any type matching none of
        // the branches, including an Array<*> with an unsupported element class, throws.
        when( value ) {
            null -> putString(key, null) // Any? is String?
            is Boolean -> putBoolean(key, value)
            is Byte -> putByte(key, value)
            is Char -> putChar(key, value)
            is Double -> putDouble(key, value)
            is Float -> putFloat(key, value)
            is Int -> putInt(key, value)
            is Long -> putLong(key, value)
            is Short -> putShort(key, value)
            is Bundle -> putBundle(key, value)
            is CharSequence -> putCharSequence(key, value)
            is Parcelable -> putParcelable(key, value)
            is BooleanArray -> putBooleanArray(key, value)
            is ByteArray -> putByteArray(key, value)
            is CharArray -> putCharArray(key, value)
            is DoubleArray -> putDoubleArray(key, value)
            is FloatArray -> putFloatArray(key, value)
            is IntArray -> putIntArray(key, value)
            is LongArray -> putLongArray(key, value)
            is ShortArray -> putShortArray(key, value)
            is Array<*> -> {
                // This uses the array's declared element class, not its contents. An Array<Any>
                // holding only strings has element class Object, which matches no branch and
                // throws.
                val componentType = value::class.java.componentType!!
                @Suppress("UNCHECKED_CAST") // Checked by reflection.
                when {
                    Parcelable::class.java.isAssignableFrom(componentType) -> {
                        putParcelableArray(key, value as Array<Parcelable>)
                    }
                    // String is checked before CharSequence, so a String array goes to
                    // putStringArray and not putCharSequenceArray.
                    String::class.java.isAssignableFrom(componentType) -> {
                        putStringArray(key, value as Array<String>)
                    }
                    CharSequence::class.java.isAssignableFrom(componentType) -> {
                        putCharSequenceArray(key, value as Array<CharSequence>)
                    }
                    Serializable::class.java.isAssignableFrom(componentType) -> {
                        // Arrays of any other Serializable element type are stored whole as one
                        // Serializable.
                        putSerializable(key, value)
                    }
                    else -> {
                        // canonicalName can be null, for example for local or anonymous classes,
                        // and the message then shows "null".
                        val valueType = componentType.canonicalName
                        throw IllegalArgumentException(
                            "Illegal value array type $valueType for key \"$key\"")
                    }
                }
            }
            is Serializable -> putSerializable(key, value)
            is IBinder -> putBinder(key, value)

            is Size -> putSize(key, value)
            is SizeF -> putSizeF(key, value)

            else -> throw IllegalArgumentException("Illegal value type ${value.javaClass.canonicalName} for key \"$key\"")
        }
    }
}

/**
 * Returns an empty new [Bundle].
 */
inline fun bundleOf() = Bundle(0)
