package com.selrelix.zenneto;

import android.media.MediaMetadata;
import android.media.session.MediaController;
import android.media.session.MediaSession;
import android.media.session.PlaybackState;
import android.os.Bundle;
import android.os.Handler;
import android.os.Process;
import android.os.ResultReceiver;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowMediaController;
import org.robolectric.shadows.ShadowMediaSession;
import org.robolectric.util.ReflectionHelpers;

/**
 * Test host: Robolectric's media session service passes nothing from a controller to its session. As
 * the system's session service does, this hands a controller's commands and transport controls to the
 * session's callback stub (the playback service's one session, set by the test), and the session's events,
 * playback state and metadata to the controllers' callbacks.
 */
@Implements(MediaController.class)
public class SessionRelay extends ShadowMediaController {
    static MediaSession session;
    static final java.util.List<SessionRelay> controllers = new java.util.ArrayList<>();

    static void relay(String method, Object... args) {
        Object stub = ReflectionHelpers.getField(session, "mCbStub");
        Object[] all = new Object[args.length + 3];
        all[0] = "com.selrelix.zenneto";
        all[1] = Process.myPid();
        all[2] = Process.myUid();
        System.arraycopy(args, 0, all, 3, args.length);
        for (java.lang.reflect.Method m : stub.getClass().getMethods()) {
            if (m.getName().equals(method) && m.getParameterCount() == all.length) {
                try {
                    m.invoke(stub, all);
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException(e);
                }
                return;
            }
        }
    }

    @Implementation
    protected void sendCommand(String command, Bundle args, ResultReceiver cb) {
        relay("onCommand", command, args, cb);
    }

    @Override
    @Implementation
    protected void registerCallback(MediaController.Callback callback, Handler handler) {
        super.registerCallback(callback, handler);
        if (!controllers.contains(this)) controllers.add(this);
        // As the system's session service answers a controller, with what the session already holds.
        Session held = session == null ? null : org.robolectric.shadow.api.Shadow.extract(session);
        if (held != null && held.metadata != null) setMetadata(held.metadata);
        if (held != null && held.state != null) setPlaybackState(held.state);
    }

    /** Runs a controller's callback on the main thread, as its handler would run it. */
    static void main(Runnable callback) {
        new Handler(android.os.Looper.getMainLooper()).post(callback);
    }

    /** The session's events, and the playback service's session's state and metadata, handed to each controller's callbacks. */
    @Implements(MediaSession.class)
    public static class Session extends ShadowMediaSession {
        @RealObject MediaSession real;
        PlaybackState state;
        MediaMetadata metadata;

        @Implementation
        protected void sendSessionEvent(String event, Bundle extras) {
            for (SessionRelay controller : controllers) {
                for (MediaController.Callback callback : controller.getCallbacks()) callback.onSessionEvent(event, extras);
            }
        }

        @Implementation
        protected void setPlaybackState(PlaybackState state) {
            if (real != session) return;
            this.state = state;
            for (SessionRelay controller : new java.util.ArrayList<>(controllers)) {
                controller.setPlaybackState(state);
                for (MediaController.Callback callback : controller.getCallbacks()) main(() -> callback.onPlaybackStateChanged(state));
            }
        }

        @Implementation
        protected void setMetadata(MediaMetadata metadata) {
            if (real != session) return;
            this.metadata = metadata;
            for (SessionRelay controller : new java.util.ArrayList<>(controllers)) {
                controller.setMetadata(metadata);
                for (MediaController.Callback callback : controller.getCallbacks()) main(() -> callback.onMetadataChanged(metadata));
            }
        }
    }

    /** The transport controls of a controller, handed on the same way. */
    @Implements(MediaController.TransportControls.class)
    public static class Controls {
        @Implementation
        protected void play() {
            relay("onPlay");
        }

        @Implementation
        protected void pause() {
            relay("onPause");
        }

        @Implementation
        protected void stop() {
            relay("onStop");
        }

        @Implementation
        protected void seekTo(long position) {
            relay("onSeekTo", position);
        }

        @Implementation
        protected void skipToNext() {
            relay("onNext");
        }
    }
}
