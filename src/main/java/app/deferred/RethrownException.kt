/*
 * A RuntimeException that carries another Throwable as its cause.
 */
package app.deferred

class RethrownException(cause: Throwable) : RuntimeException(cause) {

}
