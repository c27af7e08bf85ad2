/*
 * Counts the view-model timer down in one-second steps. After each step it notifies onTick on the
 * main thread, and it calls TimerEndLambda once the timer reaches exactly zero.
 */
package com.selrelix.zenneto.viewmodels

import logging.Logger
import app.playlist.MessageFormatter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

suspend fun TimerCountdownLambda(
    timerCoroutineScope: CoroutineScope,
    viewModel: HomeViewModel,
    onTick: (Long) -> Unit,
    onFinish: () -> Unit
) {
    // A null timer counts as -1, so the loop never runs. 3000 steps to 2000, 1000, 0. 1500 steps
    // to 500 and then -500, which ends the loop without finishing.
    while (viewModel.timer.value ?: -1 > 0) {

        Logger.info(MessageFormatter.labeled(viewModel.timer.value, "timer: "))
        viewModel._timer.postValue(viewModel.timer.value?.minus(1000))
        delay(1000L)
        timerCoroutineScope.launch(Dispatchers.Main) {
            TimerTickNotifyLambda(onTick, viewModel)
        }
    }
    if (viewModel.timer.value ?: -1 == 0L) {
        timerCoroutineScope.launch(Dispatchers.Main) {
            TimerEndLambda(onFinish, viewModel)
        }
    }
}
