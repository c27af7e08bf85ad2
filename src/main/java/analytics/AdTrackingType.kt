package analytics

/**
 * The keys under which the identifiers and tracking counters are stored.
 */
enum class AdTrackingType(val value: String) {
    UUID("uuid"),
    UUIDSOURCE("uuid_source"),
    ADID("adid"),
    TC("tc"),
    TCD("tcd"),
    TCW("tcw"),
    TCM("tcm"),
}
