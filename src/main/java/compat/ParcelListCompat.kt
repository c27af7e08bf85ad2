package compat

import android.os.Parcel
import android.os.Parcelable

/**
 * The Android Q (API 29) list calls of Parcel, for models that choose them by SDK level: the lists
 * are written with writeParcelableList and read back in place with the item class's loader.
 */
object ParcelListCompat {
    @JvmStatic
    fun <T : Parcelable> writeParcelableList(parcel: Parcel, list: List<T>?) {
        parcel.writeParcelableList(list, 0)
    }

    @JvmStatic
    fun <T : Parcelable> readParcelableList(parcel: Parcel, list: MutableList<T>, loader: ClassLoader?): MutableList<T> =
        parcel.readParcelableList(list, loader)
}
