/*
 * Holds the host app's name, version, package name and installer package, each nullable, as an
 * ApplicationProperties value. Its companion create reads all four from DeviceInfo for the given
 * context, so callers get a filled instance in one call.
 */
package app.device

import android.content.Context
import app.concurrent.DeviceInfo
import properties.ApplicationProperties

internal data class ApplicationPropertiesImpl(
    override val name: String? = null,
    override val version: String? = null,
    override val packageName: String? = null,
    override val installerPackageName: String? = null
) : ApplicationProperties {

    public companion object {
        public fun create(context: Context): ApplicationPropertiesImpl {
            val name = DeviceInfo.getApplicationName(context)
            // When DeviceInfo returns no package info, the safe calls yield null for both version
            // and packageName, and the pair is split into the two values.
            val (version, packageName) = with(DeviceInfo.getPackageInfo(context)) {
                (this?.versionName to this?.packageName) ?: (null to null)
            }
            // API 설치한 패키지 이름 (e.g. 직접 설치, Google Play가 설치한 경우 등등)
            val installerPackage = DeviceInfo.getInstallerPackageName(context)
            return ApplicationPropertiesImpl(
                name = name,
                version = version,
                packageName = packageName,
                installerPackageName = installerPackage
            )
        }
    }
}
