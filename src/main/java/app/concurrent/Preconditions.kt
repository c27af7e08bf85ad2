package app.concurrent

import android.net.Uri
import android.os.Looper

/**
 * Argument and state checks. Each check throws with the given message when it fails and otherwise
 * hands the checked value back.
 */
object Preconditions {

    @JvmStatic
    @JvmOverloads
    fun <T> checkNotNull(reference: T?, errorMessage: Any? = null): T {
        if (reference == null) throw NullPointerException(errorMessage?.toString())
        return reference
    }

    @JvmStatic
    @JvmOverloads
    fun checkArgument(expression: Boolean, errorMessage: Any? = null) {
        if (!expression) throw IllegalArgumentException(errorMessage?.toString())
    }

    @JvmStatic
    @JvmOverloads
    fun checkState(expression: Boolean, errorMessage: Any? = null) {
        if (!expression) throw IllegalStateException(errorMessage?.toString())
    }

    @JvmStatic
    fun checkStringNotBlank(value: String?, errorMessage: Any?): String {
        if (value.isNullOrBlank()) throw IllegalArgumentException(errorMessage?.toString())
        return value
    }

    @JvmStatic
    fun <C : Collection<*>> checkCollectionNotEmpty(collection: C?, name: String): C {
        if (collection.isNullOrEmpty()) throw IllegalArgumentException("$name must not be empty.")
        return collection
    }

    @JvmStatic
    fun <C : Collection<*>> checkCollectionElementsNotNull(collection: C?, name: String): C {
        val checked = checkNotNull(collection, "$name must not be null.")
        if (checked.any { it == null }) throw NullPointerException("$name must not contain null.")
        return checked
    }

    @JvmStatic
    fun <M : Map<*, *>> checkMapNotEmpty(map: M?, name: String): M {
        if (map.isNullOrEmpty()) throw IllegalArgumentException("$name must not be empty.")
        return map
    }

    @JvmStatic
    @JvmOverloads
    fun checkMainThread(errorMessage: String = "Must be called on the main thread.") {
        checkState(Looper.myLooper() == Looper.getMainLooper(), errorMessage)
    }

    @JvmStatic
    @JvmOverloads
    fun checkNotMainThread(errorMessage: String = "Must not be called on the main thread.") {
        checkState(Looper.myLooper() != Looper.getMainLooper(), errorMessage)
    }
}

/** [Preconditions.checkNotNull] as a top-level call: the value, or a NullPointerException with the message. */
fun <T> checkNotNull(reference: T?, errorMessage: Any? = null): T =
    Preconditions.checkNotNull(reference, errorMessage)

/**
 * The receiver, or a NullPointerException with the message when it is null. Declared on String? only, so that inside
 * a class the top-level checkNotNull(value) is not taken for this with `this` as the receiver.
 */
@JvmName("checkReceiverNotNull")
fun String?.checkNotNull(errorMessage: Any? = null): String = Preconditions.checkNotNull(this, errorMessage)

/** The receiver Uri (a built request address), or a NullPointerException with the message when it is null. */
@JvmName("checkUriNotNull")
fun Uri?.checkNotNull(errorMessage: Any? = null): Uri = Preconditions.checkNotNull(this, errorMessage)

/** [Preconditions.checkStringNotBlank] as a top-level call. */
fun checkStringNotBlank(value: String?, errorMessage: Any? = null): String =
    Preconditions.checkStringNotBlank(value, errorMessage)
