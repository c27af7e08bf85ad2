/*
 * Keeps one static IPlayerService that every bound screen shares. It is set when a binding
 * connects and cleared when a binding drops or the last one is undone. Each binding is stored
 * under a fresh wrapping context, which the returned ServiceToken carries back to
 * unbindFromService. Every player call goes through call, which reads the service once. It answers
 * the given default when no service is bound, and logs a RemoteException before answering that
 * same default.
 */
package com.selrelix.zenneto.stream.v2;

import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

import com.selrelix.zenneto.data.Program;

import java.util.HashMap;

import logging.Logger;

/**
 * The older screens' hold on the live and replay player (PlayerService): they bind with bindToService and then
 * call the player through these static methods while a binding stands. Without one, the getters answer nothing
 * (0, null, false) and the commands are dropped.
 */
public final class FmPlayer {
    /**
     * Shared by all bindings, so one binding's disconnect clears it for every screen.
     */
    public static IPlayerService sService = null;
    /**
     * Keyed by the ContextWrapper made in each bindToService call, so binding the same screen
     * twice gives two entries.
     */
    private static final HashMap<Context, Connection> sConnectionMap = new HashMap<>();

    private FmPlayer() {
    }

    /** Keeps the service once bound and passes the connection's events on to the screen's callback. */
    private static final class Connection implements ServiceConnection {
        private final ServiceConnection callback;

        Connection(ServiceConnection callback) {
            this.callback = callback;
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // asInterface gives null for a binder that is not the service's own, and then commands
            // are dropped as if nothing were bound.
            sService = IPlayerService.Stub.asInterface(service);
            if (callback != null) {
                callback.onServiceConnected(name, service);
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // The screen hears the loss while sService still holds the last service, and only then
            // is it cleared.
            if (callback != null) {
                callback.onServiceDisconnected(name);
            }
            sService = null;
        }
    }

    /** Starts PlayerService if needed and binds the screen to it; null when it can't be bound. */
    public static ServiceToken bindToService(Context context, ServiceConnection callback) {
        ContextWrapper wrapper = new ContextWrapper(context);
        // Binding with flags 0 does not create the service, so it is started first; starting it
        // also keeps it running past the binding.
        wrapper.startService(new Intent(wrapper, PlayerService.class));
        Connection connection = new Connection(callback);
        // Only a bind that succeeds is recorded. A failed one leaves no entry and returns null,
        // which unbindFromService ignores.
        if (wrapper.bindService(new Intent(wrapper, PlayerService.class), connection, 0)) {
            sConnectionMap.put(wrapper, connection);
            return new ServiceToken(wrapper);
        }
        Logger.error("Failed to bind to PlayerService");
        return null;
    }

    public static void unbindFromService(ServiceToken token) {
        if (token == null) {
            return;
        }
        // Removing before unbinding makes a second unbind with the same token do nothing.
        Connection connection = sConnectionMap.remove(token.wrappedContext);
        if (connection == null) {
            return;
        }
        token.wrappedContext.unbindService(connection);
        // The shared service is dropped only with the last binding, so other bound screens keep
        // their calls working.
        if (sConnectionMap.isEmpty()) {
            sService = null;
        }
    }

    public static void startService(Context context) {
        context.startService(new Intent(context, PlayerService.class));
    }

    public static void stopService(Context context) {
        context.stopService(new Intent(context, PlayerService.class));
    }

    private interface Call<T> {
        T on(IPlayerService service) throws RemoteException;
    }

    private static <T> T call(Call<T> call, T otherwise) {
        // One read into a local, so the null check and the call use the same reference even if
        // sService changes in between.
        IPlayerService service = sService;
        if (service == null) {
            return otherwise;
        }
        try {
            return call.on(service);
        } catch (RemoteException e) {
            Logger.error(e);
            return otherwise;
        }
    }

    public static int getBufferPercentage() {
        return call(IPlayerService::getBufferPercentage, 0);
    }

    public static String getChannel() {
        return call(IPlayerService::getChannel, null);
    }

    public static int getCurrentPosition() {
        return call(IPlayerService::getCurrentPosition, 0);
    }

    public static Program getCurrentProgram() {
        return call(IPlayerService::getCurrentProgram, null);
    }

    public static int getDuration() {
        return call(IPlayerService::getDuration, 0);
    }

    /**
     * A result of 0 means no binding or a failed call as well as the service's own state 0;
     * callers cannot tell these apart.
     */
    public static int getPlayerState() {
        return call(IPlayerService::getPlayerState, 0);
    }

    public static ReplayInfo getReplayInfo() {
        return call(IPlayerService::getReplayInfo, null);
    }

    public static String getType() {
        return call(IPlayerService::getType, null);
    }

    public static boolean isPlaying() {
        return call(IPlayerService::isPlaying, false);
    }

    /**
     * Each command passes a null default and ignores the result, so while unbound it does nothing
     * and reports nothing.
     */
    public static void play() {
        call(s -> { s.play(); return null; }, null);
    }

    public static void pause() {
        call(s -> { s.pause(); return null; }, null);
    }

    public static void resume() {
        call(s -> { s.resume(); return null; }, null);
    }

    public static void stop() {
        call(s -> { s.stop(); return null; }, null);
    }

    public static void seekTo(int position) {
        call(s -> { s.seekTo(position); return null; }, null);
    }

    public static void setChannel(String channel) {
        call(s -> { s.setChannel(channel); return null; }, null);
    }

    public static void setExitTimer(int delayCount) {
        call(s -> { s.setExitTimer(delayCount); return null; }, null);
    }

    public static void setReplayInfo(ReplayInfo info) {
        call(s -> { s.setReplayInfo(info); return null; }, null);
    }

    public static void setType(String type) {
        call(s -> { s.setType(type); return null; }, null);
    }

    public static void updateVideoControllerExtrenal(String libType, VideoInfo info) {
        call(s -> { s.updateVideoControllerExtrenal(libType, info); return null; }, null);
    }

    public static void registerErrorCallback(IErrorCallback cb) {
        call(s -> { s.registerErrorCallback(cb); return null; }, null);
    }

    public static void unregisterErrorCallback(IErrorCallback cb) {
        call(s -> { s.unregisterErrorCallback(cb); return null; }, null);
    }

    public static void registerPlayerCallback(IPlayerCallback cb) {
        call(s -> { s.registerPlayerCallback(cb); return null; }, null);
    }

    public static void unregisterPlayerCallback(IPlayerCallback cb) {
        call(s -> { s.unregisterPlayerCallback(cb); return null; }, null);
    }

    public static void registerProgramCallback(IProgramCallback cb) {
        call(s -> { s.registerProgramCallback(cb); return null; }, null);
    }

    public static void unregisterProgramCallback(IProgramCallback cb) {
        call(s -> { s.unregisterProgramCallback(cb); return null; }, null);
    }

    public static void registerCompletionCallback(ICompletionCallback cb) {
        call(s -> { s.registerCompletionCallback(cb); return null; }, null);
    }

    public static void unregisterCompletionCallback(ICompletionCallback cb) {
        call(s -> { s.unregisterCompletionCallback(cb); return null; }, null);
    }

    public static void registerPreparedCallback(IPreparedCallback cb) {
        call(s -> { s.registerPreparedCallback(cb); return null; }, null);
    }

    public static void unregisterPreparedCallback(IPreparedCallback cb) {
        call(s -> { s.unregisterPreparedCallback(cb); return null; }, null);
    }
}
