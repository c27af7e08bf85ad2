package com.selrelix.zenneto.stream.v2;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.bluetooth.BluetoothHeadset;
import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.RemoteCallbackList;
import android.os.RemoteException;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.selrelix.zenneto.BoraAt;
import com.selrelix.zenneto.ZennetoAt;
import com.selrelix.zenneto.IntroAt;
import com.selrelix.zenneto.OnairAt;
import com.selrelix.zenneto.R;
import com.selrelix.zenneto.archive.presentation.ArchiveAt;
import com.selrelix.zenneto.archive.presentation.ArchivePlayerAt;
import com.selrelix.zenneto.data.ImageProgram;
import com.selrelix.zenneto.data.Program;
import com.selrelix.zenneto.onair.OnairRePlayerAt;
import com.google.firebase.analytics.FirebaseAnalytics;

import app.share.Analytics;
import app.auth.AuthManager;
import com.selrelix.zenneto.data.AppInstance;
import com.selrelix.zenneto.data.ChannelManager;
import analytics.raas.UserTrackingManager;
import app.playlist.SecurePreferences;
import app.playlist.NetworkUtils;

import java.util.Timer;
import java.util.TimerTask;

import logging.Logger;

public class PlayerService extends Service
        implements AppInstance.OnBroadcastProgramListener,
        PlayerCallbacks.MediaPlayerCallback,
        ChannelManager.EventChangedListener,
        ChannelManager.EventProgramListener,
        AppInstance.OnBroadcastProgramErrorListener {

    /**
     *
     * Exit service timer object
     *
     */
    public class ExitTimerTask extends TimerTask {

        /**
         * Runs on the Timer's own thread, so it does not stop the players here; it posts MSG_STOP
         * to serviceHandler, and stop() then runs on the handler's looper like a binder-issued
         * stop. Nothing happens once bound is false, which onDestroy sets before it tears the
         * handlers down.
         */
        @Override
        public void run() {
            Logger.info("++ ExitServiceTimerTask run");

            if (bound) {
                if (serviceHandler != null) {
                    serviceHandler.sendEmptyMessage(ServiceHandler.MSG_STOP);
                }
            }
        }
    }; // end class

    /**
     *
     * Remote binder object
     *
     */
    public class RemoteBinder extends IPlayerService.Stub {

        /**
         * Destroys only the live player, directly on the calling thread; replayPlayer is not
         * touched.
         */
        @Override
        public void destroy() throws RemoteException {
            Logger.info("## destroy");

            if (player != null) player.destroy();
        }

        /**
         * The read-only getters in this binder call the service's own methods directly on the
         * calling thread instead of going through serviceHandler. They report the players as they
         * are at that moment, even while control messages posted earlier are still queued. For
         * example, a seekTo followed at once by getCurrentPosition may return the position from
         * before the seek.
         */
        @Override
        public int getBufferPercentage() throws RemoteException {
            Logger.warning("## getBufferPercentage");

            int percentage = PlayerService.this.getBufferPercentage();

            Logger.info("++ bufferPercentage: [%d]", percentage);

            return percentage;
        }

        /**
         * Returns the stored channel, except that ER01 is reported while ChannelManager's current
         * channel is ER01; see getChannel below.
         */
        @Override
        public String getChannel() throws RemoteException {
            Logger.warning("## getChannel");

            String channel = PlayerService.this.getChannel();

            Logger.info("++ channel: [%s]", channel);

            return channel;
        }

        @Override
        public int getCurrentPosition() throws RemoteException {
            Logger.warning("## getCurrentPosition");

            int position = PlayerService.this.getCurrentPosition();

            Logger.info("++ currentPosition: [%d]", position);

            return position;
        }

        /**
         * Reads the program held by the shared AppInstance; returns null before gData exists and
         * after onDestroy has cleared it.
         */
        @Override
        public Program getCurrentProgram() throws RemoteException {
            return (gData != null) ? gData.getCurrentProgram() : null;
        }

        @Override
        public int getDuration() throws RemoteException {
            Logger.warning("## getDuration");

            int duration = PlayerService.this.getDuration();

            Logger.info("++ duration: [%d]", duration);

            return duration;
        }

        /**
         * Returns the last state delivered through onStateChanged and CallbackHandler, not a fresh
         * query of either player.
         */
        @Override
        public int getPlayerState() throws RemoteException {
            Logger.warning("## getPlayerState");

            int state = PlayerService.this.getPlayerState();

            Logger.info("++ playerState: [%d]", state);

            return state;
        }

        @Override
        public ReplayInfo getReplayInfo() throws RemoteException {
            Logger.warning("## getReplayInfo");

            ReplayInfo info = PlayerService.this.getReplayInfo();

            Logger.info("++ info: [%s]", info);

            return info;
        }

        @Override
        public String getType() throws RemoteException {
            Logger.warning("## getType");

            String type = PlayerService.this.getType();

            Logger.info("++ type: [%s]", type);

            return type;
        }

        /**
         * Delegates to gData and answers false when gData is null.
         */
        @Override
        public boolean isExistData() throws RemoteException {
            Logger.info("## isExistData");

            boolean exist = (gData != null) ? gData.isExistData() : false;

            Logger.info(">> isExistData: [%d]", exist);

            return exist;
        }

        @Override
        public boolean isPlaying() throws RemoteException {
            Logger.debug("## isPlaying");

            boolean playing = PlayerService.this.isPlaying();

            Logger.info("++ isPlaying: [%d]", playing);

            return playing;
        }

        /**
         * Returns the flag last stored by setQueryingDns; it starts false.
         */
        @Override
        public boolean isQueryingDns() throws RemoteException {
            Logger.info("## setQueryingDns");

            Logger.info("++ mQueryingDns: [%d]", queryingDns);

            return queryingDns;
        }

        /**
         * The control calls from here on post a message instead of acting directly. Each one runs
         * later on serviceHandler's looper, one at a time and in the order the client sent them. A
         * client that calls setType, setReplayInfo and then play therefore has the type and replay
         * info applied before playback starts.
         */
        @Override
        public void pause() throws RemoteException {
            Logger.warning("## pause");

            serviceHandler.sendEmptyMessage(ServiceHandler.MSG_PAUSE);
        }

        @Override
        public void play() throws RemoteException {
            serviceHandler.sendEmptyMessage(ServiceHandler.MSG_PLAY);
        }

        /**
         * Each register and unregister method ignores null and hands the callback to a
         * RemoteCallbackList. That list keys entries by the callback's binder, so registering the
         * same callback twice keeps one entry, and callbacks of clients whose process dies are
         * dropped.
         */
        @Override
        public void registerCompletionCallback(ICompletionCallback cb) throws RemoteException {
            Logger.warning("## registerCompletionCallback cb: [%s]", cb);

            if (cb != null) completionCallbacks.register(cb);
        }

        @Override
        public void registerErrorCallback(IErrorCallback cb) throws RemoteException {
            Logger.warning("## registerErrorCallback cb: [%s]", cb);

            if (cb != null) errorCallbacks.register(cb);
        }

        @Override
        public void registerPlayerCallback(IPlayerCallback cb) throws RemoteException {
            Logger.warning("## registerPlayerCallback cb: [%s]", cb);

            if (cb != null) playerCallbacks.register(cb);
        }

        @Override
        public void registerPreparedCallback(IPreparedCallback cb) throws RemoteException {
            Logger.warning("## registerPreparedCallback cb: [%s]", cb);

            if (cb != null) preparedCallbacks.register(cb);
        }

        @Override
        public void registerProgramCallback(IProgramCallback cb) throws RemoteException {
            Logger.warning("## registerProgramCallback cb: [%s]", cb);

            if (cb != null) programCallbacks.register(cb);
        }

        /**
         * Re-runs the full data setup with initialized false, the same path onCreate uses: gData
         * is re-initialized and this service's listeners are attached again.
         */
        @Override
        public void resetGData() throws RemoteException {
            Logger.info("## resetGData");

            initializeGData(false);
        }

        @Override
        public void resume() throws RemoteException {
            Logger.warning("## resume");

            serviceHandler.sendEmptyMessage(ServiceHandler.MSG_RESUME);
        }

        /**
         * The int is boxed into msg.obj; ServiceHandler unboxes it and passes it to seekTo, which
         * applies it to replayPlayer if present, otherwise to player, with no clamping.
         */
        @Override
        public void seekTo(int pos) throws RemoteException {
            Logger.warning("## seekTo pos: [%d]", pos);

            Message msg = serviceHandler.obtainMessage();
            msg.what = ServiceHandler.MSG_SEEK_TO;
            msg.obj  = pos;
            serviceHandler.sendMessage(msg);
        }

        /**
         * A null channel posts a message that the handler drops. An empty string reaches
         * setChannel and resets the channel to RA01.
         */
        @Override
        public void setChannel(String channel) throws RemoteException {
            Logger.warning("## setChannel channel: [%s]", channel);

            Message msg = serviceHandler.obtainMessage();
            msg.what = ServiceHandler.MSG_SET_CHANNEL;
            msg.obj  = channel;
            serviceHandler.sendMessage(msg);
        }

        /**
         * Runs immediately on the calling thread rather than through serviceHandler; see
         * setExitTimer for how the count becomes a delay.
         */
        @Override
        public void setExitTimer(int delayCount) throws RemoteException {
            Logger.warning("## setExitTimer count: [%s]", delayCount);

            PlayerService.this.setExitTimer(delayCount);
        }

        @Override
        public void setQueryingDns(boolean querying) throws RemoteException {
            Logger.info("## setQueryingDns querying: [%d]", querying);

            queryingDns = querying;
        }

        /**
         * A null info is allowed and clears replayInfo when the message is handled.
         */
        @Override
        public void setReplayInfo(ReplayInfo info) throws RemoteException {
            Logger.warning("## setReplayInfo info: [%s]", info);

            Message msg = serviceHandler.obtainMessage();
            msg.what = ServiceHandler.MSG_SET_REPLAY_INFO;
            msg.obj  = info;
            serviceHandler.sendMessage(msg);
        }

        /**
         * A null type is dropped by the handler; an empty one becomes ONAIR in setType.
         */
        @Override
        public void setType(String type) throws RemoteException {
            Logger.warning("## setType type: [%s]", type);

            Message msg = serviceHandler.obtainMessage();
            msg.what = ServiceHandler.MSG_SET_TYPE;
            msg.obj  = type;
            serviceHandler.sendMessage(msg);
        }

        @Override
        public void stop() throws RemoteException {
            Logger.warning("## stop");

            serviceHandler.sendEmptyMessage(ServiceHandler.MSG_STOP);
        }

        @Override
        public void unregisterCompletionCallback(ICompletionCallback cb)
                throws RemoteException {
            Logger.warning("## unregisterCompletionCallback cb: [%s]", cb);

            if (cb != null) completionCallbacks.unregister(cb);
        }

        @Override
        public void unregisterErrorCallback(IErrorCallback cb) throws RemoteException {
            Logger.warning("## unregisterErrorCallback cb: [%s]", cb);

            if (cb != null) errorCallbacks.unregister(cb);
        }

        @Override
        public void unregisterPlayerCallback(IPlayerCallback cb) throws RemoteException {
            Logger.warning("## unregisterPlayerCallback cb: [%s]", cb);

            if (cb != null) playerCallbacks.unregister(cb);
        }

        @Override
        public void unregisterPreparedCallback(IPreparedCallback cb) throws RemoteException {
            Logger.warning("## unregisterPreparedCallback cb: [%s]", cb);

            if (cb != null) preparedCallbacks.unregister(cb);
        }

        @Override
        public void unregisterProgramCallback(IProgramCallback cb) throws RemoteException {
            Logger.warning("## unregisterProgramCallback cb: [%s]", cb);

            if (cb != null) programCallbacks.unregister(cb);
        }

        /**
         * Asks for a controller notification rebuild without any state change, and replayInfo wins
         * over gData. When replayInfo is set, the message carries it with arg1 1, so
         * CallbackHandler takes its ReplayInfo branch with state 1. Otherwise the current program
         * is sent with arg1 left at 0. With neither present, no message is sent.
         */
        @Override
        public void updateControllerExternal() throws RemoteException {
            Logger.debug("## updateControllerExternal mReplayInfo: [%s], mGData: [%s]",
                    replayInfo, gData);

            if (replayInfo != null) {
                Message msg = callbackHandler.obtainMessage(
                        CallbackHandler.MSG_CALLBACK_UPDATE_CONTROLLER);
                msg.arg1 = 1;
                msg.obj  = replayInfo;
                callbackHandler.sendMessage(msg);
            }
            else if (gData != null) {
                Message msg= callbackHandler.obtainMessage(
                        CallbackHandler.MSG_CALLBACK_UPDATE_CONTROLLER);
                msg.obj  = gData.getCurrentProgram();
                callbackHandler.sendMessage(msg);
            }
        }

        /**
         * The message's arg1 stays 0, and libType is only logged. While ChannelManager's current
         * channel is ER02, the VideoInfo is replaced by a Program built from the current event
         * item. When there is no item it is replaced by null, and CallbackHandler then shows the
         * default onair title. On other channels the VideoInfo itself goes through to the
         * VideoInfo branch.
         */
        @Override
        public void updateVideoControllerExtrenal(String libType, VideoInfo info) throws RemoteException {
            Logger.warning("## updateVideoControllerExtrenal type: [%s], info: [%s]",
                    libType, info);

            Message msg = callbackHandler.obtainMessage(
                    CallbackHandler.MSG_CALLBACK_UPDATE_CONTROLLER);

            if (ChannelManager.getInstance().getCurrentChannel().equals("ER02")) {
                // 실시간 이벤트 동영상
                ImageProgram imageProgram = ChannelManager.getInstance().getCurrentItem();
                if (imageProgram != null) msg.obj = ChannelManager.getProgram(imageProgram);
                else msg.obj = null;
            }
            else {
                msg.obj = info;
            }
            callbackHandler.sendMessage(msg);
        }
    }; // end class

    /**
     *
     * Remote command receiver object
     *
     */
    public class RemoteCommandReceiver extends BroadcastReceiver {

        /**
         * One receiver class serves the two registrations made in onCreate: the remote command
         * actions, and the device events (connectivity, wired headset and Bluetooth headset). It
         * runs on the main thread and calls the service's control methods directly, not through
         * serviceHandler.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals("zenneto.action.remote.PLAY")) {

                boolean resumable = false;
                // A state of 1 asks to start or resume. Any other value, including a missing extra
                // (which defaults to 0), asks to pause or stop.
                int state = intent.getIntExtra("state", 0);

                Logger.info("++ state: [%d]", state);

                // The network check applies only when starting. A NetworkUtils status of 0 posts
                // error 204, and a status of 1 without the KEY_3G_ACCESS_FM preference posts error
                // 205; either one returns before playback is touched. Other statuses fall through.
                // If the check itself throws, the exception is logged and playback proceeds.
                try {
                    if (state == 1)
                    {
                        int networkStatus = NetworkUtils.getCheckNetwork(
                                PlayerService.this.getApplicationContext());
                        boolean is3GAcess = SecurePreferences.getBooleanValueMultiProcess(
                                "KEY_3G_ACCESS_FM", PlayerService.this.getApplicationContext());

                        Logger.info("++ is3GAcess: [%d]", is3GAcess);
                        Logger.info("++ networkState: [%d]", networkStatus);

                        if (networkStatus == 0) {

                            Message msg = callbackHandler.obtainMessage(
                                    CallbackHandler.MSG_CALLBACK_ERROR);
                            msg.arg1 = 204;
                            callbackHandler.sendMessage(msg);

                            return;

                        } else if (networkStatus == 1 && !is3GAcess) {

                            Message msg = callbackHandler.obtainMessage(
                                    CallbackHandler.MSG_CALLBACK_ERROR);
                            msg.arg1 = 205;
                            callbackHandler.sendMessage(msg);

                            return;
                        }
                    }

                } catch (Exception e) {
                    Logger.error(e);
                }

                // resumable is read only for replay types, and only from the player in use,
                // replayPlayer first; for any other type it stays false, so the request maps to
                // play() or stop(). Example: LISTEN_AGAIN with a replayPlayer whose resumable is
                // true and state 0 leads to pause(), which keeps the player. The same case with
                // resumable false leads to stop(), which saves the position and releases the
                // player.
                if (type.equals(PlayerType.LISTEN_AGAIN.name()) ||
                        type.equals(PlayerType.ARCHIVE_SBS_AUDIO.name()) ||
                        type.equals(PlayerType.ARCHIVE_ITUNES.name())) {
                    if (replayPlayer != null) {
                        resumable = replayPlayer.resumable;
                    }
                    else if (player != null) {
                        resumable = player.resumable;
                    }
                }

                Logger.info("++ resumable: [%d]", resumable);

                if (resumable) {
                    if (state == 1) resume();
                    else pause();
                }
                else {
                    if (state == 1) play();
                    else stop();
                }
            }
            else if (action.equals("zenneto.action.remote.TIMESEEK1")) {

                // Rewinds 30 seconds by taking the position minus 30000 ms, clamped at 0. For
                // example, 20000 becomes 0 and 95000 becomes 65000.
                int perSec = 30000;
                int now = getCurrentPosition();
                Integer.parseInt(intent.getStringExtra("rewfwd"));

                int nextPost = now - perSec;
                if(nextPost < 0) nextPost = 0;

                Logger.debug("### dev -30 sec " + now + "/ " + nextPost);

                seekTo(nextPost);
            } else if (action.equals("zenneto.action.remote.TIMESEEK2")) {

                // Rewinds 15 seconds with the same clamp at 0; for example, 40000 becomes 25000
                // and 9000 becomes 0.
                int perSec = 15000;
                int now = getCurrentPosition();
                Integer.parseInt(intent.getStringExtra("rewfwd"));

                int nextPost = now - perSec;
                if(nextPost < 0) nextPost = 0;

                Logger.debug("### dev - 15 sec " + now + "/ " + nextPost);

                seekTo(nextPost);
            } else if (action.equals("zenneto.action.remote.TIMESEEK3")) {

                // Skips ahead 15 seconds, clamped to getDuration(); for example, at 100000 of
                // 110000 ms the target 115000 becomes 110000. With no player, both position and
                // duration are 0, so the target becomes 0 and seekTo finds nothing to move.
                int perSec = 15000;
                int now = getCurrentPosition();
                Integer.parseInt(intent.getStringExtra("rewfwd"));

                int nextPost = now + perSec;

                if(nextPost > getDuration()) nextPost = getDuration();

                Logger.debug("### dev 15 sec " + now + "/ " + nextPost);
                seekTo(nextPost);
            } else if (action.equals("zenneto.action.remote.TIMESEEK4")) {

                // Skips ahead 30 seconds under the same clamp; for example, 50000 of 600000 ms
                // becomes 80000.
                int perSec = 30000;
                int now = getCurrentPosition();
                Integer.parseInt(intent.getStringExtra("rewfwd"));

                int nextPost = now + perSec;

                if(nextPost > getDuration()) nextPost = getDuration();

                Logger.debug("### dev 30 sec " + now + "/ " + nextPost);

                seekTo(nextPost);

            } else if (action.equals("zenneto.action.remote.PLAYMOVE1")) {
                Logger.debug("### dev remot app back song");

                // Track skipping is not done in this service. It is relayed as a SONG_MOVE_PLAY
                // broadcast whose MOVETYPE extra is DOWN for PLAYMOVE1 and UP for PLAYMOVE2, for
                // whichever receiver handles that action.
                Intent moveIntent = new Intent("SONG_MOVE_PLAY");
                moveIntent.putExtra("MOVETYPE", "DOWN");
                sendBroadcast(moveIntent);
            } else if (action.equals("zenneto.action.remote.PLAYMOVE2")) {
                Logger.debug("### dev remot app next song");

                Intent moveIntent = new Intent("SONG_MOVE_PLAY");
                moveIntent.putExtra("MOVETYPE", "UP");
                sendBroadcast(moveIntent);
            } else if (action.equals("zenneto.action.remote.APPFINISH")) {

                // The APP_KILL broadcast is sent before System.exit ends the process, so none of
                // the onDestroy cleanup runs on this path.
                sendBroadcast(new Intent("APP_KILL"));
                System.exit(0);
            } else if (action.equals("android.net.conn.CONNECTIVITY_CHANGE")) {
                // Reads the network status, the mobile-data preference and, when the status is
                // below 2 without that preference, whether Wi-Fi is enabled. The results are only
                // logged, and playback is left as it is.
                int networkStatus = NetworkUtils.getCheckNetwork(getApplicationContext());

                boolean isEnabledMobilePreference =
                        SecurePreferences.getBooleanValueMultiProcess("KEY_3G_ACCESS_FM",
                                getApplicationContext());

                Logger.info("++ networkState: [%d]", networkStatus);
                Logger.info("++ isEnabledMobilePreference: [%d]", isEnabledMobilePreference);

                if (networkStatus == 1) {
                    // mobile connected.
                    Logger.info("++ mobile date is connected currently.");
                }

                if (networkStatus < 2 && !isEnabledMobilePreference) {
                    WifiManager wifiManager = (WifiManager)getApplicationContext()
                            .getSystemService(Context.WIFI_SERVICE);

                    boolean wifiEnable = wifiManager.isWifiEnabled();

                    Logger.info("++ wifi enabled: [%d]", wifiEnable);
                }
            } else if (action.equals(Intent.ACTION_HEADSET_PLUG)) {
                // On a wired headset unplug (state 0, which is also what a missing extra reads
                // as), replay types pause so they can resume, and every other type stops and
                // releases its player. A null getType() is mapped to an empty string, which
                // matches no type and so leads to stop().
                int state = intent.getIntExtra("state", 0);

                if (state == 0) {
                    // 이어폰이 빠졌을 경우.
                    String nowPlayType = "";
                    if (getType() != null) nowPlayType = getType();

                    if (nowPlayType.equals(PlayerType.ARCHIVE_SBS_AUDIO.name()) ||
                            nowPlayType.equals(PlayerType.ARCHIVE_ITUNES.name()) ||
                            nowPlayType.equals(PlayerType.LISTEN_AGAIN.name())) {
                        pause();
                    } else {
                        stop();
                    }
                }
            } else if (action.equals(BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED)) {
                // A missing EXTRA_STATE defaults to STATE_DISCONNECTED, so such an intent is
                // handled as a disconnect. Both DISCONNECTING and DISCONNECTED lead to the same
                // pause-or-stop choice as the wired case.
                int state = intent.getIntExtra(
                        BluetoothProfile.EXTRA_STATE,
                        BluetoothProfile.STATE_DISCONNECTED);

                if (state == BluetoothProfile.STATE_DISCONNECTED || state == BluetoothProfile.STATE_DISCONNECTING){
                    // 이어폰이 빠졌을 경우.
                    String nowPlayType = "";
                    if (getType() != null) nowPlayType = getType();

                    if (nowPlayType.equals(PlayerType.ARCHIVE_SBS_AUDIO.name()) ||
                            nowPlayType.equals(PlayerType.ARCHIVE_ITUNES.name()) ||
                            nowPlayType.equals(PlayerType.LISTEN_AGAIN.name())) {
                        pause();
                    } else {
                        stop();
                    }
                }
            }
        }
    }; // end class

    /**
     * Runs all outgoing notifications on the looper of the thread that constructed the service,
     * which for an Android Service is the main thread. Player and AppInstance events that arrive
     * on other threads are therefore serialized before they touch the callback lists or the
     * notification. Its three message codes follow ServiceHandler's range of 1001 to 1008.
     */
    public class CallbackHandler extends Handler {
        public static final int MSG_CALLBACK_STATE_CHANGED    = 1009;
        public static final int MSG_CALLBACK_ERROR            = 1010;
        public static final int MSG_CALLBACK_UPDATE_CONTROLLER= 1011;

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // A state change is first stored and broadcast through setPlayerState, then turned
                // into a controller update whose arg1 is the new state. The update's obj is chosen
                // by type and channel: replayInfo for replay types, the current event item as a
                // Program while ER01 or ER02 is current, or gData's current program otherwise. If
                // nothing is found, obj stays null, and the update case then shows the default
                // onair title.
                case MSG_CALLBACK_STATE_CHANGED: {
                    String logMsg = "++ MSG_CALLBACK_STATE_CHANGED";

                    Logger.info(logMsg);

                    if (msg.obj != null) {
                        // msg.obj is the boxed int posted by onStateChanged.
                        Integer state = (Integer) msg.obj;
                        setPlayerState(state);

                        Message updateMsg = obtainMessage(MSG_CALLBACK_UPDATE_CONTROLLER);
                        if (updateMsg != null) {
                            updateMsg.arg1 = state;

                            if (type.equals(PlayerType.LISTEN_AGAIN.name()) ||
                                    type.equals(PlayerType.ARCHIVE_SBS_AUDIO.name()) ||
                                    type.equals(PlayerType.ARCHIVE_ITUNES.name())) {

                                Logger.info("++ notification for listen again state change.");
                                Logger.info("++ state: [%d]", state);

                                updateMsg.obj = replayInfo;
                            }
                            else {
                                Logger.info("++ notification for onair state change.");
                                Logger.info("++ state: [%d]", state);

                                // Event channels take precedence over gData: for ER01 and ER02 the
                                // controller describes the current event item, and a missing item
                                // leaves obj null.
                                String currentEvtChannel = ChannelManager.getInstance().getCurrentChannel();
                                if (currentEvtChannel.equals("ER01")
                                        || currentEvtChannel.equals("ER02")) {
                                    ImageProgram imageProgram = ChannelManager.getInstance().getCurrentItem();
                                    if (imageProgram != null) updateMsg.obj = ChannelManager.getProgram(imageProgram);
                                    else updateMsg.obj = null;
                                }
                                else {
                                    if (gData != null && gData.getCurrentProgram() != null)
                                        updateMsg.obj = gData.getCurrentProgram();
                                }
                            }
                            sendMessage(updateMsg);
                        }
                    }
                }
                break;

                // Error messages come from onError, onPlaybackError, play() and the PLAY command
                // receiver. arg1 carries the code and obj an optional String, so a null obj
                // forwards a null message to every error callback.
                case MSG_CALLBACK_ERROR: {
                    String logMsg = "++ MSG_CALLBACK_ERROR";

                    Logger.info(logMsg);

                    if (msg.obj != null) {
                        int errorCode = msg.arg1;
                        String message = (String)msg.obj;

                        notifyErrorCallback(PlayerService.this, errorCode, message);
                    }
                    else {
                        int errorCode = msg.arg1;

                        notifyErrorCallback(PlayerService.this, errorCode, null);
                    }
                }
                break;

                // Rebuilds the controller notification. arg1 is the player state, and obj selects
                // the branch: null, an event-channel Program, VideoInfo, ReplayInfo or a live
                // Program. Every path ends in startForegroundNotification with the controller
                // category, so nothing new is shown unless a client is bound.
                case MSG_CALLBACK_UPDATE_CONTROLLER: {
                    String logMsg = "++ MSG_CALLBACK_UPDATE_CONTROLLER";

                    Logger.info(logMsg);

                    Logger.info("++ msg.arg1: [%s]", msg.arg1);

                    // With no object, the notification falls back to the onair title, no thumbnail
                    // and the state in arg1.
                    if (msg.obj == null) {
                        Logger.debug("--     No received object from message!     --");

                        String title = getString(R.string.controller_title_onair);

                        startForegroundNotification(
                                "controller",
                                title,
                                null,
                                msg.arg1,       // state
                                ""  // subtitle.
                        );
                    }
                    else {
                        // The event checks run before the obj type is examined. While ER01 or ER02
                        // is current, the method returns inside this block whatever it shows, so
                        // the VideoInfo, ReplayInfo and Program branches below serve only other
                        // channels. A cast or null failure here, such as a non-Program obj under
                        // an event channel, is logged and ends the update.
                        try {
                            String eventChannel = ChannelManager.getInstance().getCurrentChannel();
                            if (eventChannel.equals("ER01")) {
                                // 이벤트 오디오 채널 요청
                                if (msg.obj == null)
                                    return;

                                String title = null;
                                String thumb = null;
                                // ER01 is shown only for ONAIR, and only when arg1 is not 2. The
                                // title is the event item's own title, or the event default when
                                // that is empty, and the item's thumbnail is used.
                                if (type.equals(PlayerType.ONAIR.name()) && msg.arg1 != 2) {
                                    Program program = (Program)msg.obj;
                                    if (program != null) {
                                        Logger.info("++ event audio controller");
                                        ImageProgram imageProgram = program.imageProgram;
                                        String originTitle = getString(R.string.controller_title_event);
                                        title = (TextUtils.isEmpty(imageProgram.title)) ? originTitle :
                                                imageProgram.title;
                                        thumb = imageProgram.thumbImg;
                                    }
                                    Logger.info("++ title: [%s]", title);
                                    Logger.info("++ thumb: [%s]", thumb);

                                    // update notification.
                                    startForegroundNotification(
                                            "controller",
                                            title,
                                            thumb,
                                            msg.arg1,       // state
                                            ""  // subtitle.
                                    );
                                }
                                return;
                            }
                            else if (eventChannel.equals("ER02")) {
                                if (msg.obj == null) return;

                                // ER02 is shown only for BORA, with state 0 and the event item's
                                // thumbnail.
                                if (type.equals(PlayerType.BORA.name())) {
                                    String title = null;
                                    String thumb = null;
                                    Program program = (Program)msg.obj;
                                    if (program != null) {
                                        Logger.info("++ event video controller");
                                        ImageProgram imageProgram = program.imageProgram;
                                        String originTitle = getString(R.string.controller_title_event);
                                        title = (TextUtils.isEmpty(
                                                imageProgram.title)) ? originTitle : program.title;
                                        thumb = imageProgram.thumbImg;
                                    }
                                    Logger.info("++ title: [%s]", title);
                                    Logger.info("++ thumb: [%s]", thumb);

                                    // update notification.
                                    startForegroundNotification(
                                            "controller",
                                            title,
                                            thumb,
                                            0,       // state
                                            ""  // subtitle.
                                    );
                                }
                                return;
                            }
                        } catch (Exception e) {
                            Logger.error(e);
                            return;
                        }
                        // VideoInfo comes from updateVideoControllerExtrenal. BEST and the two
                        // archive video types take the title and thumbnail from it, falling back
                        // to a per-type default title. BORA and ONAIR ignore its fields and read
                        // gData's current program instead, and they show nothing when gData is
                        // null. State 0 is passed for all of them.
                        if (msg.obj instanceof VideoInfo) {
                            if (type.equals(PlayerType.BEST.name())) {
                                Logger.info("++ best notification");

                                String originTitle = getString(R.string.controller_title_best);
                                VideoInfo info = (VideoInfo) msg.obj;
                                String title = (TextUtils.isEmpty(info.title)) ? originTitle :
                                        info.title;
                                String thumb = info.thumb;

                                Logger.info("++ title: [%s]", title);
                                Logger.info("++ thumb: [%s]", thumb);

                                // update notification.
                                startForegroundNotification(
                                        "controller",
                                        title,
                                        thumb,
                                        0,       // state
                                        ""  // subtitle.
                                );
                            }
                            else if (type.equals(PlayerType.ARCHIVE_YOUTUBE.name()) ||
                                     type.equals(PlayerType.ARCHIVE_SBS_VIDEO.name())) {
                                Logger.info("++ archive notification");
                                String originTitle = (type.equals(PlayerType.ARCHIVE_SBS_VIDEO.name())) ?
                                        getString(R.string.controller_title_archive_sbs_video)
                                        : getString(R.string.controller_title_archive_youtube);
                                VideoInfo info = (VideoInfo) msg.obj;
                                String title = (TextUtils.isEmpty(info.title)) ? originTitle :
                                        info.title;
                                String thumb = info.thumb;

                                Logger.info("++ title: [%s]", title);
                                Logger.info("++ thumb: [%s]", thumb);

                                // update notification.
                                startForegroundNotification(
                                        "controller",
                                        title,
                                        thumb,
                                        0,       // state
                                        ""  // subtitle.
                                );
                            }
                            else if (type.equals(PlayerType.BORA.name()) || type.equals(PlayerType.ONAIR.name())) {

                                // The default title is the BORA or onair string, replaced by the
                                // current program's title when that title is non-empty.
                                String title = (type.equals(PlayerType.BORA.name())) ?
                                        getString(R.string.controller_title_bora) :
                                        getString(R.string.controller_title_onair);

                                if (gData != null) {
                                    Logger.info("++ %s controller", title);

                                    Program program = gData.getCurrentProgram();
                                    String thumb = null;

                                    if (program != null) {
                                        ImageProgram imageProgram = program.imageProgram;

                                        title = (TextUtils.isEmpty(
                                                program.title)) ? title : program.title;
                                        thumb = (imageProgram != null) ? imageProgram.thumbImg : null;
                                    }
                                    Logger.info("++ title: [%s]", title);
                                    Logger.info("++ thumb: [%s]", thumb);

                                    // update notification.
                                    startForegroundNotification(
                                            "controller",
                                            title,
                                            thumb,
                                            0,       // state
                                            ""  // subtitle.
                                    );
                                }
                            }
                        }
                        else if (msg.obj instanceof ReplayInfo) {
                            // listen again
                            int state = msg.arg1;
                            // State 2 in arg1 skips the update entirely, leaving the previous
                            // notification in place. Replay types show their title, subtitle and
                            // real state; BEST shows the title and thumbnail with state 0; other
                            // types show nothing.
                            if (state == 2) {
                                return;
                            }
                            ReplayInfo info = (ReplayInfo)msg.obj;

                            if (type.equals(PlayerType.LISTEN_AGAIN.name()) ||
                                    type.equals(PlayerType.ARCHIVE_SBS_AUDIO.name()) ||
                                    type.equals(PlayerType.ARCHIVE_ITUNES.name())) {

                                // replay
                                Logger.info("++ replay controller");
                                String originTitle = getString(R.string.controller_title_listen_again);
                                // The default title depends on type: the listen-again string by
                                // default, with separate strings for ARCHIVE_ITUNES and
                                // ARCHIVE_SBS_AUDIO. An empty subtitle becomes an empty string.
                                if (type.equals(PlayerType.ARCHIVE_ITUNES.name()))
                                    originTitle = getString(R.string.controller_title_archive_itunes);
                                else if (type.equals(PlayerType.ARCHIVE_SBS_AUDIO.name()))
                                    originTitle = getString(R.string.controller_title_archive_sbs_audio);

                                String title = (TextUtils.isEmpty(
                                        info.title)) ? originTitle : info.title;
                                String subTitle = (TextUtils.isEmpty(
                                        info.subtitle)) ? "" : info.subtitle;
                                String thumb = info.thumb;

                                Logger.info("++ title: [%s]", title);
                                Logger.info("++ thumb: [%s]", thumb);

                                // update notification.
                                startForegroundNotification(
                                        "controller",
                                        title,
                                        thumb,
                                        state,
                                        subTitle);
                            }
                            else if (type.equals(PlayerType.BEST.name())) {
                                Logger.info("++ best notification with replay info.");
                                String originTitle = getString(R.string.controller_title_best);

                                String title = (TextUtils.isEmpty(
                                        info.title)) ? originTitle : info.title;
                                String thumb = info.thumb;

                                Logger.info("++ title: [%s]", title);
                                Logger.info("++ thumb: [%s]", thumb);

                                // update notification.
                                startForegroundNotification(
                                        "controller",
                                        title,
                                        thumb,
                                        0,       // state
                                        ""  // subtitle.
                                );
                            }
                        }
                        else if (msg.obj instanceof Program) {
                            // onair
                            int state = msg.arg1;
                            // The same state-2 skip applies here. Only ONAIR is handled, and its
                            // title and thumbnail come from gData's current program rather than
                            // from the Program in msg.obj; an empty program title keeps the onair
                            // default.
                            if (state == 2) {
                                return;
                            }

                            if (type.equals(PlayerType.ONAIR.name())) {
                                String title = getString(R.string.controller_title_onair);

                                if (gData != null) {
                                    Logger.info("++ onair controller");

                                    Program program = gData.getCurrentProgram();
                                    String thumb = null;

                                    if (program != null) {
                                        ImageProgram imageProgram = program.imageProgram;

                                        title = (TextUtils.isEmpty(
                                                program.title)) ? title : program.title;
                                        thumb = (imageProgram != null) ?
                                                imageProgram.thumbImg : null;
                                    }

                                    Logger.info("++ title: [%s]", title);
                                    Logger.info("++ thumb: [%s]", thumb);

                                    // update notification
                                    startForegroundNotification(
                                            "controller",
                                            title,
                                            thumb,
                                            state,
                                            ""  // subtitle.
                                    );
                                }
                            }
                        }
                    }
                }
                break;

                default:
                break;
            }
        }
    }; // end class

    /**
     *
     * Service handler object
     *
     */
    public class ServiceHandler extends Handler {
        /**
         * Codes run from 1001 to 1008, apart from CallbackHandler's 1009 to 1011. Like
         * CallbackHandler, this handler is bound to the looper of the thread that created the
         * service, so every posted binder command runs there one at a time.
         */
        public static final int MSG_STOP                = 1001;
        public static final int MSG_PLAY                = 1002;
        public static final int MSG_PAUSE               = 1003;
        public static final int MSG_RESUME              = 1004;
        public static final int MSG_SEEK_TO             = 1005;
        public static final int MSG_SET_CHANNEL         = 1006;
        public static final int MSG_SET_REPLAY_INFO     = 1007;
        public static final int MSG_SET_TYPE            = 1008;

        /**
         * Each case calls the service method of the same name; the switch only unboxes msg.obj. A
         * null obj cancels seek, channel and type changes, while MSG_SET_REPLAY_INFO passes null
         * on so that replayInfo is cleared.
         */
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_STOP:
                    Logger.info("++ MSG_STOP");

                    stop();
                    break;

                case MSG_PLAY:
                    Logger.info("++ MSG_PLAY");

                    play();
                    break;

                case MSG_PAUSE:
                    Logger.info("++ MSG_PAUSE");

                    pause();
                    break;

                case MSG_RESUME:
                    Logger.info("++ MSG_RESUME");

                    resume();
                    break;

                case MSG_SEEK_TO: {
                    String logMsg = "++ MSG_SEEK_TO";

                    if (msg.obj != null) {
                        int pos = (Integer)msg.obj;

                        Logger.info(logMsg + " pos: [%d]", pos);

                        seekTo(pos);
                    }
                }
                break;

                case MSG_SET_CHANNEL: {
                    String logMsg = "++ MSG_SET_CHANNEL";

                    if (msg.obj != null) {
                        String channel = (String)msg.obj;

                        Logger.info(logMsg + " channel: [%s]", channel);

                        setChannel(channel);
                    }
                }
                break;

                case MSG_SET_REPLAY_INFO: {
                    String logMsg = "++ MSG_SET_REPLAY_INFO";

                    ReplayInfo info = null;
                    if (msg.obj != null)
                        info = (ReplayInfo)msg.obj;

                    Logger.info(logMsg + " info: [%s]", info);

                    setReplayInfo(info);
                }
                break;

                case MSG_SET_TYPE: {
                    String logMsg = "++ MSG_SET_TYPE";

                    if (msg.obj != null) {
                        String type = (String)msg.obj;

                        Logger.info(logMsg + " type: [%s]", type);

                        setType(type);
                    }
                }
                break;

                default:
                break;
            }
        }
    }; // end class

    /**
     * Reacts to call state only while bound, and only for the audio types ONAIR, LISTEN_AGAIN,
     * ARCHIVE_SBS_AUDIO and ARCHIVE_ITUNES; BORA, BEST and both archive video types return early.
     * A call that starts while playerState is non-zero pauses replay types and stops ONAIR. It
     * also records the interruption in bPhoneCallOnPlaying, so the return to idle can restart
     * playback.
     */
    public class PhoneCallListener extends PhoneStateListener {

        /**
         * Set when a call arrives while playerState is non-zero, and cleared at the next
         * CALL_STATE_IDLE whether or not playback restarts then.
         */
        public boolean bPhoneCallOnPlaying;

        @Override
        public void onCallStateChanged(int state, String incomingNumber) {
            Logger.info(">> onCallStateChanged()");

            Logger.info("++ state: [%d]", state);

            if (!bound)
                return;

            Logger.info("++ mType = " + type);

            if (type.equals(PlayerType.BORA.name()) || type.equals(PlayerType.BEST.name()) ||
                type.equals(PlayerType.ARCHIVE_YOUTUBE.name()) || type.equals(PlayerType.ARCHIVE_SBS_VIDEO.name())) {
                Logger.info( "-- Not OnAir or Listen again... return!!!!");
                return;
            }

            switch (state) {
                // Off-hook and ringing run the same steps, so a ring followed by answering reaches
                // pause() or stop() twice. For ONAIR, the second stop() finds player already null;
                // for replay types, the second pause() broadcasts the position again.
                case TelephonyManager.CALL_STATE_OFFHOOK:
                     Logger.info("-- CALL_STATE_OFFHOOK");
                     if (playerState != 0) {
                         bPhoneCallOnPlaying = true;

                         if (type.equals(PlayerType.LISTEN_AGAIN.name()) ||
                             type.equals(PlayerType.ARCHIVE_SBS_AUDIO.name()) ||
                             type.equals(PlayerType.ARCHIVE_ITUNES.name())) {
                             pause();
                         }
                         else if (type.equals(PlayerType.ONAIR.name())) {
                             // OnAir 중에 전화가 올 경우에는 재생을 중단한다.
                             stop();
                         }
                     }
                     break;

                case TelephonyManager.CALL_STATE_RINGING:
                     Logger.info( "-- CALL_STATE_RINGING");
                     if (playerState != 0) {
                         bPhoneCallOnPlaying = true;

                         if (type.equals(PlayerType.LISTEN_AGAIN.name()) ||
                             type.equals(PlayerType.ARCHIVE_SBS_AUDIO.name()) ||
                             type.equals(PlayerType.ARCHIVE_ITUNES.name())) {
                             pause();
                         }
                         else if (type.equals(PlayerType.ONAIR.name())) {
                             // OnAir 중에 전화가 올 경우에는 재생을 중단한다.
                             stop();
                         }
                     }
                     break;

                // Playback restarts only if the flag is set and playerState has meanwhile become
                // 0. Replay types resume the existing replayPlayer. ONAIR calls play(), which
                // rebuilds the live player that stop() released and set to null, and starts the
                // stored channel again.
                case TelephonyManager.CALL_STATE_IDLE:
                     Logger.info( "-- CALL_STATE_IDLE");
                     Logger.info( "++ phoneCallOnPlaying: [%d]", bPhoneCallOnPlaying);

                     if (bPhoneCallOnPlaying) {
                         bPhoneCallOnPlaying = false;

                         // resume
                         if (playerState == 0) {
                             if (type.equals(PlayerType.LISTEN_AGAIN.name()) ||
                                 type.equals(PlayerType.ARCHIVE_SBS_AUDIO.name()) ||
                                 type.equals(PlayerType.ARCHIVE_ITUNES.name())) {
                                 resume();
                             }
                             else if (type.equals(PlayerType.ONAIR.name())) {
                                 play();
                             }
                         }
                     }
                     break;

                // Any other call state value is handled like ringing or off-hook.
                default:
                     if (playerState != 0) {
                         bPhoneCallOnPlaying = true;

                         if (type.equals(PlayerType.LISTEN_AGAIN.name()) ||
                             type.equals(PlayerType.ARCHIVE_SBS_AUDIO.name()) ||
                             type.equals(PlayerType.ARCHIVE_ITUNES.name())) {
                             pause();
                         }
                         else if (type.equals(PlayerType.ONAIR.name())) {
                             stop();
                         }
                     }
                     break;
            } // end switch
        }
    }; // end class

    /**
     * Static, so it is shared by every PlayerService instance. pause, play, release, resume,
     * retry, seekTo and stop hold it while they touch player or replayPlayer, which keeps those
     * calls from interleaving when they come from more than one thread.
     */
    public static Object LOCK = new Object();

    /**
     * The live channel code that play() uses for ONAIR. It starts as RA01 and is replaced by
     * setChannel, which falls back to RA01 on empty input or when gData is null.
     */
    public String channel = "RA01";
    /**
     * A PlayerType name compared throughout; it picks the player, the notification layout and
     * which callbacks fire. It starts as ONAIR, and setType turns empty input into ONAIR.
     */
    public String type = PlayerType.ONAIR.name();

    /**
     * The last state reported by a player, stored by CallbackHandler through setPlayerState. The
     * phone listener treats any non-zero value as playback to interrupt.
     */
    public int playerState = 0;
    /**
     * True from onBind or onRebind until onDestroy; onUnbind leaves it set. While it is false,
     * controller notifications, onBroadcastProgram, call handling and the exit timer do nothing.
     */
    public boolean bound;

    /**
     * player serves ONAIR and is created lazily by initializePlayer; replayPlayer is recreated by
     * each replay-type play() and nulled by stop(). Whenever replayPlayer exists, the shared
     * control and query methods use it and ignore player.
     */
    public StreamPlayer<?> player;
    public StreamPlayer<?> replayPlayer;

    /**
     * The shared AppInstance singleton that supplies programs and the FM channel. It is null until
     * initializeGData runs and again after onDestroy, so readers check it first.
     */
    public AppInstance gData;
    /**
     * The replay item passed to replayPlayer.play and shown in replay notifications; ONAIR play()
     * clears it.
     */
    public ReplayInfo replayInfo;
    public boolean queryingDns;

    /**
     * receiver holds the remote command registration and deviceReceiver the device event one. Both
     * are instances of the same class and are unregistered separately in onDestroy.
     */
    public BroadcastReceiver receiver;
    public BroadcastReceiver deviceReceiver;

    /**
     * One list per callback kind; each fan-out brackets its getBroadcastItem calls between
     * beginBroadcast and finishBroadcast on that list.
     */
    public final RemoteCallbackList<IPlayerCallback> playerCallbacks =
            new RemoteCallbackList<>();
    public final RemoteCallbackList<IErrorCallback> errorCallbacks =
            new RemoteCallbackList<>();
    public final RemoteCallbackList<IProgramCallback> programCallbacks =
            new RemoteCallbackList<>();
    public final RemoteCallbackList<IPreparedCallback> preparedCallbacks =
            new RemoteCallbackList<>();
    public final RemoteCallbackList<ICompletionCallback> completionCallbacks =
            new RemoteCallbackList<>();

    /**
     * Both handlers are created while the service is constructed, so they use that thread's
     * looper; onDestroy clears their queues.
     */
    public final ServiceHandler serviceHandler = new ServiceHandler();
    public final CallbackHandler callbackHandler = new CallbackHandler();

    /**
     * The single binder returned to every client from onBind.
     */
    public final IBinder binder = new RemoteBinder();
    public final PhoneStateListener phoneListener = new PhoneCallListener();

    /**
     * The Timer of the pending exit, replaced by each setExitTimer call and cancelled in
     * onDestroy.
     */
    public Timer exitTimer;
    /**
     * False until the first non-empty setChannel call with gData present. From then on,
     * onBroadcastProgram sends the onair tracking and Firebase events for ONAIR programs.
     */
    public boolean gaSent;

    /**
     *
     * Player notification callback
     *
     * @param errorCode - error code
     * @param message - error message
     *
     * */
    public static void notifyErrorCallback(PlayerService service, final int errorCode, final String message) {
        // Static, with the service passed in, so CallbackHandler can call it. Each error callback
        // receives the service's current type, the code and a possibly null message. A
        // RemoteException from one client is logged and the loop moves on to the next client.
        Logger.debug("## notifyErrorCallback");

        int count = service.errorCallbacks.beginBroadcast();
        if (count > 0) {

            for(int i = 0; i < count; i++) {
                IErrorCallback callback = service.errorCallbacks.getBroadcastItem(i);
                if (callback != null) {
                    try {
                        callback.onError(service.type, errorCode, message);
                    } catch (RemoteException e) {
                        Logger.error(e);
                    }
                }
            }

            service.errorCallbacks.finishBroadcast();
        }
    }

    /**
     *
     * Initialize G data
     *
     */
    public final void initializeGData(boolean initialized) {
        // gData is taken from the AppInstance singleton only when it is missing. With initialized
        // false, the instance is re-initialized with the application context, this service is
        // removed and then added again as program and program-error listener, DefaultDataListener
        // is installed and the main image map is reset. With true, only the lazy fetch happens.
        Logger.debug("## initializeGData initialized: [%d], mGData: [%s]", initialized, gData);

        if (gData == null)
            gData = AppInstance.getInstance();
        if (!initialized) {
            gData.init(getApplicationContext());
            gData.removeOnBroadcastProgramListener(this);
            gData.removeOnBroadcastProgramErrorListener(this);
            gData.addOnBroadcastProgramListener(this);
            gData.addOnBroadcastProgramErrorListener(this);
            gData.easySetData(new DefaultDataListener(this));
            gData.resetMainImageMap(null);
        }
    }

    /**
     *
     * Initialize player
     *
     */
    public final void initializePlayer() {
        Logger.debug("## initializePlayer");

        // The factory is given a null library type, unlike the replay path in play(), which asks
        // for ANDROID. The service registers itself as the player's MediaPlayerCallback, so
        // onPrepared, onStateChanged, onError and the other player events arrive in this class.
        player = StreamPlayer.Factory.createPlayer(getApplicationContext(), null);
        if (player != null) {
            player.setMediaPlayerCallback(this);
            Logger.info("++ set callback.");
        }
    }

    /**
     *
     * Start notification foreground service
     *
     */
    public final void startForegroundNotification(String category, String title,
                                             String thumb, int state, String subtitle) {
        Logger.debug("## startForeground what: [%s], title: [%s], thumb: [%s]",
                category, title, thumb);

        // Every branch uses notification id 10022, so each call replaces the previous foreground
        // notification. An empty or unknown category shows the simple style, whose tap sends the
        // zenneto.action.NONE broadcast. The controller and video categories build the player
        // controller only while bound and otherwise show nothing new.
        if (TextUtils.isEmpty(category)) {
            Intent notifyIntent = new Intent("zenneto.action.NONE");
            PendingIntent pendingIntent = PendingIntent.getBroadcast(getApplicationContext(), 10022,
                    notifyIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            Notification notification = NotificationFactory.buildSimpleStyle(getApplicationContext(), pendingIntent);

            startForeground(10022, notification);
        }
        else if (category.equals("controller")) {
            if (bound)
                updateController(title, thumb, state, subtitle);

            Logger.warning("-- controller notification.");
            Logger.info("++ mBindService: [%d]", bound);
        }
        else if (category.equals("intro")) {
            // onCreate uses this branch, so the service is in the foreground with a simple
            // notification that opens IntroAt before any client binds.
            Logger.warning("-- intro notification.");

            Intent notifyIntent = new Intent(getApplicationContext(), IntroAt.class);
            PendingIntent pendingIntent = PendingIntent.getActivity(getApplicationContext(), 10022,
                    notifyIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            Notification notification = NotificationFactory.buildSimpleStyle(getApplicationContext(), pendingIntent);

            startForeground(10022, notification);
        }
        else if (category.equals("video")) {
            Logger.warning("-- video controller.");
            Logger.info("++ mBindService: [%d]", bound);

            if (bound)
                updateController(title, thumb, state, subtitle);
        }
        else {
            Intent notifyIntent = new Intent("zenneto.action.NONE");
            PendingIntent pendingIntent = PendingIntent.getBroadcast(getApplicationContext(), 10022,
                    notifyIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            Notification notification = NotificationFactory.buildSimpleStyle(getApplicationContext(), pendingIntent);

            startForeground(10022, notification);
        }
    }

    /**
     *
     * Start or update foreground with controller
     *
     */
    public final void updateController(String title, String thumb, int state, String subtitle) {
        Logger.debug("## updateController title: [%s], thumb: [%s], state: [%d], type: [%s]",
                title, thumb, state, type);

        // Maps type to the activity opened from the notification, whether transport controls are
        // shown, and which state they show. ONAIR, ARCHIVE_SBS_AUDIO, ARCHIVE_ITUNES, LISTEN_AGAIN
        // and any unknown type get controls with the given state. BORA, BEST, ARCHIVE_YOUTUBE and
        // ARCHIVE_SBS_VIDEO get no controls and state 0.
        NotificationFactory.ControllerOption option = new NotificationFactory.ControllerOption();

        option.title = title;
        option.thumb = thumb;
        option.type = type;
        option.subtitle = subtitle;

        if (type.equals(PlayerType.ONAIR.name())) {
            option.clazz = ZennetoAt.class;
            option.playerState = state;
            option.control = true;
        }  else if (type.equals(PlayerType.BORA.name())) {
            option.clazz = BoraAt.class;
            option.playerState = 0;
            option.control = false;
        }
        else if (type.equals(PlayerType.BEST.name())) {
            option.clazz = OnairAt.class;
            option.playerState = 0;
            option.control = false;
        }
        else if (type.equals(PlayerType.ARCHIVE_SBS_AUDIO.name())) {
            option.clazz = OnairAt.class;
            option.playerState = state;
            option.control = true;
        }
        else if (type.equals(PlayerType.ARCHIVE_YOUTUBE.name())) {
            option.clazz = ArchiveAt.class;
            option.playerState = 0;
            option.control = false;
        }
        else if (type.equals(PlayerType.ARCHIVE_SBS_VIDEO.name())) {
            option.clazz = OnairAt.class;
            option.playerState = 0;
            option.control = false;
        }
        else if (type.equals(PlayerType.ARCHIVE_ITUNES.name())) {
            option.clazz = ArchivePlayerAt.class;
            option.playerState = state;
            option.control = true;
        }
        else if (type.equals(PlayerType.LISTEN_AGAIN.name())) {
            option.clazz = OnairRePlayerAt.class;
            option.playerState = state;
            option.control = true;
        }
        else {
            option.clazz = ZennetoAt.class;
            option.playerState = state;
            option.control = true;
        }
        Logger.debug("+++ dev clazz : " + option.clazz);

        // The finished notification arrives through a callback. A null result keeps whatever
        // notification is already showing; a non-null one replaces it under the same id, 10022.
        NotificationFactory.buildControllerStyle(getApplicationContext(), option,
                new NotificationFactory.ControllerCallback() {
                    @Override
                    public void result(Notification notification) {
                        if (notification != null) {
                            Logger.info("++ start to update controller.");
                            startForeground(10022, notification);
                        }
                    }
                });
    }

    public int getBufferPercentage() {
        Logger.debug("## getBufferPercentage");

        // Returns 0 when neither player exists. Otherwise replayPlayer takes precedence over
        // player, as in getCurrentPosition, getDuration and isPlaying.
        int percentage = 0;
        if (replayPlayer != null) {
            Logger.info("++ replay player getBufferPercentage");
            percentage = replayPlayer.getBufferPercentage();
        }
        else if (player != null) {

            percentage = player.getBufferPercentage();
        }

        Logger.info("++ bufferPercentage: [%d]", percentage);

        return percentage;
    }

    public String getChannel() {
        Logger.debug("## getChannel mChannel: [%s]", channel);

        // While ChannelManager's current channel is ER01, that code is reported instead of the
        // stored channel. For any other value, including ER02 or null, the stored channel is
        // returned. Example: a stored RA02 with event ER01 gives ER01, and a stored RA02 with
        // event ER02 gives RA02.
        String curChannel = ChannelManager.getInstance().getCurrentChannel();
        if (curChannel != null && curChannel.equals("ER01"))
            return curChannel;

        return channel;
    }

    public int getCurrentPosition() {
        Logger.debug("## getCurrentPosition");

        // Defaults to 0 with no player; the seek actions in RemoteCommandReceiver use this as
        // their starting point.
        int position = 0;
        if (replayPlayer != null) {
            position = replayPlayer.getCurrentPosition();
        }
        else if (player != null) {
            position = player.getCurrentPosition();
        }

        Logger.info("++ currentPosition: [%d]", position);

        return position;
    }

    public int getDuration() {
        Logger.debug("## getDuration");

        // Defaults to 0 with no player; the forward seek actions clamp their target to this value.
        int duration = 0;
        if (replayPlayer != null) {
            Logger.info("++ replay player getDuration");
            duration = replayPlayer.getDuration();
        }
        else if (player != null) {
            duration = player.getDuration();
        }

        Logger.info("++ duration: [%d]", duration);

        return duration;
    }

    public int getPlayerState() {
        Logger.verbose("## getPlayerState");
        return playerState;
    }

    private void setPlayerState(int state) {
        Logger.debug("## setPlayerState mPlayerState: [%d], state: [%d]", playerState, state);

        // Stores the state before telling clients, so a client that reads getPlayerState while
        // handling onChanged already sees the new value. Each player callback receives the current
        // type together with the state.
        playerState = state;

        int count = playerCallbacks.beginBroadcast();
        if (count > 0) {

            for(int i = 0; i < count; i++) {
                IPlayerCallback callback = playerCallbacks.getBroadcastItem(i);

                if (callback != null) {
                    try {
                        callback.onChanged(type, state);
                    } catch (RemoteException e) {
                        Logger.error(e);
                    }
                }
            }

            playerCallbacks.finishBroadcast();
        }
    }

    public ReplayInfo getReplayInfo() {
        Logger.debug("## getReplayInfo mReplayInfo: [%s]", replayInfo);

        return replayInfo;
    }

    public String getType() {
        Logger.debug("## getType mType: [%s]", type);

        return type;
    }

    public boolean isPlaying() {
        // False when neither player exists.
        boolean isPlaying = false;

        if (replayPlayer != null) {
            isPlaying = replayPlayer.isPlaying();
        }
        else if (player != null) {
            isPlaying = player.isPlaying();
        }

        return isPlaying;
    }

    @Override
    public IBinder onBind(Intent intent) {
        Logger.debug("## onBind intent: [%s]", intent);

        // Optional extras are applied to gData before bound is set: broadcast_plan becomes the
        // broadcast plan prefix, and programImage becomes the program image URL. Both are skipped
        // when gData is null, and every bind returns the same binder.
        if (intent.hasExtra("broadcast_plan")) {
            String plan = intent.getStringExtra("broadcast_plan");

            Logger.info("++ broadcast_plan: %s", plan);

            if (gData != null)
                gData.setBroadcastPlanPrefix(plan);
        }

        if (intent.hasExtra("programImage")) {
            String programImage = intent.getStringExtra("programImage");

            Logger.info("++ programImage: %s", programImage);

            if (gData != null)
                gData.setProgramImageUrl(programImage);
        }

        bound = true;

        return binder;
    }

    /**
     *
     * Program callback from application
     *
     */
    @Override
    public void onBroadcastProgram(Program program) {
        Logger.info(">> onBroadcastProgram()");

        Logger.info("++ program.title: [%s]", (program != null) ? program.title : "");

        // bind service call.
        if (!bound)
            return;

        // The whole method is ignored until a client is bound. For ONAIR on an event channel (ER01
        // or ER02) the method returns here, so program callbacks and analytics are skipped as
        // well. On other channels the controller is rebuilt with the current playerState.
        if (type.equals(PlayerType.ONAIR.name())) {
            String eventChannel = ChannelManager.getInstance().getCurrentChannel();

            if (eventChannel.equals("ER01")
                || eventChannel.equals("ER02")) {
                Logger.info("-- 이벤트 채널 청취 중!");
                return;
            }

            Logger.info("++ notification for onair program change.");
            Logger.info("++ mPlayerState: [%d]", playerState);

            Message msg = callbackHandler.obtainMessage(CallbackHandler.MSG_CALLBACK_UPDATE_CONTROLLER);
            msg.arg1 = playerState;
            msg.obj = program;
            callbackHandler.sendMessage(msg);
        }

        // send to activity program list view.
        int count = programCallbacks.beginBroadcast();
        // Program callbacks receive every change that gets past the checks above, for all types,
        // not only ONAIR.
        if (count > 0) {

            for(int i = 0; i < count; i++) {
                IProgramCallback callback = programCallbacks.getBroadcastItem(i);
                if (callback != null) {
                    try {
                        callback.onChanged(program);
                    } catch (RemoteException e) {
                        Logger.error(e);
                    }
                }
            }

            programCallbacks.finishBroadcast();
        }

        // send GA.
        if (gaSent && type.equals(PlayerType.ONAIR.name())) {
            // Tracking is sent only after setChannel has set gaSent, and only for ONAIR. Each of
            // the two sends has its own try block, so a failure in the user-tracking call still
            // lets the Firebase onair event go out. A null program makes both fail inside their
            // try blocks, and the failures are only logged.
            try {
                UserTrackingManager logger = new UserTrackingManager(getApplicationContext());

                logger.sendOnAir(gData.getFmChannel(), program.vodId);
            }
            catch (Exception e) {
                Logger.error(e);
            }

            try {
                String fmName = Analytics.getChannelName(gData.getFmChannel());
                String title = program.title;

                // The Firebase event is sent only when both the channel name and the program title
                // are non-empty. Its program value joins the two with a slash, so a channel name X
                // and a title Y give X/Y.
                if (!TextUtils.isEmpty(fmName) && !TextUtils.isEmpty(title)) {
                    Bundle bundle = new Bundle();

                    bundle.putString("channel", fmName);
                    bundle.putString("program", fmName + "/" + title);

                    FirebaseAnalytics analytics = FirebaseAnalytics.getInstance(
                            getApplicationContext());

                    analytics.logEvent("onair", bundle);

                    Logger.info("gorealradev firebase bundle: %s", bundle);
                }
            }
            catch (Exception e) {
                Logger.error(e);
            }
        }
    }

    @Override
    public void onBroadcastProgramError(Throwable error) {
        // Program loading errors are only logged; clients receive no error callback for them.
        Logger.error(error);
    }

    /**
     *
     * Player callback interface method implementations.
     *
     */
    @Override
    public void onBufferingUpdated(String channel, int percent) {
        Logger.debug("## onBufferingUpdated name: [%s], percent: [%d]", channel, percent);
    }

    @Override
    public void onCompletion(String libType) {
        Logger.debug("## onCompletion name: [%s]", libType);

        // For replay types, the end of the stream is handled as a pause, which also broadcasts the
        // saved position when it is above 0; then each completion callback receives the type. For
        // ONAIR with the ANDROID library the event is only logged, and other combinations are
        // ignored.
        if (type.equals(PlayerType.LISTEN_AGAIN.name()) ||
                type.equals(PlayerType.ARCHIVE_SBS_AUDIO.name()) ||
                type.equals(PlayerType.ARCHIVE_ITUNES.name())) {

            pause();

            int count = completionCallbacks.beginBroadcast();
            if (count > 0) {

                for(int i = 0; i < count; i++) {
                    ICompletionCallback callback = completionCallbacks.getBroadcastItem(i);
                    if (callback != null) {
                        try {
                            callback.onCompleted(type);
                        } catch (RemoteException e) {
                            Logger.error(e);
                        }
                    }
                }

                completionCallbacks.finishBroadcast();
            }
        }
        else if (type.equals(PlayerType.ONAIR.name()) &&
                 libType.contains(StreamPlayer.LibType.ANDROID.name())) {
            Logger.info("++ android onair player invoke completion callback on onair.");
        }
    }

    @Override
    public void onCreate() {
        Logger.setLogTag("acme-zenneto-remote");

        Logger.debug("## onCreate 1");

        // create notification channel
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel("zenneto://notification/channel/id",
                    getString(R.string.label_settings_notification),
                                NotificationManager.IMPORTANCE_LOW);

            channel.enableVibration(false);
            channel.enableLights(false);
            channel.setShowBadge(false);

            NotificationManager notificationManager = (NotificationManager) getSystemService(
                    Context.NOTIFICATION_SERVICE);

            if (notificationManager != null) {
                notificationManager.createNotificationChannel(channel);
            }
        }

        // Enters the foreground straight away with the intro notification. Once a client is bound,
        // the controller notification replaces it under the same id.
        startForegroundNotification("intro", null, null,
                    0, "");

        Logger.debug("## onCreate 2");

        Logger.debug("## initializeService");

        // The stored channel is replaced from the KEY_FM_CHANNEL preference only when it is empty.
        if (TextUtils.isEmpty(channel)) {
            channel = SecurePreferences.getStringValueMultiProcess("KEY_FM_CHANNEL",
                    getApplicationContext());

            Logger.info("++ channel initialize: [%s]", channel);
        }

        // Completes the full gData setup, including listener registration, before any receiver is
        // registered and can deliver a command.
        initializeGData(false);

        Logger.debug("## registerReceiver");

        receiver = new RemoteCommandReceiver();

        IntentFilter filter = new IntentFilter();
        filter.addAction("zenneto.action.remote.PLAY");
        filter.addAction("zenneto.action.remote.TIMESEEK1");
        filter.addAction("zenneto.action.remote.TIMESEEK2");
        filter.addAction("zenneto.action.remote.TIMESEEK3");
        filter.addAction("zenneto.action.remote.TIMESEEK4");
        filter.addAction("zenneto.action.remote.PLAYMOVE1");
        filter.addAction("zenneto.action.remote.PLAYMOVE2");
        filter.addAction("zenneto.action.remote.APPFINISH");

        // On Android 13 and later, the remote command receiver is registered as not exported. On
        // older versions, senders must hold the package's
        // DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION. A failed registration is logged, and the
        // service continues without it.
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
            }
            else {
                registerReceiver(receiver, filter, getPackageName() + ".DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION", null);
            }
        }
        catch (Exception e) {
            Logger.error(e);
        }

        // A second receiver instance handles the system's device events, and it is registered
        // without those restrictions.
        deviceReceiver = new RemoteCommandReceiver();

        IntentFilter deviceFilter = new IntentFilter();
        deviceFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        deviceFilter.addAction(Intent.ACTION_HEADSET_PLUG);
        deviceFilter.addAction(BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED);

        try {
            registerReceiver(deviceReceiver, deviceFilter);
        }
        catch (Exception e) {
            Logger.error(e);
        }

        Logger.debug("## registPhoneCallBroadCastReceiver");

        // Call state changes go to PhoneCallListener; onDestroy stops them with LISTEN_NONE.
        try {
            if (phoneListener != null) {
                TelephonyManager manager = (TelephonyManager)getSystemService(
                        Context.TELEPHONY_SERVICE);

                manager.listen(phoneListener, PhoneStateListener.LISTEN_CALL_STATE);
            }
        }
        catch (Exception e) {
            Logger.error(e);
        }

        // Registered last, after data, receivers and the phone listener are ready, so event
        // callbacks find gData already set up.
        ChannelManager.getInstance().addOnEventChangedListener(this);
        ChannelManager.getInstance().addOnEventProgramChangedListener(this);
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        // Tears down in this order: event channel manager, phone listener, bound flag, receivers,
        // foreground notification, players, gData, exit timer, pending handler messages and
        // AuthManager. bound becomes false before the players and gData are released, so an exit
        // timer that fires during teardown does nothing.
        Logger.debug("## onDestroy");

        // User event channel manager.
        ChannelManager.getInstance().release();

        Logger.debug("## unregistPhoneCallBroadCastReceiver");

        try {
            if (phoneListener != null) {
                TelephonyManager manager = (TelephonyManager)getSystemService(
                        Context.TELEPHONY_SERVICE);

                manager.listen(phoneListener, PhoneStateListener.LISTEN_NONE);
            }
        }
        catch (Exception e) {
            Logger.error(e);
        }

        bound = false;

        Logger.debug("## unregisterReceiver");

        if (receiver != null) {
            try {
                unregisterReceiver(receiver);
            }
            catch (Exception e) {
                Logger.error(e);
            }
        }

        if (deviceReceiver != null) {
            try {
                unregisterReceiver(deviceReceiver);
            }
            catch (Exception e) {
                Logger.error(e);
            }
        }

        // remove user notification.
        stopForeground(true);

        // replayPlayer is destroyed before player, and both fields are nulled, so any later query
        // returns its default of 0 or false.
        if (replayPlayer != null) {
            replayPlayer.destroy();
            replayPlayer = null;

            Logger.info("++ onDestroy release replay player");
        }

        if (player != null) {
            player.destroy();
            player = null;

            Logger.info("++ onDestroy release player");
        }

        // destroyBoraPlanChecker runs before close. gData is then nulled, so binder calls such as
        // getCurrentProgram or isExistData return null or false afterwards.
        if (gData != null) {
            gData.destroyBoraPlanChecker();
            gData.close();
            gData = null;
            Logger.info("++ onDestroy close G data");
        }

        if (exitTimer != null) {
            exitTimer.cancel();
            exitTimer = null;

            Logger.info("++ onDestroy cancel exit timer");
        }

        // Dropping queued messages keeps a control or notification message posted earlier from
        // running against the players and gData that were just released.
        if (callbackHandler != null)
            callbackHandler.removeCallbacksAndMessages(null);
        if (serviceHandler != null)
            serviceHandler.removeCallbacksAndMessages(null);

        AuthManager.destroy();

        super.onDestroy();
    }

    /**
     *
     * This callback method is called when a media error occurs.
     *
     * @param name - media player name
     * @param code - error code
     * @param extra - extra error code
     *
     */
    @Override
    public void onError(String name, int code, int extra) {
        Logger.debug("## onError name: [%s], code: [%d], extra: [%d]", name, code, extra);

        // Every media error is reported to clients as code 203, with a fixed user-facing text
        // followed by the raw codes. For example, code 100 and extra 5 give that text plus (code :
        // 100, extra : 5). The message goes through CallbackHandler, so clients are notified on
        // its thread.
        try {
            String message = String.format("%s (code : %d, extra : %d)",
                    "스트리밍이 원활하지 않습니다.\n잠시 후에 다시 시도해 주세요. (S04)", code, extra);
            int errorCode = 203;

            Logger.info("++ errorCode: [%d]", errorCode);
            Logger.info("++ message: [%s]", "스트리밍이 원활하지 않습니다.\n잠시 후에 다시 시도해 주세요. (S04)");

            Message msg = callbackHandler.obtainMessage(CallbackHandler.MSG_CALLBACK_ERROR);
            msg.arg1 = errorCode;
            msg.obj  = message;
            callbackHandler.sendMessage(msg);

        } catch (Exception e) {
            Logger.error(e);
        }
    }

    @Override
    public void onEventChanged(String eventChannel, ImageProgram imageProgram) {
        // Only logs the event channel; notification updates for event items come from
        // onEventProgramChanged.
        Logger.info(">> onEventChanged()");

        Logger.info("++ eventChannel: [%s]", eventChannel);
    }

    @Override
    public void onEventProgramChanged(ImageProgram imageProgram) {
        Logger.info(">> onEventProgramChanged()");

        try {
            // The controller is rebuilt only while ChannelManager's current channel is ER01 and
            // the new item is non-null with channelCd ER01. In that case the item is converted to
            // a Program and sent with the current playerState. Any other channel or item is only
            // logged, and a null current channel or channelCd throws inside the try and is logged.
            String mEventChannel = ChannelManager.getInstance().getCurrentChannel();

            if (mEventChannel.equals("ER01")
                    && imageProgram != null) {

                if (!imageProgram.channelCd.equals("ER01")) {
                    Logger.info("-- 이벤트 오디오 아님!");
                    return;
                }
                if (mEventChannel.equals("ER02") && !imageProgram.channelCd.equals("ER02")) {
                    Logger.info("-- 이벤트 비디오 아님!");
                    return;
                }
                Program program = ChannelManager.getProgram(imageProgram);

                Message msg = callbackHandler.obtainMessage(CallbackHandler.MSG_CALLBACK_UPDATE_CONTROLLER);
                msg.arg1 = playerState;
                msg.obj = program;
                callbackHandler.sendMessage(msg);

            }
            else {
                Logger.info("-- 이벤트 오디오 아님!");
            }

        }
        catch (Exception e){
            Logger.error(e);
        }
    }

    @Override
    public void onInitCompleted(String name) {
        Logger.debug("## onInitCompleted name: [%s]", name);
    }

    /**
     *
     * This callback method is called when PLAY type error occurred.
     *
     * @param mediaName - media name
     * @param errorCode - error occured code
     * @param errorMsg - error message
     * @param detail - detail message
     *
     */
    @Override
    public void onPlaybackError(String mediaName, int errorCode, String errorMsg, String detail) {
        Logger.debug("## onPlaybackError name: [%s], errorCode: [%s], detail: [%d]",
                mediaName, errorCode, detail);

        // Code 201, logged as CODE_ERROR_GET_URL, is passed to clients with detail as the message.
        // Code 202, logged as CODE_ERROR_POLLING_PLAYBACK, triggers retry() on whichever player is
        // in use and never reaches clients. Other codes are ignored.
        if (errorCode == 201) {

            Logger.info("++ CODE_ERROR_GET_URL");

            Message msg = callbackHandler.obtainMessage(CallbackHandler.MSG_CALLBACK_ERROR);
            msg.arg1 = errorCode;
            msg.obj  = detail;
            callbackHandler.sendMessage(msg);
        }
        else if (errorCode == 202) {

            Logger.info("++ CODE_ERROR_POLLING_PLAYBACK");

            retry();
        }
    }

    /**
     *
     * This callback method is called when the player is ready to stream
     * to be played.
     *
     * @param name - media player name
     * @param value - boolean type, true is OK, false is Nothing
     *
     */
    @Override
    public void onPrepared(String name, boolean value) {
        Logger.debug("## onPrepared name: [%s], result: [%d]", name, value);

        // Prepared events reach clients only for replay types; ONAIR and the video types drop
        // them. value is passed on as given.
        if (type.equals(PlayerType.LISTEN_AGAIN.name()) ||
                type.equals(PlayerType.ARCHIVE_SBS_AUDIO.name()) ||
                type.equals(PlayerType.ARCHIVE_ITUNES.name())) {

            int count = preparedCallbacks.beginBroadcast();
            if (count > 0) {

                for(int i = 0; i < count; i++) {
                    IPreparedCallback callback = preparedCallbacks.getBroadcastItem(i);
                    if (callback != null) {
                        try {
                            callback.onPrepared(type, value);
                        } catch (RemoteException e) {
                            Logger.error(e);
                        }
                    }
                }

                preparedCallbacks.finishBroadcast();
            }
        }
    }

    @Override
    public void onProgramImage(Program program) {
        Logger.info(">> onProgramImage()");

        Logger.info("++ program.title: [%s]", (program != null) ? program.title : "");

        // Unlike onBroadcastProgram, this forwards image changes without checking bound or type.
        int count = programCallbacks.beginBroadcast();
        if (count > 0) {

            for(int i = 0; i < count; i++) {
                IProgramCallback callback = programCallbacks.getBroadcastItem(i);
                if (callback != null) {
                    try {
                        callback.onImageChanged(program);
                    } catch (RemoteException e) {
                        Logger.error(e);
                    }
                }
            }

            programCallbacks.finishBroadcast();
        }
    }

    @Override
    public void onRebind(Intent intent) {
        Logger.debug("## onRebind intent: [%s]", intent);

        // Restores bound when a client binds again through onRebind.
        bound = true;

        super.onRebind(intent);
    }

    @Override
    public void onSeekCompleted(String name) {
        Logger.debug("## onSeekCompleted name: [%s]", name);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Logger.debug("## onStartCommand intent: [%s], flags: [%d], startId: [%d]",
                intent, flags, startId);

        // START_STICKY is forced whatever the default returns, so the system recreates the service
        // after killing it and calls onStartCommand with a null intent in that case.
        int ret = super.onStartCommand(intent, flags, startId);
        if (ret != Service.START_STICKY)
            ret = Service.START_STICKY; // recall when system destroyed this service.

        Logger.info("++ ret: [%d]", ret);

        return ret;
    }

    @Override
    public void onStateChanged(String name, int state) {
        Logger.debug("## onStateChanged name: [%s], state: [%d]", name, state);

        // update to main activity ui.
        Message msg = callbackHandler.obtainMessage();
        // The state is boxed into obj and handled on CallbackHandler's thread, where it updates
        // playerState, notifies the player callbacks and refreshes the controller.
        msg.what = CallbackHandler.MSG_CALLBACK_STATE_CHANGED;  // 1009
        msg.obj  = state;
        callbackHandler.sendMessage(msg);
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        // stopSelf asks the service to stop when its task is removed; onDestroy runs once the
        // service is neither started nor bound.
        Logger.debug("## onTaskRemoved rootIntent: [%s]", rootIntent);

        // task list remove to service stop.
        stopSelf();

        super.onTaskRemoved(rootIntent);
    }

    @Override
    public boolean onUnbind(Intent intent) {
        // Returns the default, false, and leaves bound set, so notification updates keep running
        // after the last client unbinds.
        Logger.debug("## onUnbind intent: [%s]", intent);

        return super.onUnbind(intent);
    }
    /**
     *
     * Player control methods
     *
     */
    public void pause() {
        synchronized (LOCK) {
            Logger.debug("## pause");

            // For a replay, a position above 0 is saved first by broadcasting SONG_TIME_SAVE with
            // the position and duration as decimal strings, for example 65000 and 1800000; then
            // the player pauses. A position of 0 pauses without a broadcast. With no replayPlayer,
            // the live player pauses instead.
            if (replayPlayer != null) {
                Logger.info("++ replay player pause");
                // 다시 듣기 현재 position 정보 저장
                int pos = replayPlayer.getCurrentPosition();
                Logger.info("++ replay player getCurrentPosition" + pos);
                if (pos > 0) {
                    Intent intent = new Intent("SONG_TIME_SAVE");
                    intent.putExtra("CURRENTPOSITION", Integer.toString(pos));
                    intent.putExtra("DURATION", Integer.toString(replayPlayer.getDuration()));
                    sendBroadcast(intent);
                }
                replayPlayer.pause();
            }
            else if (player != null) {
                player.pause();
            }
        }
    }

    public void play() {
        Logger.info( "+++ dev  play type ... play");

        // play() chooses by type, not by which player exists. Replay types pause a playing live
        // player, destroy any earlier replayPlayer and build a new one on the ANDROID library for
        // the current replayInfo. ONAIR destroys any replayPlayer, clears replayInfo, creates the
        // live player if stop() left none, and plays channel. BORA, BEST and the archive video
        // types do nothing here.
        synchronized (LOCK) {
            try {
                if (type.equals(PlayerType.LISTEN_AGAIN.name()) ||
                        type.equals(PlayerType.ARCHIVE_SBS_AUDIO.name()) ||
                        type.equals(PlayerType.ARCHIVE_ITUNES.name())) {
                    if (this.player != null && this.player.isPlaying()) {
                        this.player.pause();
                    }

                    if (this.replayPlayer != null) {
                        this.replayPlayer.destroy();
                        this.replayPlayer = null;
                    }

                    this.replayPlayer = StreamPlayer.Factory.createPlayer(getApplicationContext(), StreamPlayer.LibType.ANDROID);
                    this.replayPlayer.setMediaPlayerCallback(this);
                    this.replayPlayer.play(type, null, replayInfo);
                } else if (type.equals(PlayerType.ONAIR.name())) {
                    Logger.info("+++ dev  play type " + type);
                    // 이전 다시듣기 replay player destroy.
                    if (this.replayPlayer != null) {
                        this.replayPlayer.destroy();
                        this.replayPlayer = null;
                    }
                    this.replayInfo = null;

                    // 이전 방송 player가 없을 경우 생성.
                    if (this.player == null) {
                        Logger.info("++ dev mPlayer is null.");
                        initializePlayer();
                    }
                    Logger.info("+++ dev  play mChannel " +this.player);
                    this.player.play(type, channel, null);
                }
            } catch (Exception e) {
                Logger.info("++++ dev play error : " + e.toString());

                // Any exception while building or starting a player becomes error 203 for clients,
                // with no message text.
                Message msg = callbackHandler.obtainMessage(CallbackHandler.MSG_CALLBACK_ERROR);
                msg.arg1 = 203;
                callbackHandler.sendMessage(msg);
            }
        }
    }

    public void release() {
        synchronized (LOCK) {
            Logger.debug("## release");

            // Releases the player in use but keeps its reference, unlike stop(), which also nulls
            // it.
            if (replayPlayer != null) {
                Logger.info("++ replay player release");
                replayPlayer.release();
            }
            else if (player != null) {
                player.release();
            }
        }
    }

    public void resume() {
        synchronized (LOCK) {
            Logger.debug("## resume");

            // Resumes whichever player exists, replayPlayer first; with neither player present it
            // does nothing.
            if (replayPlayer != null) {
                Logger.info("++ replay player resume");
                replayPlayer.resume();
            }
            else if (player != null) {
                player.resume();
            }
        }
    }

    public void retry() {
        synchronized (LOCK) {
            Logger.debug("## retry");

            // Called from onPlaybackError for code 202; it acts on replayPlayer when that exists,
            // otherwise on player.
            if (replayPlayer != null) {
                Logger.info("++ replay player retry");
                replayPlayer.retry();
            }
            else if (player != null) {
                player.retry();
            }
        }
    }

    public void seekTo(int msec) {
        synchronized (LOCK) {
            Logger.debug("## seekTo pos: [%s]", msec);

            // No clamping happens here; the seek actions in RemoteCommandReceiver bound the target
            // themselves.
            if (replayPlayer != null) {
                Logger.info("++ replay player seekTo");
                replayPlayer.seekTo(msec);
            }
            else if (player != null) {
                player.seekTo(msec);
            }
        }
    }

    public void setChannel(String channel) {
        Logger.warning("++ setChannel ++");

        // A non-empty channel with gData present is handed to gData, and this.channel ends up as
        // whatever gData then reports. An empty channel, or a null gData, falls through to RA01.
        if (!TextUtils.isEmpty(channel)) {
            if (gData != null) {
                String strChOld = gData.getFmChannel();
                Logger.info("++ dev strChOld: [%s]", strChOld);
                Boolean isSameChannel = false;
                // isSameChannel can be true only while gaSent is false, and only when the new code
                // equals the one gData already holds. Example: a first call with RA02 while gData
                // holds RA02 sends the onair tracking and Firebase events right here, while the
                // same call with RA01 held sends nothing here. Either way gaSent becomes true
                // below, and later program changes send their events from onBroadcastProgram.
                if (gaSent == false && strChOld != null && strChOld.equals(channel)) {
                    isSameChannel = true;
                }
                if (gData != null) {
                    // setFmChannel runs the program listeners at once, and the cover's listener reads the service's channel.
                    this.channel = channel;
                    gData.setFmChannel(channel);
                    Logger.info("++ dev G data set channel");
                    if (gaSent == false && isSameChannel) {
                        Logger.info("++ dev 한번만 GA에 보내기!");
                        Program cur = gData.getCurrentProgram();
                        // GA
                        if (cur != null) {
                            try {
                                Logger.info("++ dev 1" + cur.title);
                                UserTrackingManager logger = new UserTrackingManager(getApplicationContext());
                                logger.sendOnAir(gData.getFmChannel(), cur.vodId);
                            } catch (Exception e) {
                                Logger.error(e);
                            }
                        }

                        try {
                            String fmName = Analytics.getChannelName(gData.getFmChannel());
                            String title = cur.title;

                            if (!TextUtils.isEmpty(fmName) && !TextUtils.isEmpty(title)) {
                                Bundle bundle = new Bundle();

                                bundle.putString("channel", fmName);
                                bundle.putString("program", fmName + "/" + title);

                                FirebaseAnalytics analytics = FirebaseAnalytics.getInstance(
                                        getApplicationContext());

                                analytics.logEvent("onair", bundle);

                                Logger.info("gorealradev firebase bundle: %s", bundle);
                            }
                        } catch (Exception e) {
                            Logger.error(e);
                        }
                    }

                    // Reads the channel back from gData, so the service and gData agree even if
                    // gData stores a value other than the argument.
                    this.channel = gData.getFmChannel();
                } else {
                    Logger.info("++ dev xxxx");
                    if (channel.contentEquals("RA01")) {
                        this.channel = "RA01";
                    } else if (channel.contentEquals("RA02")) {
                        this.channel = "RA02";
                    } else if (channel.contentEquals("RA03")) {
                        this.channel = "RA03";
                    }
                }
                // 일단 채널 변경이 일어나도 GA 보내기는 1회로만 한다.
                if (gaSent == false) {
                    gaSent = true;
                }


                return;
            }
        }

        Logger.warning("-- channel is empty.");

        this.channel = "RA01";
    }

    public void setExitTimer(int delayCount) {
        Logger.debug("## setExitTimer delayCount: %d, mExitTimer: %s", delayCount, exitTimer);

        // Any pending exit is cancelled first, so each call replaces the previous one, and a count
        // of 0 or less only cancels.
        if (exitTimer != null) {
            exitTimer.cancel();
            exitTimer = null;
        }

        if (delayCount > 0) {
            exitTimer = new Timer();
            // Each count unit is ten minutes: the delay is delayCount times 600000 ms, so 3 gives
            // 1800000 ms, or 30 minutes. Counts above 3579 overflow the int product to a negative
            // delay, and Timer.schedule then throws IllegalArgumentException.
            exitTimer.schedule(new ExitTimerTask(), (delayCount) * 10 * 60 * 1000);
        }
    }

    public void setReplayInfo(ReplayInfo info) {
        // Both branches store info as given, so null clears it; ONAIR play() also clears it.
        if (info == null) {
            replayInfo = null;
        }
        else {
            replayInfo = info;
        }
    }

    public void setType(String name) {
        // playtype 변경시 기존 replayPlayer 현재 position 정보 저장.
        if (TextUtils.isEmpty(name)) {
            Logger.warning("-- type is empty.");
            name = PlayerType.ONAIR.name();
        }

        // Switching to ONAIR from LISTEN_AGAIN or ARCHIVE_ITUNES first saves the replay position
        // with the same SONG_TIME_SAVE broadcast as pause(), when a replayPlayer exists and its
        // position is above 0. Switches from ARCHIVE_SBS_AUDIO or between other types save nothing
        // here. replayPlayer itself keeps running until ONAIR play() destroys it.
        if (name.equals(PlayerType.ONAIR.name()) && (type.equals(PlayerType.LISTEN_AGAIN.name()) || type.equals(PlayerType.ARCHIVE_ITUNES.name()))) {
            if (replayPlayer != null) {
                int pos = replayPlayer.getCurrentPosition();
                Logger.info( "++ replay player getCurrentPosition" + pos);
                if (pos > 0) {
                    Intent intent = new Intent("SONG_TIME_SAVE");
                    intent.putExtra("CURRENTPOSITION", Integer.toString(pos));
                    intent.putExtra("DURATION", Integer.toString(replayPlayer.getDuration()));
                    sendBroadcast(intent);
                }
            }
        }

        // type is assigned after the check above because that check compares against the old
        // value.
        type = name;
    }

    public void stop() {
        synchronized (LOCK) {
            Logger.debug("## stop : " + getReplayInfo());

            // Only one player is stopped per call. If replayPlayer exists, its position is saved
            // as in pause(), then it is released and nulled. Otherwise the live player is released
            // and nulled. A live player left behind while a replay runs is untouched, and a later
            // ONAIR play() builds a fresh one only if player is null.
            if (replayPlayer != null) {
                Logger.info("++ replay player stop");
                int pos = replayPlayer.getCurrentPosition();
                Logger.info( "++ replay player getCurrentPosition" + pos);
                if (pos > 0) {
                    Intent intent = new Intent("SONG_TIME_SAVE");
                    intent.putExtra("CURRENTPOSITION", Integer.toString(pos));
                    intent.putExtra("DURATION", Integer.toString(replayPlayer.getDuration()));
                    sendBroadcast(intent);
                }
                replayPlayer.release();
                replayPlayer = null;
            } else if (player != null) {
                player.release();
                player = null;
            }
        }
    }
}
