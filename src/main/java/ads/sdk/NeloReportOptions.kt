/*
 * Holds reporting settings; extras default to an empty map and neloUrl to a fixed collector
 * endpoint.
 */
package ads.sdk

data class NeloReportOptions(
    val neloTextToken: String,
    val projectVersion: String,
    val basePackages: Set<String>,
    val extras: Map<String, String> = emptyMap(),
    val neloUrl: String = "https://nelo2-col.navercorp.com/_store"
)
