package com.selrelix.zenneto.download.task;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * What DownloadService offers the screens that bind to it: the download queue by url, for one download type at a
 * time. The screens and the service share one process, so the stub is the service's own binder.
 */
public interface DownloadAidl extends IInterface {
    void startManage(int type) throws RemoteException;

    void stopManage(int type) throws RemoteException;

    void addTask(int type, String url) throws RemoteException;

    void addTaskWithPrefixOfFileName(int type, String url, String prefix) throws RemoteException;

    void continueTask(int type, String url) throws RemoteException;

    void pauseTask(int type, String url) throws RemoteException;

    void deleteTask(int type, String url) throws RemoteException;

    int getTotalTaskCount() throws RemoteException;

    int getDownloadingTaskCount() throws RemoteException;

    int getPausingTaskCount() throws RemoteException;

    int getQueueTaskCount() throws RemoteException;

    int getDownloadType() throws RemoteException;

    boolean isDownloadingTask(String url) throws RemoteException;

    boolean isPausingTask(String url) throws RemoteException;

    abstract class AidlStub extends Binder implements DownloadAidl {
        static final String DESCRIPTOR = "com.selrelix.zenneto.download.task.DownloadAidl";

        public AidlStub() {
            attachInterface(this, DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
