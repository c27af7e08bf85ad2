package app.work;

import android.content.Context;

import androidx.work.impl.WorkManagerImpl;

public abstract class RemoteWorkManagerHolder {
    /**
     * Resolves the process-wide WorkManagerImpl first, so an uninitialized WorkManager fails there
     * before the remote manager is touched.
     */
    public static RemoteWorkManagerHolder getInstance(Context context) {
        WorkManagerImpl workManager = WorkManagerImpl.getInstance(context);
        // The remote manager is requested, but no instance is ever returned; callers always get the exception.
        workManager.getRemoteWorkManager();
        throw new IllegalStateException("Unable to initialize RemoteWorkManager");
    }
}
