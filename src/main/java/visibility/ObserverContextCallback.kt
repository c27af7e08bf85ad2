package visibility

/**
 * Told by an observer when it fires: the entry it held before and the entry that fired it.
 */
fun interface ObserverContextCallback<T> {
    fun onChanged(oldEntry: T, newEntry: T)
}
