/*
 * Keeps one session id with a 30-minute sliding expiry and tracks elapsed time outside the
 * background. The constructor calls extend once to create the first session. Later extend calls
 * either keep the id and push the expiry out while it is still valid, or start a fresh id and
 * reset the timers once it has lapsed. elapse subtracts the accumulated background time from the
 * wall time since the session start.
 */
package analytics

import java.util.Date
import java.util.concurrent.atomic.AtomicReference

class SessionManager (uuid: String) {

    private val id: AtomicReference<String?> = AtomicReference(null)

    private var startTime: Long = 0
    private var backgroundTime: Long = 0
    private var expiresAt: Date? = null
    // 세션 만료 시간 (30분)
    private val timeoutMillis: Long = 1800000L
    private val lazyUuid: String by lazy {
        uuid
    }

    init {
        val session = this.extend()
        this.id.set(session.id)
        this.startTime = Date().time
    }

    fun addBackgroundTime(time: Long) {
        this.backgroundTime += time
    }

    fun elapse(): Int {
        val time = Date().time
        // Example: start 1000, background 300, now 5000 gives 3700. The Long result is truncated
        // to Int.
        return (time - (this.startTime + this.backgroundTime)).toInt()
    }

    fun extend(): SessionState {
        val id = this.getId()
        val expiresAt = this.expiresAt
        val sessionState = SessionState()
        val timeoutMillis = this.timeoutMillis

        if (id != null &&
            expiresAt != null &&
            expiresAt > Date()) {
            this.expiresAt = Date(Date().time + timeoutMillis)
            sessionState.id = id
            sessionState.new = false
        } else {
            this.id.set(null)
            this.expiresAt = null
            this.backgroundTime = 0
            this.startTime = Date().time
            val newId = (this.lazyUuid + String.randomLowercaseString(5)).md5()
            this.id.set(newId)
            this.expiresAt = Date(Date().time + timeoutMillis)
            sessionState.id = newId
            sessionState.new = true
        }

        return sessionState
    }

    fun getId(): String? {
        return this.id.get()
    }
}
