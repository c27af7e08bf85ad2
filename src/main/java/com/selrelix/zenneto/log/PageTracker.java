package com.selrelix.zenneto.log;

import android.content.Context;
import android.text.TextUtils;

import com.selrelix.zenneto.data.AppInstance;

import app.share.Analytics;

/**
 * The older screens' page views ("팟캐스트/전체/최신순", or the parts "온에어", channel, program) and
 * the periodic still-listening mark, sent as the app's analytics events.
 */
public class PageTracker {

    public static void sendPageWithString(Context context, String page) {
        Analytics.sendFA(context, "page_view", page);
    }

    public static void sendPageWithStringArray(Context context, String... parts) {
        sendPageWithString(context, TextUtils.join("/", parts));
    }

    /** ZennetoAt marks every 20 minutes that the current channel is still being listened to. */
    public static void sendListeningEvent(Context context) {
        String channelName = Analytics.getChannelName(AppInstance.getInstance().getFmChannel());
        if (channelName != null) {
            Analytics.sendFA(context, "listening", channelName);
        }
    }
}
