/*
 * Holds the multi-window flag and, only when built with the two-argument constructor, a
 * Configuration; otherwise reading newConfig throws IllegalStateException.
 */
package app.window

import android.content.res.Configuration

class MultiWindowModeChangedInfo {
    val isInMultiWindowMode: Boolean
    private var newConfigOrNull: Configuration? = null

    val newConfig: Configuration get() = newConfigOrNull ?: throw IllegalStateException(
        "MultiWindowModeChangedInfo must be constructed with" +
                " the constructor that takes a Configuration to access the newConfig." +
                " Are you running on an API 26 or higher device that makes this information available?")


    /**
     * Delegates to the one-argument constructor first, which sets the final flag, then stores the
     * configuration.
     */
    constructor(isInMultiWindowMode: Boolean, newConfig: Configuration) : this(isInMultiWindowMode) {
        newConfigOrNull = newConfig
    }

    constructor(isInMultiWindowMode: Boolean) {
        this.isInMultiWindowMode = isInMultiWindowMode
    }
}
