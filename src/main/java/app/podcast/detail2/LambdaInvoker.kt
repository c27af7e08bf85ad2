package app.podcast.detail2

import android.content.ComponentName
import androidx.activity.ComponentActivity
import logging.Logger
import app.menu.recentplay.MyZennetoRecentPlayFragment
import app.podcast2.runLoginActivity
import com.selrelix.zenneto.ui.activities.MainAct
import com.selrelix.zenneto.viewmodels.MusicPlayerViewModel
import com.selrelix.zenneto.viewmodels.MusicServiceConnection
import java.util.concurrent.Callable
import kr.co.raltalin.library.player.rev2.ZennetoService

/** [caseIndex]에 따라 [target]에 대한 동작 하나를 실행하는 람다 */
class LambdaInvoker(val target: Any, val caseIndex: Int) : () -> Any? {
    /**
     * Every branch that does not return falls through to return Unit, so callers always get a
     * non-null value except from case 3 and the last branch, and case 7, which returns
     * null.
     */
    override fun invoke(): Any? {
        when (caseIndex) {
            0 -> (target as ProgramDetailFragment).getParentFragment().runLoginActivity(-1, null)
            1 -> (target as PodcastVideoClipFragment).finish()
            2 -> (target as Runnable).run()
            // Any exception thrown by the Callable propagates out of invoke unchanged.
            3 -> return (target as Callable<*>).call()
            7 -> {
                (target as ComponentActivity).reportFullyDrawn()
                return null
            }
            8 -> {
                Logger.info(">>> showAppOpenAd() Dismissed()")
                (target as MainAct).onAppLaunched()
            }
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
