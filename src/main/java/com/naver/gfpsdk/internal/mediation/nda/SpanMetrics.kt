package com.naver.gfpsdk.internal.mediation.nda

/**
 * Span sizes and offsets of a span based layout.
 */
internal interface SpanMetrics {
    /**
     * The width getters take a span size and the height getters take a span group index.
     */
    val firstSpanWidth: Float
    fun measureSpanWidth(spanSize: Int): Float
    val firstSpanHeight: Float
    fun measureSpanHeight(spanGroupIndex: Int): Float

    fun getSpanWidthOffset(spanSize: Int): Float
    fun getSpanHeightOffset(spanGroupIndex: Int): Float
}
