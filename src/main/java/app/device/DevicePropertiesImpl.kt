/*
 * Holds one snapshot of device and network properties for the DeviceProperties interface. Most
 * fields default to null or unknown. Manufacturer, model, OS release and emulator status are read
 * from Build and DeviceInfo when an instance is constructed. The create factory fills every other
 * field from DeviceInfo, NetworkManager, RootChecker and a location flag in FlagStore.
 */
package app.device

import android.content.Context
import android.location.Location
import android.os.Build
import app.concurrent.DeviceInfo
import network.NetworkType
import http.NetworkManager
import java.util.Locale
import properties.DeviceProperties

/**
 * Defaults are evaluated per construction, so copy() keeps the original's Build and emulator
 * values unless they are overridden. isDeviceRooted defaults to false unless a caller supplies a
 * checked value, as create does.
 */
public data class DevicePropertiesImpl(
    override val locale: Locale? = null,
    override val language: String? = null,
    override val country: String? = null,
    override val displayMetricsDensity: Float? = null,
    override val screenWidth: Int? = null,
    override val screenHeight: Int? = null,
    override val screenWidthInPixels: Int? = null,
    override val screenHeightInPixels: Int? = null,
    override val realScreenWidth: Int? = null,
    override val realScreenHeight: Int? = null,
    override val realScreenWidthInPixels: Int? = null,
    override val realScreenHeightInPixels: Int? = null,
    override val networkType: NetworkType = NetworkType.NETWORK_TYPE_UNKNOWN,
    override val networkCarrierName: String? = null,
    override val manufacturer: String? = Build.MANUFACTURER,
    override val deviceModel: String? = Build.MODEL,
    override val osVersion: String? = Build.VERSION.RELEASE,
    override val location: Location? = null,
    override val isEmulator: Boolean = DeviceInfo.isEmulator(),
    override val isDeviceRooted: Boolean = false,
) : DeviceProperties {
    public companion object {
        /**
         * Each call builds a fresh snapshot, so values reflect the device at call time and go
         * stale as screen, network or locale change.
         */
        public fun create(context: Context): DevicePropertiesImpl {
            // The flag is read once per call. When it is false, DeviceInfo.getLocation is never
            // called and location stays null.
            val isAllowLocation = FlagStore.allowLocationFlag.getValue()
            // Every constructor field is set here except manufacturer, deviceModel, osVersion and
            // isEmulator, which keep their defaults.
            return DevicePropertiesImpl(
                locale = DeviceInfo.getLocale(context),
                language = DeviceInfo.getLanguage(context),
                country = DeviceInfo.getCountry(context),
                displayMetricsDensity = DeviceInfo.getDisplayMetricsDensity(context),
                screenWidth = DeviceInfo.getScreenWidth(context),
                screenHeight = DeviceInfo.getScreenHeight(context),
                screenWidthInPixels = DeviceInfo.getScreenWidthInPixels(context),
                screenHeightInPixels = DeviceInfo.getScreenHeightInPixels(context),
                realScreenWidth = DeviceInfo.getRealScreenWidth(context),
                realScreenHeight = DeviceInfo.getRealScreenHeight(context),
                realScreenWidthInPixels = DeviceInfo.getRealScreenWidthInPixels(context),
                realScreenHeightInPixels = DeviceInfo.getRealScreenHeightInPixels(context),
                networkType = NetworkManager.getNetworkType(),
                networkCarrierName = DeviceInfo.getNetworkCarrierName(context),
                location = if (isAllowLocation) DeviceInfo.getLocation(context) else null,
                isDeviceRooted = RootChecker(context).checkDeviceRooted(),
            )
        }
    }
}
