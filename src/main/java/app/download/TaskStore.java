/*
 * A persistent store for download tasks that supports queries, insert, update and delete, plus
 * observers that dispatchObservers notifies with an event type and a task. Queries narrow the
 * tasks by program id, tag, properties, state or completion. Deleting a list can report the
 * affected tasks to a DeleteListener.
 */
package app.download;

import java.util.ArrayList;
import java.util.Observable;
import java.util.Observer;

public interface TaskStore
{
	// 저장소 질의
	ArrayList<DownloadTask> query( final String customTag, final String programId, final String prop1, final String prop2 , final String matchMode );
	ArrayList<DownloadTask> query( final String programId, final String prop1, final String prop2 , final String matchMode );
	ArrayList<DownloadTask> query( final String programId );
	/**
	 * Looks up a single task by program id and file path, unlike the overloads that return lists.
	 */
	DownloadTask query( final String programId, final String path );
	ArrayList<DownloadTask> queryByState( final String state );
	ArrayList<DownloadTask> queryCompleted( );

	// 저장소 작업 [삽입 | 갱신 | 삭제]
	long insert( final DownloadTask task );
	int update( final DownloadTask task );
	int update( final DownloadTask task , final boolean alterProgIdIfEquals );
	/**
	 * Deletes by program id and returns the removed tasks instead of a count.
	 */
	ArrayList<DownloadTask> delete( String progId );
	int delete( final ArrayList<DownloadTask> list );
	int delete( final DownloadTask task );
	int delete( final ArrayList<DownloadTask> list , final DeleteListener listener );

	// 저장소 옵저버 질의 [추가 | 삭제 | 전체 삭제]
	void addObserver( final Observer observer );
	void removeObserver( final Observer observer );
	void clearObservers( );
	void dispatchObservers( final Observable o , final Object arg );
	void dispatchObservers( final String eventType , final DownloadTask task );
}
