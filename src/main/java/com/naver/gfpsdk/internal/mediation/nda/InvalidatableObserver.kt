/*
 * Abstract observer base that makes each concrete subclass define its own isInvalidated state.
 */
package com.naver.gfpsdk.internal.mediation.nda

import visibility.ObserverBase
import visibility.ObserverContextCallback

abstract class InvalidatableObserver<T>(callback: ObserverContextCallback<T>) : ObserverBase<T>(callback) {
    abstract override val isInvalidated: Boolean
}
