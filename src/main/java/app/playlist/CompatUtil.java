/*
 * Static pass-throughs that each make one Android framework call. They build notification channels
 * at low or default importance and set their badge, light, vibration and description. They also
 * set a Configuration color mode, clear a bitmap decode color space, and register a receiver with
 * the not-exported flag. No state is kept between calls.
 */
package app.playlist;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.BitmapFactory;
import android.graphics.Color;

import kr.co.raltalin.library.player.rev2.AudioServiceBase;

public abstract class CompatUtil {

    /**
     * Calls canShowBadge and drops the returned boolean, so the channel is left as it was.
     */
    public static void queryBadge(NotificationChannel channel) {
        channel.canShowBadge();
    }

    public static void enableChannelLights(NotificationChannel channel) {
        channel.enableLights(true);
    }

    public static void setLightColorRed(NotificationChannel channel) {
        channel.setLightColor(Color.RED);
    }

    public static void enableChannelVibration(NotificationChannel channel) {
        channel.enableVibration(true);
    }

    /**
     * IMPORTANCE_LOW gives a channel whose notifications make no sound; createDefaultChannel is
     * the same call with IMPORTANCE_DEFAULT.
     */
    public static NotificationChannel createLowImportanceChannel(String id, String name) {
        return new NotificationChannel(id, name, NotificationManager.IMPORTANCE_LOW);
    }

    public static void doNothing() {

    }

    public static void clearChannelDescription(NotificationChannel channel) {
        channel.setDescription(null);
    }

    public static void setConfigColorMode(Configuration configuration, int colorMode) {
        configuration.colorMode = colorMode;
    }

    public static void clearPreferredColorSpace(BitmapFactory.Options options) {
        options.inPreferredColorSpace = null;
    }

    /**
     * RECEIVER_NOT_EXPORTED keeps broadcasts sent by other apps from reaching this receiver.
     */
    public static void registerNotExportedReceiver(AudioServiceBase audioServiceBase, BroadcastReceiver receiver, IntentFilter filter) {
        audioServiceBase.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
    }

    public static NotificationChannel createDefaultChannel(String id, String name) {
        return new NotificationChannel(id, name, NotificationManager.IMPORTANCE_DEFAULT);
    }

    public static void enableBadge(NotificationChannel channel) {
        channel.setShowBadge(true);
    }
}
