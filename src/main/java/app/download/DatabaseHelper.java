package app.download;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

@SuppressWarnings("unused")
public final class DatabaseHelper extends SQLiteOpenHelper {
	// * 생성자
	public DatabaseHelper( final Context context )
	{
		// Name and version come from DownloadManager, so they must be configured before the first
		// helper is built.
		super( context , DownloadManager.getDatabaseFileName() , null , DownloadManager.getDatabaseVersion() );
	}

	@Override
	public void onCreate( final SQLiteDatabase db )
	{
		// 데이터베이스 생성
		try
		{
			// A failed create is printed only in debug mode and then thrown again, so the database
			// is not marked created.
			if( null != db )
			{
				final String databaseCreation = DownloadManager.getDatabaseCreation();

				db.execSQL(databaseCreation);
			}
		}
		catch( final Exception exception )
		{
			if( DownloadManager.getDEBUG() )
			{
				exception.printStackTrace();
			}

			throw new RuntimeException( exception );
		}
	}

	/**
	 * Empty: raising the version changes no schema.
	 */
	@Override
	public void onUpgrade( final SQLiteDatabase db , final int oldVersion , final int newVersion )
	{
	}
}
