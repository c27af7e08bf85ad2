// Stand-in for the Naver login SDK's sign-in button (a sign-in service, not rebuilt): a plain button that hands
// its listener to NaverSdkManager, which answers a failure.
package com.navercorp.nid.oauth.view

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatButton
import app.auth.OauthLoginListener
import naver.NaverSdkManager

class NidOAuthLoginButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : AppCompatButton(context, attrs) {

    init {
        if (text.isNullOrEmpty()) text = "NAVER"
        setOnClickListener { (N ?: O)?.let { NaverSdkManager.authenticate(context, it) } }
    }

    fun setOAuthLogin(listener: OauthLoginListener) {
        N = listener
    }

    companion object {
        @JvmStatic
        var N: OauthLoginListener? = null
        @JvmStatic
        var O: OauthLoginListener? = null
    }
}
