package app.observable

import d7.G_2
import d7.N_2

abstract class InitialValueObservable<T> : G_2<T>() {

    fun skipInitialValue(): G_2<T> = SkipInitialValueObservable()

    /**
     * Final, so every plain subscriber gets notifySubscribed and then the current value at once,
     * in that order.
     */
    final override fun subscribeActual(observer: N_2<in T>) {
        notifySubscribed(observer)
        observer.onNext(this.getInitialValue())
    }

    abstract fun notifySubscribed(observer: N_2<in T>)
    abstract fun getInitialValue(): T?

    inner class SkipInitialValueObservable : G_2<T>() {
        override fun subscribeActual(observer: N_2<in T>) {
            notifySubscribed(observer)
        }
    }
}
