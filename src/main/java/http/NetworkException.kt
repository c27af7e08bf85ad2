package http

/**
 * 네트워크 통신 시 발생한 예외를 감싸는 클래스.
 */
class NetworkException(cause: Throwable) : RuntimeException(cause)
