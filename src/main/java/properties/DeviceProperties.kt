/*
 * Nullable members are values the implementation may be unable to read. networkType and the
 * emulator and root checks always give a value. Screen sizes come in plain and real sets, each
 * also given in pixels.
 */
package properties

import android.location.Location
import network.NetworkType
import java.util.Locale

/**
 * What the ad SDK reports about the device: locale, screen, network, model and location.
 */
interface DeviceProperties {
    val locale: Locale?
    val language: String?
    val country: String?
    val displayMetricsDensity: Float?
    val screenWidth: Int?
    val screenHeight: Int?
    val screenWidthInPixels: Int?
    val screenHeightInPixels: Int?
    val realScreenWidth: Int?
    val realScreenHeight: Int?
    val realScreenWidthInPixels: Int?
    val realScreenHeightInPixels: Int?
    val networkType: NetworkType
    val networkCarrierName: String?
    val manufacturer: String?
    val deviceModel: String?
    val osVersion: String?
    val location: Location?
    val isEmulator: Boolean
    val isDeviceRooted: Boolean
}
