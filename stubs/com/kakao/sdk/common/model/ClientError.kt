// Stand-in for the Kakao SDK's client error (a sign-in service, not rebuilt): the reason a sign-in did not happen.
package com.kakao.sdk.common.model

enum class ClientErrorCause { Cancelled, NotSupported }

class ClientError(val reason: ClientErrorCause, message: String? = null) : Exception(message)
