/*
 * Empty implementation of Observer, DownloadCallback and PermissionListener. Because the class is
 * open, a subclass overrides only the callbacks it cares about and inherits silent bodies for the
 * rest.
 */
package app.download

import java.util.Observable
import java.util.Observer

open class DownloadListenerAdapter : Observer, DownloadCallback, PermissionListener{
    override fun update(o: Observable?, arg: Any?) {}

    override fun onCanceled(downloadTask: DownloadTask, throwable: CanceledException?) {}

    override fun onCompleted(downloadTask: DownloadTask) {}

    override fun onError(downloadTask: DownloadTask, throwable: DownloadException?) {}

    override fun onPaused(downloadTask: DownloadTask) {}

    override fun onProgress(downloadTask: DownloadTask, bytesRead: Long, totalBytes: Long) {}

    override fun onRequestPermission(permission: String, granted: Boolean, requestCode: Int) {}

}
