package com.selrelix.zenneto.stream.v2;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * Told by PlayerService when the state of its player (serviceType) changes.
 * The app's screens and PlayerService share one process, so a Stub is handed over as it is.
 */
public interface IPlayerCallback extends IInterface {
    void onChanged(String serviceType, int playerState) throws RemoteException;

    abstract class Stub extends Binder implements IPlayerCallback {
        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
