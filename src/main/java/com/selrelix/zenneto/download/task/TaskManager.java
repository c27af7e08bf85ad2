/*
 * Runs DownloadService's download queue. Tasks are keyed by url and fetched over HTTP by a single
 * worker thread; a partial file is resumed with a Range request. Nothing downloads until
 * startManage, and tasks added before that wait in STATE_QUEUE. The public methods and the worker
 * share the task map and each task's state under this object's lock. After its copy loop the
 * worker checks the state to decide whether the task completed, was paused or deleted, or must be
 * queued again after close.
 */
package com.selrelix.zenneto.download.task;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.LinkedHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import app.network.ServerAddress;
import logging.Logger;

/**
 * DownloadService's queue: files fetched one at a time, by url, into the app's download folder. A paused task keeps
 * its partial file and goes on from there; a finished task leaves the queue. Every change is broadcast in the app
 * (ACTION_TASK, with the url, the state and the percent done).
 */
public class TaskManager {
    public static final String ACTION_TASK = "com.selrelix.zenneto.download.task.TASK";
    public static final int STATE_QUEUE = 0;
    public static final int STATE_DOWNLOADING = 1;
    public static final int STATE_PAUSING = 2;
    public static final int STATE_COMPLETED = 3;
    public static final int STATE_DELETED = 4;
    public static final int STATE_FAILED = 5;

    static final class Task {
        final String url;
        final File file;
        int state = STATE_QUEUE;
        /**
         * A whole percent from 0 to 100, set only while the total length is known.
         */
        int progress;
        /**
         * The job on the executor; cancel(true) interrupts the worker, which stops the copy loop.
         */
        Future<?> future;

        Task(String url, File file) {
            this.url = url;
            this.file = file;
        }
    }

    private final Context context;
    /**
     * Keeps adding order, so startManage submits queued tasks in that order. Adding a url again
     * replaces its task, and the old task's job then returns at once (see download).
     */
    private final LinkedHashMap<String, Task> tasks = new LinkedHashMap<>();
    /**
     * Null before startManage and after close; while it is null, submit does nothing and tasks
     * stay queued.
     */
    private ExecutorService executor;

    public TaskManager(Context context) {
        this.context = context.getApplicationContext();
    }

    public synchronized boolean isRunning() {
        return executor != null;
    }

    public synchronized void startManage() {
        executor = Executors.newSingleThreadExecutor();
        // Only queued tasks are submitted; paused ones wait for continueTask.
        for (Task task : tasks.values()) {
            if (task.state == STATE_QUEUE) submit(task);
        }
    }

    public synchronized void reBroadcastAddAllTask() {
        for (Task task : tasks.values()) broadcast(task);
    }

    public synchronized void close() {
        if (executor != null) {
            // shutdownNow interrupts a running download. The worker then puts that task back in
            // STATE_QUEUE, so the next startManage restarts it from its partial file.
            executor.shutdownNow();
            executor = null;
        }
    }

    public synchronized boolean hasDownloadingTask(String url) {
        // True for a task in any state that is still in the map; completed and failed tasks have
        // already left it.
        return url != null && tasks.containsKey(url);
    }

    public void addTask(String url) {
        addTask(url, "");
    }

    public synchronized void addTask(String url, String prefix) {
        File dir = new File(context.getExternalFilesDir(null) != null ? context.getExternalFilesDir(null) : context.getFilesDir(), "download");
        // The file name is the prefix plus the url's last path segment: prefix "12_" with
        // .../ep3.mp3 gives download/12_ep3.mp3.
        Task task = new Task(url, new File(dir, (prefix == null ? "" : prefix) + Uri.parse(url).getLastPathSegment()));
        tasks.put(url, task);
        // Listeners hear STATE_QUEUE before the worker can report STATE_DOWNLOADING.
        broadcast(task);
        submit(task);
    }

    public synchronized void continueTask(String url) {
        Task task = tasks.get(url);
        if (task != null && task.state == STATE_PAUSING) {
            // The partial file is kept, so the worker goes on from its length.
            task.state = STATE_QUEUE;
            broadcast(task);
            submit(task);
        }
    }

    public synchronized void pauseTask(String url) {
        Task task = tasks.get(url);
        if (task != null && (task.state == STATE_QUEUE || task.state == STATE_DOWNLOADING)) {
            task.state = STATE_PAUSING;
            // The interrupted worker finds STATE_PAUSING after its loop and returns without
            // touching the file.
            if (task.future != null) task.future.cancel(true);
            broadcast(task);
        }
    }

