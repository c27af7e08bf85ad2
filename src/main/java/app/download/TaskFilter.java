/*
 * A predicate that decides, for each download task, whether that task is accepted.
 */
package app.download;

public interface TaskFilter
{
	boolean apply( final DownloadTask task );
}
