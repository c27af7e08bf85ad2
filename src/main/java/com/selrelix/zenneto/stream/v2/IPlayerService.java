/*
 * Declares the player's calls and a Stub base that the service extends. The Stub registers itself
 * under DESCRIPTOR when it is built. queryLocalInterface on its binder then gives back the object
 * itself, and asInterface casts that object with no proxy. There is no transaction handling, so a
 * binder from another process, whose queryLocalInterface gives null, yields a null service.
 */
package com.selrelix.zenneto.stream.v2;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import com.selrelix.zenneto.data.Program;

/**
 * What PlayerService offers the screens that bind to it (through FmPlayer). The screens and the service share one
 * process, so asInterface hands back the service's own binder.
 */
public interface IPlayerService extends IInterface {
    void destroy() throws RemoteException;

    int getBufferPercentage() throws RemoteException;

    String getChannel() throws RemoteException;

    int getCurrentPosition() throws RemoteException;

    Program getCurrentProgram() throws RemoteException;

    int getDuration() throws RemoteException;

    int getPlayerState() throws RemoteException;

    ReplayInfo getReplayInfo() throws RemoteException;

    String getType() throws RemoteException;

    boolean isExistData() throws RemoteException;

    boolean isPlaying() throws RemoteException;

    boolean isQueryingDns() throws RemoteException;

    void pause() throws RemoteException;

    void play() throws RemoteException;

    void registerCompletionCallback(ICompletionCallback cb) throws RemoteException;

    void registerErrorCallback(IErrorCallback cb) throws RemoteException;

    void registerPlayerCallback(IPlayerCallback cb) throws RemoteException;

    void registerPreparedCallback(IPreparedCallback cb) throws RemoteException;

    void registerProgramCallback(IProgramCallback cb) throws RemoteException;

    void resetGData() throws RemoteException;

    void resume() throws RemoteException;

    void seekTo(int pos) throws RemoteException;

    void setChannel(String channel) throws RemoteException;

    void setExitTimer(int delayCount) throws RemoteException;

    void setQueryingDns(boolean querying) throws RemoteException;

    void setReplayInfo(ReplayInfo info) throws RemoteException;

    void setType(String type) throws RemoteException;

    void stop() throws RemoteException;

    void unregisterCompletionCallback(ICompletionCallback cb) throws RemoteException;

    void unregisterErrorCallback(IErrorCallback cb) throws RemoteException;

    void unregisterPlayerCallback(IPlayerCallback cb) throws RemoteException;

    void unregisterPreparedCallback(IPreparedCallback cb) throws RemoteException;

    void unregisterProgramCallback(IProgramCallback cb) throws RemoteException;

    void updateControllerExternal() throws RemoteException;

    void updateVideoControllerExtrenal(String libType, VideoInfo info) throws RemoteException;

    abstract class Stub extends Binder implements IPlayerService {
        /**
         * Must equal the string that attachInterface registers, because queryLocalInterface finds
         * the object only by this exact value.
         */
        static final String DESCRIPTOR = "com.selrelix.zenneto.stream.v2.IPlayerService";

        public Stub() {
            // Without this registration queryLocalInterface returns null, and asInterface would
            // give null even for the service's own binder.
            attachInterface(this, DESCRIPTOR);
        }

        /** The service behind a binder that PlayerService handed out, or null for any other binder. */
        public static IPlayerService asInterface(IBinder binder) {
            // A null binder gives null instead of throwing.
            IInterface local = binder == null ? null : binder.queryLocalInterface(DESCRIPTOR);
            // The instanceof check also turns away an object that another class registered under
            // this descriptor.
            return local instanceof IPlayerService ? (IPlayerService) local : null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
