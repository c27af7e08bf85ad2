package http

/**
 * Where an ApiRequest is: not started, running, or finished with an answer or a failure.
 */
enum class RequestState {
    READY,
    RUNNING,
    FINISHED,
}
