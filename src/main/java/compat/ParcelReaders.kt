package compat

import android.os.Build
import android.os.Parcel
import androidx.annotation.RequiresApi
import com.selrelix.zenneto.models.home.AppImageModel
import com.selrelix.zenneto.models.home.LinkModel
import com.selrelix.zenneto.models.home.ViewRadioModel

/**
 * The on-air model's typed parcel reads for API 33 and above, where the class-checked form of
 * readParcelable replaces the deprecated one.
 */
@RequiresApi(Build.VERSION_CODES.TIRAMISU)
object ParcelReaders {
    fun readLink(parcel: Parcel, loader: ClassLoader?): LinkModel? =
        parcel.readParcelable(loader, LinkModel::class.java)

    fun readViewRadio(parcel: Parcel, loader: ClassLoader?): ViewRadioModel? =
        parcel.readParcelable(loader, ViewRadioModel::class.java)

    fun readAppImages(parcel: Parcel, loader: ClassLoader?): AppImageModel? =
        parcel.readParcelable(loader, AppImageModel::class.java)
}
