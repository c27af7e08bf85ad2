/*
 * Callback contract for expandable ad events, named string events raised with a context, and views
 * whose asset has loaded.
 */
package com.naver.gfpsdk.internal.mediation.nda

import ad.config.ExpandableAdEvent
import android.content.Context
import android.view.View

internal interface ExpandableAdListener {
    fun onExpandableAdEvent(event: ExpandableAdEvent)
    fun onEvent(context: Context, event: String)
    fun onResourceLoaded(view: View, resource: NativeAsset)
}
