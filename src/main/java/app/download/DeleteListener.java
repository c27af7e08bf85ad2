/*
 * A callback that TaskStore.delete(list, listener) can take; it receives a list of download tasks.
 */
package app.download;

import java.util.ArrayList;

public interface DeleteListener
{
	void onDelete( final ArrayList<DownloadTask> list );
}
