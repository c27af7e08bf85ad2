package app.playlist

import logging.Logger
import android.content.Context
import android.net.ConnectivityManager
import java.net.InetAddress
import java.net.URI

object NetworkUtils {
    const val NETWORK_DISCONNECTED = 0
    const val NETWORK_CONNECTED_MOBILE = 1
    const val NETWORK_CONNECTED_WIFI = 2

    /**
     * 네트웍 체크
     *
     * @see .NETWORK_DISCONNECTED
     * @see .NETWORK_CONNECTED_MOBILE
     * @see .NETWORK_CONNECTED_WIFI
     */
    @JvmStatic
    fun getCheckNetwork(context: Context): Int {
        try {
            val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val ni = cm.activeNetworkInfo
            if (ni != null) {
                if (ni.isConnectedOrConnecting) {
                    // Ethernet is reported as WIFI, so callers treat both as unmetered.
                    return if (ni.type == ConnectivityManager.TYPE_WIFI || ni.type == ConnectivityManager.TYPE_ETHERNET) {
                        NETWORK_CONNECTED_WIFI
                    } else {
                        NETWORK_CONNECTED_MOBILE
                    }
                }
            }
        } catch (e: Exception) {
            Logger.error(e)
        }
        return NETWORK_DISCONNECTED
    }

    /** True while any network is connected or connecting. */
    @JvmStatic
    fun isEnableNetwork(context: Context): Boolean = getCheckNetwork(context) != NETWORK_DISCONNECTED

    /**
     * 3GAccessFM이거나 모바일 네트워크가 아닌지 검사
     *
     * @return 3GAccessFM이거나 모바일 네트워크가 아닌 경우에 true를 리턴하고 그 외에는 false를 리턴한다.
     */
    fun isAvalableInNetworkState(context: Context): Boolean {
        val isAccessFm = Prefs.getBoolean("KEY_3G_ACCESS_FM", context)
        val state = getCheckNetwork(context)
        // This returns false only when the 3G flag is off and the network is mobile. A
        // disconnected network returns true.
        return isAccessFm || state != NETWORK_CONNECTED_MOBILE
    }

    /**
     * 입력받은 url 에서 domain 명에 대한 IP 치환 url 을 리턴한다.
     */
    fun replaceDomainWithIP(originUrl: String): String {
        Logger.debug("## replaceDomainWithIP()")
        Logger.debug("++ originUrl : $originUrl")
        return try {
            // url scheme 체크
            var replacedUrl = if (originUrl.startsWith("http://")) originUrl else "http://$originUrl"
            // The host is parsed from the URL with the scheme added, so URI.host is set even when
            // the input has no scheme.
            val urlInfo = URI(replacedUrl)
            val hostName = urlInfo.host

            // domain 명에 대한 hostAddress 를 얻는다.
            val inetAddress = InetAddress.getByName(hostName)
            if (inetAddress != null) {
                val hostAddress = inetAddress.hostAddress
                // hostName -> hostAddress 로 url 을 재작성한다.
                replacedUrl = replacedUrl.replace(hostName!!, hostAddress)
            }
            Logger.debug("-- returned replacedUrl : $replacedUrl")
            replacedUrl
        } catch (e: Exception) {
            Logger.error(e)
            Logger.debug("-- returned originUrl : $originUrl")
            originUrl
        }
    }
}
