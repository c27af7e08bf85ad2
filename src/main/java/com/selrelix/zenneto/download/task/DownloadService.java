/*
 * Runs an Android service whose binder lets other processes manage download tasks through an AIDL
 * stub. onStartCommand lazily builds one TaskManager and one DownloadBinder, and onBind hands out
 * that binder. Each mutating binder call records the caller's type in downloadType and forwards to
 * the TaskManager while holding the static lock. The count and state queries forward without the
 * lock. onDestroy closes the manager and drops it, so a later start creates a new one.
 */
package com.selrelix.zenneto.download.task;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.os.RemoteException;
import android.text.TextUtils;

import logging.Logger;

public class DownloadService extends Service {
	/**
	 * Created only in onStartCommand, so onBind returns null if the service is bound before it has
	 * ever been started.
	 */
	public DownloadBinder binder = null;
	public TaskManager taskManager = null;
	
	/**
	 * Static, so it is shared by every instance; it serializes the mutating binder calls, which
	 * arrive on binder threads.
	 */
	public static Object lock = new Object();
	
	/**
	 * Holds the type passed to the most recent mutating call; it stays 0 until the first such
	 * call.
	 */
	public int downloadType = 0;
	
	/* (non-Javadoc)
	 * @see android.app.Service#onBind(android.content.Intent)
	 */
	@Override
	public IBinder onBind(Intent intent) {
		Logger.info(">> onBind()");
		return binder;
	}

	/* (non-Javadoc)
	 * @see android.app.Service#onCreate()
	 */
	@Override
	public void onCreate() {
		Logger.info(">> onCreate()");
		
		super.onCreate();
	}

	/* (non-Javadoc)
	 * @see android.app.Service#onDestroy()
	 */
	@Override
	public void onDestroy() {
		Logger.info(">> onDestroy()");
		
		super.onDestroy();
		
		// The null check lets onDestroy run even when onStartCommand never built a manager;
		// clearing the field makes a later start build a fresh one.
		if (null != taskManager) {
			taskManager.close();
			taskManager = null;
		}
	}

	/* (non-Javadoc)
	 * @see android.app.Service#onStartCommand(android.content.Intent, int, int)
	 */
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		Logger.info(">> onStartCommand()");
		
		// The super result is returned unchanged, so the service keeps the framework's default
		// restart mode.
		int start = super.onStartCommand(intent, flags, startId);
		
		// Built once; repeated start commands reuse the same manager and binder.
		if (taskManager == null)
			taskManager = new TaskManager(this);
		
		if (binder == null)
			binder = new DownloadBinder();
		
		return start;
	}
	
	/* (non-Javadoc)
	 * @see android.app.Service#onTaskRemoved(android.content.Intent)
	 */
	@Override
	public void onTaskRemoved(Intent rootIntent) {
		Logger.info(">> onDestroy()");

		super.onTaskRemoved(rootIntent);

		// Stopping here on task removal leads to onDestroy, which closes the manager.
		stopSelf();
	}


	/**
	 * Every method dereferences taskManager, so each one needs onStartCommand to have run first.
	 */
	public class DownloadBinder extends DownloadAidl.AidlStub {

		@Override
		public void startManage(int type) throws RemoteException{
			synchronized (lock) {
				Logger.info(">> startManage()");
				Logger.info("++ type: [%d]", type);
				
				downloadType = type;
				
				// A first call starts management; once it is running, later calls ask the manager
				// to rebroadcast its tasks instead of starting again.
				if (taskManager.isRunning() == false)
					taskManager.startManage();
				else
					taskManager.reBroadcastAddAllTask();
			}
		}

		@Override
		public void stopManage(int type) throws RemoteException {
			synchronized (lock) {
				Logger.info(">> stopManage()");
				Logger.info("++ type: [%d]", type);
				
				downloadType = type;
				
				// The manager is closed but the reference is kept, so later binder calls still
				// reach the same instance.
				taskManager.close();
			}
		}
		
		@Override
		public void addTask(int type, String url) throws RemoteException {
			synchronized (lock) {
				Logger.info(">> addTask()");
				Logger.info("++ type: [%d]", type);
				
				downloadType = type;
				
				// The duplicate check runs before the emptiness test, so hasDownloadingTask is
				// called even with a null or empty url; a url that is already downloading is
				// ignored without error.
				boolean isExist = taskManager.hasDownloadingTask(url);

				Logger.info("++ hasDownloadingTask: [%d]", isExist);
				
				if (!TextUtils.isEmpty(url) && !isExist)
					taskManager.addTask(url);
			}
		}
		
		@Override
		public void addTaskWithPrefixOfFileName(int type, String url, String prefix) throws RemoteException {
			synchronized (lock) {
				Logger.info(">> addTaskWithPrefixOfFileName()");
				Logger.info("++ type: [%d]", type);
				
				downloadType = type;
				
				boolean isExist = taskManager.hasDownloadingTask(url);

				Logger.info("++ hasDownloadingTask: [%d]", isExist);
				
				// Only the url is tested; prefix is passed through unchecked.
				if (!TextUtils.isEmpty(url) && !isExist)
					taskManager.addTask(url, prefix);
			}

		}

		@Override
		public void continueTask(int type, String url) throws RemoteException {
			synchronized (lock) {
				Logger.info(">> continueTask()");
				Logger.info("++ type: [%d]", type);
				
				downloadType = type;
				
				// Null or empty urls are ignored without error.
				if (!TextUtils.isEmpty(url))
					taskManager.continueTask(url);
			}
		}

		@Override
		public void pauseTask(int type, String url) throws RemoteException {
			synchronized (lock) {
				Logger.info(">> pauseTask()");
				Logger.info("++ type: [%d]", type);
				
				downloadType = type;
				
				if (!TextUtils.isEmpty(url))
					taskManager.pauseTask(url);
			}
		}

		@Override
		public void deleteTask(int type, String url) throws RemoteException {
			synchronized (lock) {
				Logger.info(">> deleteTask()");
				Logger.info("++ type: [%d]", type);

				downloadType = type;
				
				if (!TextUtils.isEmpty(url))
					taskManager.deleteTask(url);
			}
		}

		/**
		 * These read-only queries run outside the lock and forward straight to the manager.
		 */
		@Override
		public int getTotalTaskCount() throws RemoteException {
			return taskManager.getTotalTaskCount();
		}

		@Override
		public int getDownloadingTaskCount() throws RemoteException {
			return taskManager.getDownloadingTaskCount();
		}

		@Override
		public int getPausingTaskCount() throws RemoteException {
			return taskManager.getPausingTaskCount();
		}

		@Override
		public int getQueueTaskCount() throws RemoteException {
			return taskManager.getQueueTaskCount();
		}
		
		/**
		 * Reports the last caller's type rather than a per-task value.
		 */
		@Override
		public int getDownloadType() throws RemoteException {
			return downloadType;
		}

		@Override
		public boolean isDownloadingTask(String url) throws RemoteException {
			return taskManager.isDownloadingTask(url);
		}

		@Override
		public boolean isPausingTask(String url) throws RemoteException {
			return taskManager.isPausingTask(url);
		}
	}
}
