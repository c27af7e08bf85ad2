package app.download;

public interface DownloadController
{
	// 다운로드 관리자 [재설정 | 해제]
	void initialize( );
	void reset( );
	void release( );

	// 다운로드 추가 [요청]
	boolean enqueue( final DownloadTask task );

	// 작업 검색
	DownloadTask findTask( final String id, final String path );

	// 현재 작업
	DownloadTask getCurrentTask( );

	// 작업 취소 [일시정지]
	void cancel( final String id );
	/**
	 * Cancels every task.
	 */
	void cancelAll( );
	/**
	 * Pause is listed under cancel: resume takes the same id to continue the task.
	 */
	void pause( final String id );

	// 작업 재개
	void resume( final String id );
}
