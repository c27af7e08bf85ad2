/*
 * RxJava Observable base class. On each subscription it lets the subclass attach the observer,
 * then immediately emits the current value. skipInitialValue returns a variant that attaches
 * without that first emission.
 */
package app.observable

import io.reactivex.Observable
import io.reactivex.Observer

abstract class InitialValueObservable<T : Any> : Observable<T>() {

    fun skipInitialValue(): Observable<T> = SkipInitialValueObservable()

    final override fun subscribeActual(observer: Observer<in T>) {
        // This must run first because subscribeActual never calls onSubscribe itself. RxJava
        // requires onSubscribe before any onNext.
        notifySubscribed(observer)
        observer.onNext(this.getInitialValue())
    }

    abstract fun notifySubscribed(observer: Observer<in T>)
    abstract fun getInitialValue(): T

    inner class SkipInitialValueObservable : Observable<T>() {
        override fun subscribeActual(observer: Observer<in T>) {
            notifySubscribed(observer)
        }
    }
}
