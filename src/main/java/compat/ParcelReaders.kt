package compat

import android.os.Build
import android.os.Parcel
import androidx.annotation.RequiresApi
import com.selrelix.zenneto.models.home.AppImageModel
import com.selrelix.zenneto.models.home.LinkModel
import com.selrelix.zenneto.models.home.ViewRadioModel

/** The API 33 typed reads of OnairModel's nested models. */
@RequiresApi(Build.VERSION_CODES.TIRAMISU)
object ParcelReaders {
    @JvmStatic
    fun readLink(parcel: Parcel, loader: ClassLoader?): LinkModel? =
        parcel.readParcelable(loader, LinkModel::class.java)

    @JvmStatic
    fun readViewRadio(parcel: Parcel, loader: ClassLoader?): ViewRadioModel? =
        parcel.readParcelable(loader, ViewRadioModel::class.java)

    @JvmStatic
    fun readAppImages(parcel: Parcel, loader: ClassLoader?): AppImageModel? =
        parcel.readParcelable(loader, AppImageModel::class.java)
}
