/*
 * Passes the current timer value to onTick, or 0 when the timer is unset.
 */
package com.selrelix.zenneto.viewmodels

fun TimerTickNotifyLambda(onTick: (Long) -> Unit, viewModel: HomeViewModel) {
    onTick(viewModel.timer.value ?: 0)
}
