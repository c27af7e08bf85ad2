package properties

/**
 * What the ad SDK reports about the host app: its name, version, package and installer.
 */
interface ApplicationProperties {
    val name: String?
    val version: String?
    val packageName: String?
    val installerPackageName: String?
}
