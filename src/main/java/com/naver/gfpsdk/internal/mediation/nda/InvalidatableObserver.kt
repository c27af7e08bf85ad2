package com.naver.gfpsdk.internal.mediation.nda

import visibility.ObserverBase
import visibility.ObserverContextCallback

/**
 * Base for observers that report when they no longer need to run.
 */
internal abstract class InvalidatableObserver(callback: ObserverContextCallback) : ObserverBase(callback) {
    abstract override val isInvalidated: Boolean
}