    public synchronized void deleteTask(String url) {
        Task task = tasks.remove(url);
        if (task != null) {
            if (task.future != null) task.future.cancel(true);
            // The worker may still hold the file open; it deletes the file again when it finds
            // STATE_DELETED.
            task.file.delete();
            task.state = STATE_DELETED;
            broadcast(task);
        }
    }

    public synchronized int getTotalTaskCount() {
        return tasks.size();
    }

    public int getDownloadingTaskCount() {
        return count(STATE_DOWNLOADING);
    }

    public int getPausingTaskCount() {
        return count(STATE_PAUSING);
    }

    public int getQueueTaskCount() {
        return count(STATE_QUEUE);
    }

    public synchronized boolean isDownloadingTask(String url) {
        Task task = tasks.get(url);
        return task != null && task.state == STATE_DOWNLOADING;
    }

    public synchronized boolean isPausingTask(String url) {
        Task task = tasks.get(url);
        return task != null && task.state == STATE_PAUSING;
    }

    private synchronized int count(int state) {
        int n = 0;
        for (Task task : tasks.values()) if (task.state == state) n++;
        return n;
    }

    private void submit(Task task) {
        if (executor != null) task.future = executor.submit(() -> download(task));
    }

    private void download(Task task) {
        synchronized (this) {
            // The job may start long after submit. A task that was paused, deleted or replaced by
            // a new add for its url in between is skipped.
            if (task.state != STATE_QUEUE || tasks.get(task.url) != task) return;
            task.state = STATE_DOWNLOADING;
            broadcast(task);
        }
        try {
            task.file.getParentFile().mkdirs();
            // 0 when no file exists yet.
            long done = task.file.length();
            HttpURLConnection conn = (HttpURLConnection) new URL(ServerAddress.of(task.url)).openConnection();
            if (done > 0) conn.setRequestProperty("Range", "bytes=" + done + "-");
            // Only a 206 answer continues the file; any other successful answer rewrites it from
            // byte 0 and counts progress from 0.
            boolean append = done > 0 && conn.getResponseCode() == HttpURLConnection.HTTP_PARTIAL;
            // Example: 400 bytes on disk and a 206 answer of 600 bytes give a total of 1000. An
            // unknown length (-1) without append leaves the total below 1, and no progress is
            // sent.
            long total = conn.getContentLengthLong() + (append ? done : 0);
            if (!append) done = 0;
            try (InputStream in = conn.getInputStream(); FileOutputStream out = new FileOutputStream(task.file, append)) {
                byte[] buf = new byte[16384];
                for (int n; (n = in.read(buf)) > 0 && !Thread.currentThread().isInterrupted(); ) {
                    out.write(buf, 0, n);
                    done += n;
                    // Broadcasts only when the whole percent changes: with a total of 1000, bytes
                    // 500 to 509 all give 50.
                    if (total > 0 && (int) (done * 100 / total) != task.progress) {
                        task.progress = (int) (done * 100 / total);
                        broadcast(task);
                    }
                }
            }
            synchronized (this) {
                // A task deleted while its file was being written loses the file here.
                if (task.state == STATE_DELETED) task.file.delete();
                // A paused task keeps its partial file; a deleted one has already lost it.
                if (task.state != STATE_DOWNLOADING) return;
                // Still STATE_DOWNLOADING but interrupted means close() stopped the executor, so
                // the task waits for the next startManage.
                if (Thread.currentThread().isInterrupted()) {
                    task.state = STATE_QUEUE;
                    broadcast(task);
                    return;
                }
                task.state = STATE_COMPLETED;
                task.progress = 100;
                tasks.remove(task.url);
                broadcast(task);
            }
        } catch (Exception e) {
            Logger.error(e);
            synchronized (this) {
                if (task.state == STATE_DELETED) task.file.delete();
                // A pause or delete can make a blocked read throw; checking the state keeps such a
                // task from being marked failed.
                if (task.state == STATE_DOWNLOADING) {
                    task.state = STATE_FAILED;
                    tasks.remove(task.url);
                    broadcast(task);
                }
            }
        }
    }

    private void broadcast(Task task) {
        // The worker calls this without the lock for progress updates; path is the file's full
        // path.
        context.sendBroadcast(new Intent(ACTION_TASK).setPackage(context.getPackageName())
                .putExtra("url", task.url).putExtra("state", task.state)
                .putExtra("progress", task.progress).putExtra("path", task.file.getPath()));
    }
}
