package http

import app.http.RawRequest

abstract class RequestHelper {

    /**
     * Hook for checking a request before it is sent.
     */
    companion object {
        // 기본 구현은 아무 것도 하지 않는다
        @JvmStatic
        fun checkRequest(callback: HttpCallback<*>?, rawRequest: RawRequest) {
        }
    }

}
