package com.selrelix.zenneto.stream.v2;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * Told by PlayerService when the player of mediaType fails (what, extra: the player's error).
 * The app's screens and PlayerService share one process, so a Stub is handed over as it is.
 */
public interface IErrorCallback extends IInterface {
    void onError(String mediaType, int what, String extra) throws RemoteException;

    abstract class Stub extends Binder implements IErrorCallback {
        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
