package app.share2

import android.os.Handler
import android.os.Looper
import android.os.Message

// Forwards every message to the owning fragment.
class FragmentHandler(val fragment: ShareFragment, looper: Looper) :
    Handler(looper) {
    override fun handleMessage(msg: Message) {
        super.handleMessage(msg)

        // Runs on the looper passed in, so for ShareFragment every message reaches onHandleMessage
        // on the main thread.
        fragment.onHandleMessage(msg)
    }
}
