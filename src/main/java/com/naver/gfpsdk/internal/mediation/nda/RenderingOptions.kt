package com.naver.gfpsdk.internal.mediation.nda

import android.view.View
import app.concurrent.ClickHandler

/**
 * What a native ad's renderer is handed with its ad view: who handles the clicks and which views
 * take them, by asset key.
 */
interface RenderingOptions {
    val clickHandler: ClickHandler
    val clickableViews: Map<String, View>
}
