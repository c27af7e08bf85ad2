/*
 * Maps channel IDs to display names and logs one Firebase Analytics event. The event's bundle
 * holds the parameter under the group's own key, plus the group under "groups".
 */
package app.share

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import logging.Logger
import app.playlist.NetworkUtil
import com.google.firebase.analytics.FirebaseAnalytics

class Analytics {

    companion object {

        @JvmStatic
        fun getChannelName(chId: String?): String? {
            // A null ID and any unlisted ID both give an empty string, so callers never receive
            // null despite the nullable return type.
            if (chId == null) {
                return ""
            }

            return when (chId) {
                "RA01" -> "loveFM"
                "RA02" -> "powerFM"
                "RA03" -> "ZennetoM"
                "RA07" -> "Pick"
                "RA11" -> "loveFM/보는라디오"
                "RA12" -> "powerFM/보는라디오"
                else -> ""
            }
        }

        @JvmStatic
        @SuppressLint("MissingPermission")
        fun sendFA(context: Context, group: String, param: String) {
            Logger.debug(">> sendFA() group:$group, param:$param")
            // Nothing is logged when NetworkUtil.isEmpty reports either value empty. An exception
            // from Firebase is printed rather than thrown.
            if (!NetworkUtil.isEmpty(group) && !NetworkUtil.isEmpty(param)) {
                val params = Bundle().apply {
                    putString(group, param)
                    putString("groups", group)
                }
                try {
                    FirebaseAnalytics.getInstance(context).logEvent("zenneto_50", params)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }
}
