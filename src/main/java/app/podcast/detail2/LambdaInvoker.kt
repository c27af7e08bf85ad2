package app.podcast.detail2

import android.content.ComponentName
import android.database.sqlite.SQLiteOpenHelper
import androidx.activity.ComponentActivity
import app.database.DatabaseOpener
import logging.Logger
import app.menu.recentplay.MyZennetoRecentPlayFragment
import app.podcast2.runLoginActivity
import app.room.SharedStatement
import app.sqlite2.OpenHelperConfig
import com.selrelix.zenneto.ui.activities.MainAct
import com.selrelix.zenneto.viewmodels.MusicPlayerViewModel
import com.selrelix.zenneto.viewmodels.MusicServiceConnection
import data.sqlite.SqliteCompat
import java.io.File
import java.util.concurrent.Callable
import kotlin.time.AbstractLongTimeSource
import kr.co.raltalin.library.player.rev2.ZennetoService

/** [caseIndex]에 따라 [target]에 대한 동작 하나를 실행하는 람다 */
class LambdaInvoker(val target: Any, val caseIndex: Int) : () -> Any? {
    /**
     * Every branch that does not return falls through to return Unit, so callers always get a
     * non-null value except from cases 3 to 6, 9 and the last branch, and case 7, which returns
     * null.
     */
    override fun invoke(): Any? {
        when (caseIndex) {
            0 -> (target as PodCastDetailFragment).getParentFragment().runLoginActivity(-1, null)
            1 -> (target as PodcastVideoClipFragment).finish()
            2 -> (target as Runnable).run()
            // Any exception thrown by the Callable propagates out of invoke unchanged.
            3 -> return (target as Callable<*>).call()
            4 -> {
                val dao = target as SharedStatement
                val sql = dao.createQuery()
                // The statement is compiled from whatever SQL createQuery returns at this moment,
                // so each call compiles a fresh statement.
                return dao.database.compileStatement(sql)
            }
            5 -> {
                val openHelper = target as DatabaseOpener
                // The helper's own name is passed to its factory, so a null name opens whatever
                // the factory treats as unnamed.
                return openHelper.factory.open(openHelper.name)
            }
            6 -> {
                val config = target as OpenHelperConfig
                val databaseName = config.name
                val openHelper: SQLiteOpenHelper
                // 이름이 있고 no-backup 디렉터리를 쓰도록 설정된 경우 그 안의 절대 경로로 연다
                if (databaseName != null && config.useNoBackupDirectory) {
                    val noBackup = SqliteCompat.getNoBackupFilesDir(config.context)
                    val dbPath = File(noBackup, databaseName).absolutePath
                    openHelper = OpenHelperConfig.OpenHelper(
                        config.context,
                        dbPath,
                        OpenHelperConfig.DatabaseHolder(null),
                        config.callback,
                        config.allowDataLossOnRecovery
                    )
                } else {
                    openHelper = OpenHelperConfig.OpenHelper(
                        config.context,
                        databaseName,
                        OpenHelperConfig.DatabaseHolder(null),
                        config.callback,
                        config.allowDataLossOnRecovery
                    )
                }
                // Write-ahead logging is applied after construction on both paths, so both helpers
                // honour the config flag.
                openHelper.setWriteAheadLoggingEnabled(config.writeAheadLoggingEnabled)
                return openHelper
            }
            7 -> {
                (target as ComponentActivity).reportFullyDrawn()
                return null
            }
            8 -> {
                Logger.info(">>> showAppOpenAd() Dismissed()")
                (target as MainAct).onAppLaunched()
            }
            9 -> return AbstractLongTimeSource.a(target as AbstractLongTimeSource)
            else -> {
                // The fragment must be attached, because requireActivity throws otherwise.
                val fragment = target as MyZennetoRecentPlayFragment
                val application = fragment.requireActivity().application
                // The service component is built from the application context, so the connection
                // does not hold the fragment's activity.
                val musicServiceConnection = MusicServiceConnection.getInstance(
                    application.applicationContext,
                    ComponentName(
                        application.applicationContext,
                        ZennetoService::class.java
                    )
                )
                return MusicPlayerViewModel.MusicPlayerViewModelFactory(application, musicServiceConnection)
            }
        }
        return kotlin.Unit
    }
}
