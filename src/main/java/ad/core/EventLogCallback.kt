package ad.core

/**
 * Told whether an event log request reached its address.
 */
interface EventLogCallback {
    fun onSuccess(uri: String?)
    fun onFailure(uri: String?, errorMessage: String)
}
