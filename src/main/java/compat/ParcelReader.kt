package compat

import android.os.Build
import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.RequiresApi

/** The API 33 typed read of a nested Parcelable whose class the caller casts to. */
@RequiresApi(Build.VERSION_CODES.TIRAMISU)
object ParcelReader {
    @JvmStatic
    fun readParcelable(parcel: Parcel, loader: ClassLoader?): Parcelable? =
        parcel.readParcelable(loader, Parcelable::class.java)
}
