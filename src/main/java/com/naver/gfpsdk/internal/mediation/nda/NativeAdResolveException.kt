/*
 * Carries a native-ad resolve failure as an error subtype plus an optional resolve result.
 * Constructors that take no subtype fill in GFP_FAILED_TO_RESOLVE, and constructors that take no
 * result store null. Each shape comes in two forms: one wraps a message and one wraps a cause.
 */
package com.naver.gfpsdk.internal.mediation.nda

import com.naver.gfpsdk.mediation.NativeAdResolveResult

internal class NativeAdResolveException : Exception {

    /**
     * Null whenever the exception is built from a subtype alone, with no resolve result.
     */
    val resolveResult: NativeAdResolveResult?

    val errorSubType: String

    constructor(
        errorSubType: String,
        errorMessage: String?
    ) : super(errorMessage) {
        this.errorSubType = errorSubType
        this.resolveResult = null
    }

    constructor(
        errorSubType: String,
        error: Throwable?
    ) : super(error) {
        this.errorSubType = errorSubType
        this.resolveResult = null
    }

    /**
     * Constructors that take a result but no subtype use the default failed-to-resolve subtype.
     */
    constructor(
        resolveResult: NativeAdResolveResult?,
        errorMessage: String?
    ) : super(errorMessage) {
        this.errorSubType = ERROR_SUB_TYPE_FAILED_TO_RESOLVE
        this.resolveResult = resolveResult
    }

    constructor(
        resolveResult: NativeAdResolveResult?,
        error: Throwable?
    ) : super(error) {
        this.errorSubType = ERROR_SUB_TYPE_FAILED_TO_RESOLVE
        this.resolveResult = resolveResult
    }

    /**
     * Lets callers attach a result while choosing a subtype other than the default.
     */
    constructor(
        errorSubType: String,
        resolveResult: NativeAdResolveResult?,
        errorMessage: String?
    ) : super(errorMessage) {
        this.errorSubType = errorSubType
        this.resolveResult = resolveResult
    }

    constructor(
        errorSubType: String,
        resolveResult: NativeAdResolveResult?,
        error: Throwable?
    ) : super(error) {
        this.errorSubType = errorSubType
        this.resolveResult = resolveResult
    }

    companion object {
        private const val ERROR_SUB_TYPE_FAILED_TO_RESOLVE = "GFP_FAILED_TO_RESOLVE"
    }
}
