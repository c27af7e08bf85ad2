/*
 * Static helpers that build a framework Notification.MediaStyle, fill it with compact-view action
 * indices and a session token, and attach it to a Notification.Builder.
 */
package app.media;

import android.app.Notification;
import android.media.session.MediaSession;
import android.support.v4.media.session.MediaSessionCompat;

public abstract class MediaStyles {

    public static Notification.MediaStyle createMediaStyle() {
        return new Notification.MediaStyle();
    }

    /**
     * Mutates and returns the same style so calls can be chained. A null actions array or a null
     * token leaves that part unset.
     */
    public static Notification.MediaStyle configureStyle(Notification.MediaStyle style, int[] actions, MediaSessionCompat.Token sessionToken) {
        if (actions != null) {
            setCompactActions(style, actions);
        }
        if (sessionToken != null) {
            // The compat token is unwrapped by a cast. The cast throws ClassCastException if
            // getToken returns anything other than a framework MediaSession.Token.
            final MediaSession.Token fwToken = (MediaSession.Token) sessionToken.getToken();
            setMediaSession(style, fwToken);
        }
        return style;
    }

    public static void setMediaSession(Notification.MediaStyle style, android.media.session.MediaSession.Token token) {
        style.setMediaSession(token);
    }

    public static void applyStyle(Notification.Builder builder, Notification.MediaStyle style) {
        builder.setStyle(style);
    }

    public static void setCompactActions(Notification.MediaStyle style, int... actions) {
        style.setShowActionsInCompactView(actions);
    }
}
