/*
 * Runs one home-screen action on the on-air fragment it holds, chosen by the index given at
 * construction. Index 0 reselects the first tab, 1 sends a like and floats a heart, and 2 settles
 * the app bar open or closed. Index 3 rebinds the current program's images, and any other value
 * sets a preference flag and opens another screen.
 */
package app.appbar

import android.graphics.drawable.BitmapDrawable
import kr.co.raltalin.library.heart.Heart
import logging.Logger
import app.playlist.Prefs
import com.selrelix.zenneto.ZennetoApplication
import com.selrelix.zenneto.ui.home.OnairFragment
import kotlin.math.abs

class HomeActionRunnable(
    private val homeFragment: OnairFragment,
    private val index: Int
) : Runnable {
    override fun run() {
        when (index) {
            0 -> {
                // Only acts when the event title view is currently selected; otherwise index 0
                // does nothing.
                if(homeFragment.binding?.tvEvent?.isSelected == true) {
                    homeFragment.selectTab(0)
                }
            }
            1 -> {
                homeFragment.sendLike()

                // A null drawable skips the heart, but the like has already been sent.
                val heartDrawable =
                    homeFragment.viewModel.heartDrawable.value as BitmapDrawable?

                heartDrawable?.let {
                    homeFragment.binding?.heartsLayout?.add(Heart(it))
                }
            }
            2 -> {
                Logger.debug(">>> AppbarState:${homeFragment.appbarOffsetListener.steate}")

                val listener = homeFragment.appbarOffsetListener

                // Nothing is scheduled while the app bar is still moving; only the idle state is
                // settled.
                if (listener.steate == AppBarState.IDLE) {
                    homeFragment.binding?.let { binding ->
                        Logger.debug(
                            ">>> scrollY():${listener.offset}, total:${binding.appbar.totalScrollRange}"
                        )
                        // The threshold is three fifths of the scroll range, in integer
                        // arithmetic. With a range of 500 it is 300, so an offset of -200 expands
                        // and -400 collapses, each after 500 ms.
                        if (abs(listener.offset) < 3 * binding.appbar.totalScrollRange / 5) {
                            homeFragment.sendMessageDelayed(OnairFragment.MSG_EXPAND_TOOLBAR, 500)

                            homeFragment.sendAnalyticsWithValue("C3", "", "1")

                        } else {
                            homeFragment.sendAnalyticsWithValue("C3", "", "0")

                            homeFragment.sendMessageDelayed(OnairFragment.MSG_COLLAPSE_APPBAR_IDLE, 500)
                        }
                    }
                }
            }
            3 -> {
                val onairVo =
                    homeFragment.activity?.let {
                        (it.application as ZennetoApplication).appViewModel?.getCurrentOnair(
                            homeFragment.viewModel.channel.value
                        )
                    }
                // A missing activity, a missing app view model or no on-air entry for the channel
                // leaves the layout untouched.
                onairVo?.let {
                    homeFragment.bindProgramImages(it)
                    homeFragment.adjustLayoutHeight()
                }
            }
            else -> {
                Prefs.putBoolean("KEY_3G_ACCESS_FM", true, homeFragment.context)
                homeFragment.openBoraActivity()
            }
        }
    }

}
