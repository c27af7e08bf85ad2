package com.selrelix.zenneto.dlimageview;

import java.util.ArrayList;
import java.util.LinkedList;

/**
 * The shared queue of ZDLImageView's image downloads: at most MAX_THREADS run at once, and each
 * finished task (nextThreadQueue) lets the next waiting one start.
 */
public class DownloadQueue {
    public static final int MAX_THREADS = 4;
    private static DownloadQueue sharedInstance;

    private final LinkedList<DownloadTask> waiting = new LinkedList<>();
    private final ArrayList<DownloadTask> running = new ArrayList<>();

    public static synchronized DownloadQueue getSharedInstance() {
        if (sharedInstance == null) sharedInstance = new DownloadQueue();
        return sharedInstance;
    }

    public synchronized void addThreadQueue(DownloadTask task) {
        waiting.add(task);
        startWaiting();
    }

    public synchronized void nextThreadQueue(DownloadTask task) {
        running.remove(task);
        startWaiting();
    }

    private void startWaiting() {
        while (running.size() < MAX_THREADS && !waiting.isEmpty()) {
            DownloadTask task = waiting.removeFirst();
            running.add(task);
            new Thread(task).start();
        }
    }
}
