/*
 * An ImageView that shows an image from a local cache file or, when no usable file exists, queues
 * a download for it. drawImgParams turns a URL, or an explicit path, into a cache path under a
 * folder named for the current date. If that file is missing, it first looks for the same name in
 * other dated folders under the app image root and moves it into place. A missing file is
 * downloaded through the shared DownloadQueue, and this view is the task's listener. On success,
 * setImagePath decodes the file on the main thread, retrying briefly and re-downloading when
 * decoding fails. setImageBitmap recycles the previous bitmap and applies the optional scale
 * factor or the default image.
 */
package com.selrelix.zenneto.dlimageview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;

import app.playlist.ChannelUtils;
import app.playlist.DateUtils;
import com.selrelix.zenneto.utils.PathUtils;
import com.selrelix.zenneto.utils.ImageUtils;

import java.io.File;
import java.util.ArrayList;

public class ZDLImageView extends ImageView implements DownloadTask.Listener {

    /**
     * Static, so a non-empty ext passed to drawImgParams changes the extension for every instance
     * and for all later calls.
     */
    public static String imageExtension = ".g";
    /**
     * Folder the cached file lives in, created before any lookup or download.
     */
    public String dirPath;
    public float scaleWidth;
    public float scaleHeight;
    public String imageName;
    /**
     * Full cache path of the image this view currently wants; the delayed retries compare against
     * it to drop work for an image the view no longer shows.
     */
    public String mSavedImgPath;
    /**
     * One queue shared by all views; each finished task must call nextThreadQueue so later queued
     * tasks can run.
     */
    public DownloadQueue downloadQueue = DownloadQueue.getSharedInstance();
    /**
     * True only while a real bitmap, not the default or an empty image, is displayed.
     */
    public boolean isDrawn = false;

    public boolean isAnimated = true;
    /**
     * One-shot factor: when above 0, the next non-null bitmap resizes the layout params to the
     * file's pixel size times this value, and then it is reset to 0.
     */
    public float mScaleFactor = 0.0f;
    public ImageType imageType;
    /**
     * When true, cache file names come from a hash instead of the raw last path component.
     */
    public boolean isHashing = true;
    public int defaultImageResId = 0;
    /**
     * Counts the 100 ms decode retries in setImagePath; the limit is 4.
     */
    public int retryCount = 0;
    /**
     * Counts the delete-and-redownload attempts made after the decode retries run out; the limit
     * is 2.
     */
    public int queueRetryCount = 0;

    public interface DownloadListener {
        void downloadImageViewSuccess(ZDLImageView imageView);

        void downloadImageViewFailed(ZDLImageView imageView);
    }

    public ZDLImageView(Context context) {
        super(context);
        // Field initializers run before the rest of the constructor body, so the "= null" on
        // selfView below is already applied when this assignment sets it to this view.
        selfView = this;
    }

