package com.naver.ads.network

/**
 * An answer body kept as the text the server sent.
 */
data class DefaultResponse(val body: String)
