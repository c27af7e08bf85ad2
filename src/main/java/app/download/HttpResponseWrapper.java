/*
 * Bundles an HTTP request, the client that ran it, its response and the owning download task. The
 * response can then be passed on as an HttpResponse while abort can still stop the request and
 * close the client. Each HttpResponse method forwards to the wrapped response. When the response
 * is null (no client, or after release), setters do nothing and getters return null or false. The
 * main constructor runs the request at once on the calling thread, so it blocks and can throw
 * IOException.
 */
package app.download;

import android.net.http.AndroidHttpClient;

import java.io.IOException;
import java.util.Locale;

import org.apache.http.Header;
import org.apache.http.HeaderIterator;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.ProtocolVersion;
import org.apache.http.StatusLine;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.params.HttpParams;

public final class HttpResponseWrapper implements HttpResponse
{
	/**
	 * The download this response belongs to; it is the only final field, so release leaves it in
	 * place.
	 */
	public final DownloadTask task;
	/**
	 * Null when the client was null, and after release; every delegate method checks it before
	 * use.
	 */
	public HttpResponse response;
	public HttpUriRequest request;
	public HttpClient client;

	// * 생성자 (deprecated)
	@Deprecated
	public HttpResponseWrapper( final HttpUriRequest request , final HttpResponse response , final DownloadTask task )
	{
		// Wraps a response obtained elsewhere; client stays null, so abort can only abort the
		// request here and never closes a client.
		super();

		this.request = request;
		this.response = response;
		this.task = task;
	}

	// * 생성자
	public HttpResponseWrapper( final HttpUriRequest request , final HttpClient client , final DownloadTask task ) throws IOException
	{
		super();

		this.request = request;
		this.client = client;
		// Runs the request synchronously; a null client gives a wrapper with no response instead
		// of an error.
		this.response = ( null != client ) ? client.execute(this.request) : null;
		this.task = task;
	}

	/**
	 * Aborts the request unless it is already aborted, then closes the client only if it is an
	 * AndroidHttpClient; other client types stay open. Each step catches its own exceptions and
	 * prints them only in debug mode, so a failed abort still lets the close run.
	 */
	public final void abort( )
	{
		// 요청 중단
		try
		{
			if( ( null != this.request ) && ! this.request.isAborted() )
			{
				this.request.abort();
			}
		}
		catch( final Exception exception )
		{
			if( DownloadManager.getDEBUG() )
			{
				exception.printStackTrace();
			}
		}

		// 클라이언트 리소스 해제
		try
		{
			if( null == this.client )
			{
			}
			else if( this.client instanceof AndroidHttpClient )
			{
				final AndroidHttpClient httpClient = (AndroidHttpClient)client;

				if( null != httpClient )
				{
					httpClient.close();
				}
			}
		}
		catch( final Exception exception )
		{
			if( DownloadManager.getDEBUG() )
			{
				exception.printStackTrace();
			}
		}
	}

	/**
	 * Only drops the response and request references; it neither aborts the request nor closes the
	 * client, so abort has to come first when the connection must end. Afterwards every delegate
	 * getter returns null.
	 */
	public final void release( )
	{
		if( null != this.response )
		{
			this.response = null;
		}

		if( null != this.request )
		{
			this.request = null;
		}
	}

	// * getter / setter
	public final HttpResponse getResponse( )
	{
		return this.response;
	}

	/**
	 * Like every getter below, returns null instead of throwing when there is no response.
	 */
	@Override
	public HttpParams getParams( )
	{
		return ( null != this.response ) ? this.response.getParams() : null;
	}

	@Override
	public void setParams( final HttpParams params )
	{
		if( null != this.response )
		{
			this.response.setParams( params );
		}
	}

	@Override
	public void addHeader( final String name , final String value )
	{
		if( null != this.response )
		{
			this.response.addHeader( name , value );
		}
	}

	@Override
	public void setHeader( final String name , final String value )
	{
		if( null != this.response )
		{
			this.response.setHeader( name , value );
		}
	}

