/*
 * Supplies the download library's settings for episode downloads: the target folder and file
 * names, the temp file prefix, the SQLite table schema and columns, queue and thread limits,
 * buffer size and network timeout. A new instance gets all of its values in its init block. The
 * static config() hands out one as the base type.
 */
package app.podcast2

import android.os.Environment
import app.download.DownloadManager.DEFAULT_DATABASE_NAME
import app.download.DownloadManager.DEFAULT_TABLE_NAME
import app.download.DownloadManager.DEFAULT_TEMP_FILE_PREFIX
import app.download.BaseDownloadConfig

class DownloaderConfig : BaseDownloadConfig() {

	companion object {
		@JvmStatic
		fun config(): BaseDownloadConfig {
			return DownloaderConfig()
		}
	}

	init {
		this.downloadDirectory = "GPOD"	//app directory name


		//Prefix of the temp files being downloaded
		this.downloadFilePrefix = DEFAULT_TEMP_FILE_PREFIX

		this.databaseAuthority = "downloader.library.raltalin.co.kr"
		setDatabaseVersion(1)
		this.databaseFileName = DEFAULT_DATABASE_NAME
		this.databaseTableName = DEFAULT_TABLE_NAME

		//In table will have below fields.
		this.databaseCreation = "CREATE TABLE IF NOT EXISTS " + databaseTableName + "( _id INTEGER PRIMARY KEY AUTOINCREMENT, " +
				"id VARCHAR, url VARCHAR, path VARCHAR, fileName VARCHAR, state VARCHAR, length LONG, seek LONG," +
				"program_id VARCHAR, thumbnail VARCHAR, program_title VARCHAR, episode_title VARCHAR, " +
				"update_time VARCHAR, duration LONG)"
		// Names the same thirteen columns as the CREATE TABLE statement above, leaving out the
		// autoincrement _id key.
		this.databaseColumns =
			"id,url,path,fileName,state,length,seek,program_id,thumbnail,program_title,episode_title,update_time, duration"

		this.queueCapacity = 100

		//Downloading Thread count
		this.threadPoolSize = 3

		//0.25 M buffer
		this.streamBufferSize = 1024 * 256

		//10 sec time out
		this.clientTimeout = 10000L

		this.downloadStorageTag = Environment.DIRECTORY_MUSIC

		// Built from downloadStorageTag, so that tag has to be assigned first. The result is the
		// absolute path of the shared Music directory in external storage.
		this.downloadStorage = Environment.getExternalStoragePublicDirectory(this.downloadStorageTag).absolutePath

		this.downloadFileName = "episode.mp3"


	}

}
