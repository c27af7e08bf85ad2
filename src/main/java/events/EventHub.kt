package events

/**
 * Where the SDK's modules report what happens, for the error reports sent later.
 */
interface EventHub {
    fun addBreadcrumb(breadcrumb: Breadcrumb)
}
