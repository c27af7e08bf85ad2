/*
 * Holds AutoCloseable resources for a view model, either under string keys or in an unkeyed set,
 * and closes them all when clear() runs. After clear() the registry stays closed, and anything
 * added later is closed at once instead of stored. Access to the map and the set is serialized on
 * one lock object.
 */
package app.viewmodel2

import kotlinx.coroutines.CoroutineScope

internal class CloseableRegistry {
  /**
   * Used only as a monitor for the synchronized blocks.
   */
  private val lock = AppBarStateHolder()
  private val keyToCloseables = mutableMapOf<String, AutoCloseable>()
  private val closeables = mutableSetOf<AutoCloseable>()

  @Volatile private var closed = false

  /**
   * Checked exceptions are rewrapped as RuntimeException, so in clear() the first failing close
   * ends the loop.
   */
  private fun closeWithRuntimeException(closeable: AutoCloseable?) {
    try {
      closeable?.close()
    } catch (e: Exception) {
      throw RuntimeException(e)
    }
  }

  fun addCloseable(key: String, closeable: AutoCloseable) {
    if (closed) {
      closeWithRuntimeException(closeable)
      return
    }

    // Reusing a key replaces the entry, and the previous value is closed outside the lock.
    val oldCloseable = synchronized(lock) { keyToCloseables.put(key, closeable) }
    closeWithRuntimeException(oldCloseable)
  }

  fun addCloseable(closeable: AutoCloseable) {
    if (closed) {
      closeWithRuntimeException(closeable)
      return
    }
    synchronized(lock) { closeables.add(closeable) }
  }

  fun clear() {
    if (closed) {
      return
    }

    closed = true

    synchronized(lock) {
      for (closeable in keyToCloseables.values) {
        closeWithRuntimeException(closeable)
      }

      for (closeable in closeables) {
        closeWithRuntimeException(closeable)
      }
      closeables.clear()
    }
  }

  fun <T : AutoCloseable> getCloseable(key: String): T? {
    synchronized(lock) {
      @Suppress("UNCHECKED_CAST")
      return keyToCloseables[key] as T?
    }
  }

  constructor()

  constructor(vararg closeables: AutoCloseable) {
    this.closeables.addAll(closeables)
  }

  constructor(viewModelScope: CoroutineScope) {
    // Stores the scope under this key so that getCloseable can find it later.
    addCloseable("androidx.lifecycle.viewmodel.internal.ViewModelCoroutineScope.JOB_KEY", viewModelScope.asCloseable())
  }

  constructor(viewModelScope: CoroutineScope, vararg closeables: AutoCloseable) {
    addCloseable("androidx.lifecycle.viewmodel.internal.ViewModelCoroutineScope.JOB_KEY", viewModelScope.asCloseable())
    this.closeables.addAll(closeables)
  }
}
