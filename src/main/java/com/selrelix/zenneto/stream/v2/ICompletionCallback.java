package com.selrelix.zenneto.stream.v2;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * Told by PlayerService when a stream of mediaType has played to its end.
 * The app's screens and PlayerService share one process, so a Stub is handed over as it is.
 */
public interface ICompletionCallback extends IInterface {
    void onCompleted(String mediaType) throws RemoteException;

    abstract class Stub extends Binder implements ICompletionCallback {
        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