    public ZDLImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        selfView = this;
    }

    public ZDLImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        selfView = this;
    }

    public ZDLImageView selfView = null;

    public String url = null;

    public DownloadListener mListener = null;

    /**
     * Starts loading right away, so the listener is stored first to receive the result of that
     * first drawImg call.
     */
    public ZDLImageView(Context context, DownloadListener aListener, String imgPathOrURL) {
        this(context);
        mListener = aListener;
        drawImg(imgPathOrURL);
    }

    public enum ImageType {
        BG_IMAGE, PROGRAM_IMAGE;
    }

    public ImageType getImageType() {
        return imageType;
    }

    public void setImageType(ImageType imageType) {
        this.imageType = imageType;
    }

    /**
     * Name is PathUtils.getLastPathComponent of the URL plus imageExtension; with the default
     * ".g", a component N becomes "N.g".
     */
    public static String savedImgNameFromUrl(String aUrl) {
        String aName = PathUtils.getLastPathComponent(aUrl);
        return aName + imageExtension;
    }

    public static String savedImageNameOfHashFromUrl(String aUrl) {
        String aName = PathUtils.getHashCodeStringOfPath(aUrl);
        return aName + imageExtension;
    }

    /**
     * Yields "<root>/<date string>", where root is the app image path when aPath is null and aPath
     * otherwise; each day therefore gets its own folder.
     */
    public static String dateDefaultPath(String aPath) {
        if (aPath == null) {
            return AppConfig.getInstance().getImgPath() + "/" + DateUtils.getNowDateString();
        } else {
            StringBuilder builder = new StringBuilder();
            builder.append(aPath).append("/").append(DateUtils.getNowDateString());
            return builder.toString();
        }
    }

    public static String savedImgPathFromUrl(String aUrl, String aPath) {
        StringBuilder path = new StringBuilder();
        path.append(dateDefaultPath(aPath)).append("/").append(savedImgNameFromUrl(aUrl));
        return path.toString();
    }

    public static String savedImgPathOfHashFromUrl(String aUrl, String aPath) {
        StringBuilder path = new StringBuilder();
        path.append(dateDefaultPath(aPath)).append("/").append(savedImageNameOfHashFromUrl(aUrl));
        return path.toString();
    }

    /**
     * Runs work off the main thread and reports a boolean back through ResultCallback in
     * onPostExecute, which runs on the main thread.
     */
    public abstract class CallbackTask extends AsyncTask<Object, Void, Boolean> {
        public ResultCallback callback;

        public CallbackTask(ResultCallback callback) {
            this.callback = callback;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            // A null result from doInBackground is reported as false.
            if (callback != null)
                callback.onResult(result != null && result);
        }
    }

    public interface ResultCallback {
        void onResult(boolean result);
    }

    public class DeleteFileTask extends CallbackTask {
        public DeleteFileTask(ResultCallback callback) {
            super(callback);
        }

        @Override
        public Boolean doInBackground(Object... params) {
            Boolean result = false;
            logging.Logger.debug("## doInBackground params[0]: [%s]", params[0]);
            try {
                File file = new File((String) params[0]);
                if (file.exists() && file.isFile()) {
                    logging.Logger.info("++ delete");
                    file.delete();
                }
                result = true;
            } catch (Exception e) {
                result = false;
                logging.Logger.error(e);
            }

            return result;
        }
    }

    @Override
    public void downloadImageFailed(DownloadTask task, String path) {
        if (mListener != null)
            mListener.downloadImageViewFailed(selfView);

        downloadQueue.nextThreadQueue(task);
    }

    public void setIsAnimated(boolean animated) {
        this.isAnimated = animated;
    }

    public void setIsRoundedCorner(boolean isRoundedCorner) {

    }

    public boolean getIsDrawImg() {
        return isDrawn;
    }

    @Override
    public void downloadImageSuccess(DownloadTask task, String path) {
        // Only applies the image if the finished download is for the URL this view still holds.
        // For example, a view reused for a new URL ignores an older download but still releases
        // its queue slot below.
        if (path != null && path.contentEquals(url)) {
            if (isAnimated) {
                android.view.animation.Animation animation = new AlphaAnimation(0, 1);
                animation.setDuration(200);
                selfView.startAnimation(animation);
            }

            // Decodes from mSavedImgPath, the local file the download was written to, not from the
            // URL.
            setImagePath(mSavedImgPath);

            if (mListener != null)
                mListener.downloadImageViewSuccess(selfView);
        }

        downloadQueue.nextThreadQueue(task);
    }

    public void drawImgParams(String aURL, String aPath) {
        drawImgParams(aURL, null, aPath);
    }

    /**
     * Works out the cache path, reuses or relocates an existing file if one is found, and
     * otherwise queues a download. A null URL just clears the view, showing the default image if
     * one is set.
     */
    public void drawImgParams(String aURL, String ext, String aSavedImgPath) {
        if (aURL == null) {
            setImageBitmap(null);
            return;
        }

        if (!ChannelUtils.isEmpty(ext)) {
            imageExtension = ext;
        }

        boolean isExist = false;
        boolean isSamePath = false;

        // Without an explicit path, the name and folder come from the URL and today's date under
        // the app image root.
        if (aSavedImgPath == null) {
            String name = savedImgNameFromUrl(aURL);

            if (isHashing) {
                name = savedImageNameOfHashFromUrl(aURL);
            }

            // Same file name as before means the same image, so the current picture is not cleared
            // or redrawn.
            if (imageName != null && imageName.contentEquals(name)) {
                isSamePath = true;
            }

            dirPath = dateDefaultPath(null);
            imageName = name;
            url = aURL;
            mSavedImgPath = savedImgPathFromUrl(aURL, null);

            // Hashed path replaces the plain one, keeping mSavedImgPath consistent with the hashed
            // imageName computed above.
            if (isHashing)
                mSavedImgPath = savedImgPathOfHashFromUrl(aURL, null);

        } else {
            // With an explicit path, "same" also requires that something is already drawn.
            if (isDrawn && mSavedImgPath != null && aSavedImgPath.contentEquals(mSavedImgPath)) {
                isSamePath = true;
            }

            dirPath = PathUtils.getPathDeleteLastPathComponent(aSavedImgPath);
            imageName = PathUtils.getLastPathComponent(aSavedImgPath);

            if (isHashing) {
                // Here the hash is taken of the whole given path rather than its last component,
                // and that hash is the name searched for in other dated folders.
                imageName = PathUtils.getHashCodeStringOfPath(aSavedImgPath);
            }

            url = aURL;
            mSavedImgPath = aSavedImgPath;
        }

        // Creates the folder first so the downloader can write into it.
        PathUtils.createDirPath(dirPath);

        isExist = PathUtils.existPath(mSavedImgPath);

        // Look for the same image saved under another date folder and move it here
        if (isExist == false) {
            // This local shadows the dirPath field and always scans the app image root, even when
            // an explicit path was given. The first dated subfolder holding a file named imageName
            // is moved to mSavedImgPath.
            String dirPath = AppConfig.getInstance().getImgPath();
            ArrayList<String> subPaths = PathUtils.getListFromPath(dirPath);

            if (dirPath != null && subPaths != null && subPaths.size() > 0) {
                for (int i = 0; i < subPaths.size(); i++) {
                    String subdirPath = dirPath + "/" + subPaths.get(i) + "/" + imageName;
                    isExist = PathUtils.existPath(subdirPath);

                    if (isExist) {
                        PathUtils.renamePath(subdirPath, mSavedImgPath);
                        break;
                    }
                }

            }
        }

        // A cached or relocated file is decoded right away, unless the same image is already
        // showing.
        if (isExist) {
            if (isSamePath == false) {
                setImagePath(mSavedImgPath);
            }
        } else {
            // The old picture is cleared only when the image changes, so reloading the same image
            // does not flicker.
            if (isSamePath == false) {
                setImageBitmap(null);
            }

            DownloadTask task = new DownloadTask(selfView, url, mSavedImgPath, url);

            // Scaling is passed to the downloader only when the product is positive; with both
            // values at the default 0 it is skipped, while 200 and 100 give 20000 and are passed.
            if (scaleWidth * scaleHeight > 0.0f)
                task.setScaleSize(scaleWidth, scaleHeight);

            downloadQueue.addThreadQueue(task);
        }
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        try {
            Drawable drawable = getDrawable();

            if (drawable != null) {
                if (drawable instanceof BitmapDrawable) {
                    Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
                    if (bitmap != null) {
                        bitmap.recycle();
                    }
                }

                // Detaching the callback stops the old drawable from sending redraw requests to
                // this view.
                drawable.setCallback(null);
            }
        } catch (Exception e) {
            logging.Logger.error(e);
        }

        if (bm != null) {
            isDrawn = true;

            if (mScaleFactor > 0.0f) {
                try {
                    logging.Logger.info("-- 이미지 크~게~");

                    BitmapFactory.Options options = new BitmapFactory.Options();
                    // inJustDecodeBounds reads only the file's width and height without allocating
                    // pixels; for example, 400x300 with factor 1.5 gives 600x450.
                    options.inJustDecodeBounds = true;
                    BitmapFactory.decodeFile(mSavedImgPath, options);
                    int width = options.outWidth;
                    int height = options.outHeight;
                    logging.Logger.info("++ width: [%d]", width);
                    logging.Logger.info("++ height: [%d]", height);
                    logging.Logger.info("++ mScaleFactor: [%f]", mScaleFactor);

                    // Throws if the view has no layout params yet; the catch logs the error and
                    // the finally still clears the factor.
                    getLayoutParams().width = (int) (width * mScaleFactor);
                    getLayoutParams().height = (int) (height * mScaleFactor);

                    setLayoutParams(getLayoutParams());
                } catch (Exception e) {
                    logging.Logger.error(e);
                } finally {
                    mScaleFactor = 0.0f;
                }
            }
        } else {
            // A null bitmap shows the default resource when one is set; either way isDrawn becomes
            // false.
            if (defaultImageResId > 0) {
                isDrawn = false;
                bm = ImageUtils.ImageWithResource(getContext(), defaultImageResId);
            } else {
                isDrawn = false;
            }
        }

        super.setImageBitmap(bm);
    }

    /**
     * Decodes a local file into the view, always on the main thread.
     */
    public void setImagePath(final String path) {
        // Calls from other threads are re-posted to the main looper, because views may only be
        // changed there.
        if (Looper.getMainLooper().getThread() != Thread.currentThread()) {
            Handler handler = new Handler(Looper.getMainLooper());
            handler.post(new Runnable() {
                @Override
                public void run() {
                    setImagePath(path);
                }
            });

            return;
        }

        if (path != null) {
            Bitmap bitmap = ImageUtils.ImageWithPath(path);

            // Image not readable yet: retry shortly, then fall back to downloading it again
            if (bitmap == null) {
                // A file that is not yet decodable gets up to four more tries at 100 ms intervals
                // before this gives up on waiting.
                if (retryCount < 4) {
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // Skips the retry if the view has since switched to another image.
                            if (path.equals(mSavedImgPath)) {
                                retryCount++;
                                setImagePath(path);
                            }
                        }
                    }, 100);

                    return;
                } else {
                    // After the waits run out, the file is deleted and downloaded again at most
                    // twice. After that, setImageBitmap(null) shows the default image instead.
                    if (queueRetryCount < 2) {
                        queueRetryCount++;

                        DeleteFileTask task = new DeleteFileTask(new ResultCallback() {
                            @Override
                            public void onResult(boolean result) {
                                if (result) {
                                    try {
                                        DownloadTask task = new DownloadTask(selfView, url, mSavedImgPath, url);
                                        downloadQueue.addThreadQueue(task);
                                    } catch (Exception e) {
                                        logging.Logger.error(e);
                                    }
                                }
                            }
                        });

                        // Deletion runs off the main thread, and the download is queued from the
                        // callback only once it reports success.
                        task.execute(path);

                        return;
                    }
                }
            }

            setImageBitmap(bitmap);
        }
    }

    public String getImgName() {
        return imageName;
    }

    public void setScaleSize(float width, float height) {
        scaleWidth = width;
        scaleHeight = height;
    }

    public void setHashing(boolean hashing) {
        isHashing = hashing;
    }

    public void setDefaultImgResourceId(int resourceId) {
        defaultImageResId = resourceId;
    }

    /**
     * Uses the URL-based, date-folder cache path, hashed unless setHashing(false) was called.
     */
    public void drawImg(String aURL) {
        drawImgParams(aURL, null, null);
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setListener(DownloadListener listener) {
        mListener = listener;
    }
}
