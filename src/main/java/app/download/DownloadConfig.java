package app.download;

// 다운로더 설정
public final class DownloadConfig extends BaseDownloadConfig
{
	// * 생성자
	public DownloadConfig()
	{
		// 다운로드 폴더
		setDownloadDirectory("podcast");

		// 임시파일 접두어
		setDownloadFilePrefix(DownloadManager.getDEFAULT_TEMP_FILE_PREFIX());

		// 데이터베이스 authority
		setDatabaseAuthority("downloader.library.raltalin.co.kr");

		// 데이터베스 version
		setDatabaseVersion(1);

		// 데이터베이스명
		setDatabaseFileName(DownloadManager.getDEFAULT_DATABASE_NAME());

		// 데이터베이스 table name
		setDatabaseTableName(DownloadManager.getDEFAULT_TABLE_NAME());

		// 데이터베스 생성 SQL
		setDatabaseCreation("CREATE TABLE IF NOT EXISTS " + getDatabaseTableName() + "( _id INTEGER PRIMARY KEY AUTOINCREMENT, id VARCHAR, url VARCHAR, path VARCHAR, fileName VARCHAR, state VARCHAR, length LONG, seek LONG )");

		// 데이터베이스 table columns
		setDatabaseColumns("id,url,path,fileName,state,length,seek");

		// 다운로드 대기열 capacity
		setQueueCapacity(100);

		// 다운로드 스레드 풀 size
		setThreadPoolSize(1);

		// 다운로드시 서버와 스트림 연결 buffer size
		setStreamBufferSize(256 * 1024);

		// 서버와 클라이언트 타임아웃 time milli second
		setClientTimeout(10_000);
	}
}
