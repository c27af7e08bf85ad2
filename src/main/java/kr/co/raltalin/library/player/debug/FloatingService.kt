/*
 * Service that owns one FloatingWindow on screen and lets bound clients change its text. A start
 * command must come first: it builds and shows the window, and until then reading window throws
 * because the lateinit field is unset. Clients bind, take the service from LocalBinder and call
 * updateView, and onDestroy releases the window.
 */
package kr.co.raltalin.library.player.debug

import android.app.Service
import android.content.Intent
import android.os.Binder
import android.os.IBinder
import android.widget.TextView

class FloatingService : Service() {

    private val binder = LocalBinder()

    val window: FloatingWindow
        get() = mFloatingWindow

    private lateinit var mFloatingWindow: FloatingWindow

    override fun onBind(intent: Intent?): IBinder? {
        return binder
    }

    override fun onDestroy() {
        super.onDestroy()

        mFloatingWindow.release()
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {

        // Each start command releases any previous window, then builds and shows a new one
        // and stores it in the field.
        if (::mFloatingWindow.isInitialized) mFloatingWindow.release()
        val floatingWindow =
            FloatingWindow(this)
        floatingWindow.create()
        floatingWindow.show()
        this.mFloatingWindow = floatingWindow

        return super.onStartCommand(intent, flags, startId)
    }

    fun updateView(text: CharSequence?) {
        window.show()
        // Text is set only when the window's view is a TextView; otherwise the call just shows the
        // window.
        if (window.view is TextView) {
            (window.view as TextView).text = text
        }
    }

    inner class LocalBinder : Binder() {
        val service: FloatingService
            get() = this@FloatingService
    }
}
