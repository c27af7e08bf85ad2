/*
 * Resolves the background StyleRecord of a native simple ad from the extension's style for the
 * given theme and resolve result, and returns null when there is no extension or it has no style.
 */
package com.naver.gfpsdk.internal.mediation.nda

import ad.config.AdTheme
import android.content.Context
import com.naver.gfpsdk.internal.NativeData
import com.naver.gfpsdk.internal.Style.Companion.resolveStyleForResult
import com.naver.gfpsdk.internal.StyleRecord
import com.naver.gfpsdk.mediation.NativeAdResolveResult

internal class NativeSimpleAdBackgroundOption(
    private val ext: NativeData.Extension?,
    private val theme: AdTheme,
    private val resolveResult: NativeAdResolveResult,
) {
    fun getStyleRecord(context: Context): StyleRecord? {
        return ext?.style?.let { style ->
            style.resolveStyleForResult(context, theme, resolveResult)
        }
    }
}
