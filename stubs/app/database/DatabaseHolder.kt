// Stand-in for Room 2.7's connection manager (its open-helper lambda is a branch of ActionRunner);
// this build uses Room 2.6, which has no such class. It keeps the configured and initializing
// flags that the branch reads and a driver that opens a connection by name.
package app.database

open class DatabaseHolder {
    var isInitializing = false
    var isConfigured = false

    open fun configureDatabase(connection: Any) {
        isConfigured = true
    }

    open fun configurationConnection(connection: Any) {}

    class OpenHelper(val driver: Driver)

    fun interface Driver {
        fun open(fileName: String): Any
    }
}
