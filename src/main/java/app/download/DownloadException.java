/*
 * An unchecked Error that carries an integer error code for a failed download and reaches
 * DownloadCallback.onError. The int constructor sets the code through setCode; the other
 * constructors leave it at 0.
 */
package app.download;

public final class DownloadException extends Error {
	/**
	 * Public, and also read and written through getCode and setCode; it stays 0, Java's default
	 * for int, unless something sets it.
	 */
	public int errorCode;

	// * 생성자
	public DownloadException()
	{
		super();
	}

	public DownloadException( final String detailMessage )
	{
		super( detailMessage );
	}

	public DownloadException( final String detailMessage , final Throwable throwable )
	{
		super( detailMessage , throwable );
	}

	public DownloadException( final Throwable throwable )
	{
		super( throwable );
	}

	public DownloadException( final String detailMessage , final Throwable throwable , final boolean enableSuppression , final boolean writableStackTrace )
	{
		super( detailMessage , throwable , enableSuppression , writableStackTrace );
	}

	public DownloadException( final int errorCode )
	{
		super();

		this.setCode( errorCode );
	}

	// * getter / setter
	public final int getCode( )
	{
		return this.errorCode;
	}

	public final void setCode( final int errorCode )
	{
		this.errorCode = errorCode;
	}
}
