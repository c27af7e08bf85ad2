/*
 * Builds notifications with NotificationCompat on CHANNEL_ID. buildControllerStyle reads a
 * ControllerOption that the caller fills in. It hands the finished notification to a
 * ControllerCallback instead of returning it. The request codes 10022 to 10024 keep the open, play
 * and close pending intents apart, so they do not replace each other.
 */
package com.selrelix.zenneto.stream.v2;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.media.session.PlaybackStateCompat;

import androidx.core.app.NotificationCompat;

import com.selrelix.zenneto.R;

/**
 * The foreground notifications of PlayerService, on the channel that the service creates: a plain one while nothing
 * plays, and the controller of the current program, which opens the screen of its type and, when it has controls,
 * toggles play (zenneto.action.remote.PLAY: state 1 asks to play, 0 to pause) and closes the app (zenneto.action.remote.APPFINISH).
 */
public final class NotificationFactory {
    public static final String CHANNEL_ID = "zenneto://notification/channel/id";

    public static class ControllerOption {
        public String title;
        public String thumb;
        public String type;
        public String subtitle;
        public Class<?> clazz;
        /**
         * Compared with PlaybackStateCompat.STATE_PLAYING; any other value shows the play button
         * and sends a play request.
         */
        public int playerState;
        /**
         * When false, the notification has no buttons and only opens the screen.
         */
        public boolean control;
    }

    public interface ControllerCallback {
        void result(Notification notification);
    }

    public static Notification buildSimpleStyle(Context context, PendingIntent contentIntent) {
        return new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_zenneto)
                .setContentTitle(context.getApplicationInfo().loadLabel(context.getPackageManager()))
                .setContentIntent(contentIntent)
                .setOngoing(true)
                .build();
    }

    public static void buildControllerStyle(Context context, ControllerOption option, ControllerCallback callback) {
        // FLAG_IMMUTABLE is required for pending intents on newer Android. FLAG_UPDATE_CURRENT
        // lets a rebuilt notification replace the extras of the earlier intent with the same
        // request code, such as the play intent's state.
        int flags = PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE;
        // With SINGLE_TOP, a screen already on top gets the intent through onNewIntent and is not
        // started again.
        Intent open = new Intent(context, option.clazz).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_zenneto)
                .setContentTitle(option.title)
                .setContentText(option.subtitle)
                .setContentIntent(PendingIntent.getActivity(context, 10022, open, flags))
                .setOngoing(true);
        if (option.control) {
            boolean playing = option.playerState == PlaybackStateCompat.STATE_PLAYING;
            // The extra asks for the opposite of the current state: while playing (STATE_PLAYING,
            // 3) it sends 0 to pause, and otherwise 1 to play. setPackage keeps the broadcast
            // inside this app.
            Intent play = new Intent("zenneto.action.remote.PLAY").setPackage(context.getPackageName())
                    .putExtra("state", playing ? 0 : 1);
            Intent finish = new Intent("zenneto.action.remote.APPFINISH").setPackage(context.getPackageName());
            builder.addAction(playing ? android.R.drawable.ic_media_pause : android.R.drawable.ic_media_play,
                            playing ? "pause" : "play", PendingIntent.getBroadcast(context, 10023, play, flags))
                    .addAction(android.R.drawable.ic_menu_close_clear_cancel, "close",
                            PendingIntent.getBroadcast(context, 10024, finish, flags));
        }
        // The callback gets the notification on the caller's thread before this method returns.
        callback.result(builder.build());
    }
}
