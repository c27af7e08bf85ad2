package com.selrelix.zenneto.stream.v2;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * Told by PlayerService whether the stream of mediaType could be prepared.
 * The app's screens and PlayerService share one process, so a Stub is handed over as it is.
 */
public interface IPreparedCallback extends IInterface {
    void onPrepared(String mediaType, boolean result) throws RemoteException;

    abstract class Stub extends Binder implements IPreparedCallback {
        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