	@Override
	public void setHeaders( final Header[] headers )
	{
		if( null != this.response )
		{
			this.response.setHeaders( headers );
		}
	}

	@Override
	public void addHeader( final Header header )
	{
		if( null != this.response )
		{
			this.response.addHeader( header );
		}
	}

	@Override
	public void setHeader( final Header header )
	{
		if( null != this.response )
		{
			this.response.setHeader( header );
		}
	}

	@Override
	public Header getFirstHeader( final String name )
	{
		return ( null != this.response ) ? this.response.getFirstHeader( name ) : null;
	}

	@Override
	public Header getLastHeader( final String name )
	{
		return ( null != this.response ) ? this.response.getLastHeader( name ) : null;
	}

	@Override
	public Header[] getAllHeaders( )
	{
		return ( null != this.response ) ? this.response.getAllHeaders() : null;
	}

	@Override
	public Header[] getHeaders( final String name )
	{
		return ( null != this.response ) ? this.response.getHeaders( name ) : null;
	}

	@Override
	public void removeHeader( final Header header )
	{
		if( null != this.response )
		{
			this.response.removeHeader( header );
		}
	}

	@Override
	public void removeHeaders( final String name )
	{
		if( null != this.response )
		{
			this.response.removeHeaders( name );
		}
	}

	@Override
	public boolean containsHeader( final String name )
	{
		// Reports false when no response is present, the same as when the header is absent.
		return ( null != this.response ) ? this.response.containsHeader( name ) : false;
	}

	@Override
	public HeaderIterator headerIterator( )
	{
		return ( null != this.response ) ? this.response.headerIterator() : null;
	}

	@Override
	public HeaderIterator headerIterator( final String name )
	{
		return ( null != this.response ) ? this.response.headerIterator(name) : null;
	}

	@Override
	public HttpEntity getEntity( )
	{
		// Null both when no response exists and when the response has no entity; callers cannot
		// tell these apart from the result alone.
		return ( null != this.response ) ? this.response.getEntity() : null;
	}

	@Override
	public void setEntity( final HttpEntity entity )
	{
		if( null != this.response )
		{
			this.response.setEntity( entity );
		}
	}

	@Override
	public Locale getLocale( )
	{
		return ( null != this.response ) ? this.response.getLocale() : null;
	}

	@Override
	public void setLocale( final Locale locale )
	{
		if( null != this.response )
		{
			this.response.setLocale( locale );
		}
	}

	@Override
	public ProtocolVersion getProtocolVersion( )
	{
		return ( null != this.response ) ? this.response.getProtocolVersion() : null;
	}

	@Override
	public StatusLine getStatusLine( )
	{
		// Null when there is no response, so a caller that reads the status code from it needs a
		// null check first.
		return ( null != this.response ) ? this.response.getStatusLine() : null;
	}

	@Override
	public void setReasonPhrase( final String reasonPhrase )
	{
		if( null != this.response )
		{
			this.response.setReasonPhrase( reasonPhrase );
		}
	}

	@Override
	public void setStatusCode( final int statusCode )
	{
		if( null != this.response )
		{
			this.response.setStatusCode( statusCode );
		}
	}

	@Override
	public void setStatusLine( final ProtocolVersion protocolVersion, final int statusCode )
	{
		if( null != this.response )
		{
			this.response.setStatusLine( protocolVersion , statusCode );
		}
	}

	@Override
	public void setStatusLine( final ProtocolVersion protocolVersion, final int statusCode, final String reasonPhrase )
	{
		if( null != this.response )
		{
			this.response.setStatusLine( protocolVersion , statusCode , reasonPhrase );
		}
	}

	@Override
	public void setStatusLine( final StatusLine statusLine )
	{
		if( null != this.response )
		{
			this.response.setStatusLine( statusLine );
		}
	}

	public final DownloadTask getDownloadTask( )
	{
		return this.task;
	}
}
