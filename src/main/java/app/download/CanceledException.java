/*
 * An unchecked Error subclass that signals a canceled download and is handed to
 * DownloadCallback.onCanceled; each constructor passes its arguments straight to the matching
 * Error constructor.
 */
package app.download;

public final class CanceledException extends Error {
	// * 생성자
	public CanceledException()
	{
		super();
	}

	public CanceledException( final String detailMessage )
	{
		super( detailMessage );
	}

	public CanceledException( final String detailMessage , final Throwable throwable )
	{
		super( detailMessage , throwable );
	}

	public CanceledException( final Throwable throwable )
	{
		super( throwable );
	}

	public CanceledException( final String detailMessage , final Throwable throwable , final boolean enableSuppression , final boolean writableStackTrace )
	{
		super( detailMessage , throwable , enableSuppression , writableStackTrace );
	}
}
