package app.adapter

import androidx.transition.Transition

/**
 * Tells one transition listener about a step of a transition (pause or resume).
 */
fun interface TransitionNotification {
    fun notifyListener(listener: Transition.TransitionListener, playable: Transition, newStart: Boolean)
}
