package storage

import app.device.SdkRuntime
import java.io.File

/** The base folder of the SDK's files (its video cache lives under it): the app's cache folder, once the SDK runtime has its context. */
object DirectoryProvider {
    @JvmStatic
    fun getDir(): File? = SdkRuntime.applicationContext?.cacheDir
}
