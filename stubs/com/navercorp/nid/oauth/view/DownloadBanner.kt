// Stand-in for the Naver login SDK's banner that offers the Naver app's download (a sign-in service, not rebuilt):
// a plain empty frame; its tap entry point a() does nothing, since no app store is reached here.
package com.navercorp.nid.oauth.view

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

class DownloadBanner @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    fun a() {}
}
