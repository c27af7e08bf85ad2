package compat

import android.os.Build
import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.RequiresApi

/**
 * Reads one parcelable on API 33 and above through the class-checked form of readParcelable; the
 * caller casts it to its model.
 */
@RequiresApi(Build.VERSION_CODES.TIRAMISU)
object ParcelReader {
    fun readParcelable(parcel: Parcel, loader: ClassLoader?): Parcelable? =
        parcel.readParcelable(loader, Parcelable::class.java)
}
