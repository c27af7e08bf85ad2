/*
 * Receives a download task's progress as an offset and length, and how it ended: error,
 * cancellation, pause or completion.
 */
package app.download;

public interface DownloadCallback
{
	void onProgress( final DownloadTask task, final long offset, final long length );
	void onError( final DownloadTask task, final DownloadException exception );
	void onCanceled( final DownloadTask task, final CanceledException exception );
	void onPaused( final DownloadTask task );
	void onCompleted( final DownloadTask task );
}
