package helpers

import android.os.Parcel
import android.os.Parcelable

object ParcelHelpers {
    /**
     * Reads the next Parcelable of [type] with that class's loader; a null in the parcel fails
     * with [message], as a cast of null to the non-null type would.
     */
    @JvmStatic
    fun <T : Parcelable> readParcelableChecked(type: Class<T>, parcel: Parcel, message: String): T {
        @Suppress("DEPRECATION")
        return parcel.readParcelable(type.classLoader) ?: throw NullPointerException(message)
    }
}
