package com.selrelix.zenneto.stream.v2;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import com.selrelix.zenneto.data.Program;

/**
 * Told by PlayerService when the program on air (or its image) changes.
 * The app's screens and PlayerService share one process, so a Stub is handed over as it is.
 */
public interface IProgramCallback extends IInterface {
    void onChanged(Program program) throws RemoteException;

    void onImageChanged(Program program) throws RemoteException;

    abstract class Stub extends Binder implements IProgramCallback {
        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
