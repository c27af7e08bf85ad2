package events

/**
 * One step the SDK records before an error report: its type, category and details.
 */
data class Breadcrumb(
    val type: String,
    val category: String,
    val data: Map<String, Any?> = emptyMap(),
    val message: String = "",
)
