/*
 * Runs on whichever thread executes it. It opens an HTTP connection to the address
 * ServerAddress.of builds from url, writes either the raw body or a scaled PNG to savePath,
 * deletes the file on any failure, and posts the result to the main looper. The listener's
 * callback therefore runs on the main thread, after the writing has finished.
 */
package com.selrelix.zenneto.dlimageview;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import app.network.ServerAddress;
import logging.Logger;

/**
 * One image download of ZDLImageView: the url is saved to savePath (scaled first when a size is
 * set) and the listener hears, on the main thread, of success or failure with the task's tag.
 */
public class DownloadTask implements Runnable {

    public interface Listener {
        void downloadImageFailed(DownloadTask task, String path);

        void downloadImageSuccess(DownloadTask task, String path);
    }

    public final Listener listener;
    public final String url;
    public final String savePath;
    public final String tag;
    public float scaleWidth;
    /**
     * Target size in pixels. Scaling happens when the product of width and height is above zero,
     * for example 120 x 80; left at 0, the raw bytes are copied unchanged.
     */
    public float scaleHeight;

    public DownloadTask(Listener listener, String url, String savePath, String tag) {
        this.listener = listener;
        this.url = url;
        this.savePath = savePath;
        this.tag = tag;
    }

    public void setScaleSize(float width, float height) {
        scaleWidth = width;
        scaleHeight = height;
    }

    @Override
    public void run() {
        boolean ok = false;
        File file = new File(savePath);
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(ServerAddress.of(url)).openConnection();
            // HttpURLConnection's getInputStream throws for error statuses, so such responses end
            // in the catch and count as a failure.
            try (InputStream in = connection.getInputStream()) {
                if (connection.getResponseCode() == 200) {
                    file.getParentFile().mkdirs();
                    if (scaleWidth * scaleHeight > 0.0f) {
                        Bitmap bitmap = BitmapFactory.decodeStream(in);
                        // The casts truncate, so 120.7 becomes 120, and the image is stretched to
                        // exactly this size without keeping its aspect ratio.
                        Bitmap scaled = Bitmap.createScaledBitmap(bitmap, (int) scaleWidth, (int) scaleHeight, true);
                        try (OutputStream out = new FileOutputStream(file)) {
                            // Saved as PNG whatever the source format; PNG ignores the quality
                            // value of 100.
                            ok = scaled.compress(Bitmap.CompressFormat.PNG, 100, out);
                        }
                    } else {
                        try (OutputStream out = new FileOutputStream(file)) {
                            byte[] buffer = new byte[8192];
                            for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
                        }
                        ok = true;
                    }
                }
            } finally {
                connection.disconnect();
            }
        } catch (Exception e) {
            Logger.error(e);
        }
        // Removes a partial or failed file, so a file at savePath remains only after a good
        // download.
        if (!ok) file.delete();
        // Copied into a final local so the anonymous Runnable can capture it.
        final boolean success = ok;
        // A new Handler on the main looper for each task hands the result over to the UI thread.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // Passes tag, not savePath, as the listener's path argument.
                if (success) listener.downloadImageSuccess(DownloadTask.this, tag);
                else listener.downloadImageFailed(DownloadTask.this, tag);
            }
        });
    }
}
