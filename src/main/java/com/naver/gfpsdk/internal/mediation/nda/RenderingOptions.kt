package com.naver.gfpsdk.internal.mediation.nda

import android.view.View

/**
 * What a native ad's renderer is handed with its ad view: who handles the clicks (as every
 * renderer's options) and which views take them, by asset key.
 */
interface RenderingOptions : ClickHandlerProvider {
    val clickableViews: Map<String, View>
}
