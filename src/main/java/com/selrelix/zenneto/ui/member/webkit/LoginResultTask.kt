package com.selrelix.zenneto.ui.member.webkit

import android.webkit.CookieManager

/**
 * After a login from a web page, hands the page the login as cookies (the same ones
 * HeaderHoldWebAct sets) and reloads it; kind 6 is the web page screen's login return.
 */
class LoginResultTask(
    private val kind: Int,
    private val jwt: String?,
    private val userNo: String?,
    private val userId: String?,
    private val activity: WebAct
) : Runnable {
    override fun run() {
        val cookieManager = CookieManager.getInstance()
        cookieManager.setAcceptCookie(true)
        cookieManager.setCookie(".broadcaster.example", "LOGIN_JWT=$jwt; path=/")
        cookieManager.setCookie(".broadcaster.example", "SBS_UNO=$userNo; path=/")
        cookieManager.setCookie(".broadcaster.example", "SBS_USER_ID=$userId; path=/")
        cookieManager.flush()
        activity.binding?.webview?.reload()
    }
}
