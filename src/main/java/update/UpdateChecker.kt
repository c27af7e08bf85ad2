package update

import android.content.Context
import app.playlist.AppInfo
import app.util.TextHelper

/**
 * Compares the installed version with the store's version: 1 when the store's major number is higher,
 * 2 when its minor number is, 3 when only a later part is, 0 when the app is up to date (or either version
 * is unknown).
 */
object UpdateChecker {
    @JvmStatic
    fun checkUpdate(context: Context?, marketVersion: String?): Int {
        if (context == null || marketVersion.isNullOrEmpty()) return 0
        val installed = AppInfo.getVersionName(context).split(".")
        val market = marketVersion.split(".")
        for (i in market.indices) {
            val have = if (i < installed.size) TextHelper.parseInt(installed[i]) else 0
            val want = TextHelper.parseInt(market[i])
            if (want > have) return minOf(i + 1, 3)
            if (want < have) return 0
        }
        return 0
    }
}
