/*
 * Runs the finish callback, then marks the view model's timer as finished.
 */
package com.selrelix.zenneto.viewmodels

import logging.Logger

fun TimerEndLambda(onFinish: () -> Unit, viewModel: HomeViewModel) {
    Logger.debug("end timer")
    onFinish.invoke()
    viewModel.setTimerFinishState(true)
}
