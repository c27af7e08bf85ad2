/*
 * Holds the picture-in-picture flag and, only when the constructor taking a Configuration was
 * used, that configuration, which newConfig returns.
 */
package app.window

import android.content.res.Configuration

class PictureInPictureModeChangedInfo {
    val isInPictureInPictureMode: Boolean
    private var newConfigOrNull: Configuration? = null

    /**
     * With the one-argument constructor, newConfigOrNull stays null, so this getter throws
     * IllegalStateException instead of returning null.
     */
    val newConfig: Configuration
        get() = newConfigOrNull
            ?: throw IllegalStateException(
                "PictureInPictureModeChangedInfo must be constructed with the constructor that takes a Configuration" +
                    " to access the newConfig. Are you running on an API 26 or higher device that makes this" +
                    " information available?",
            )

    constructor(isInPictureInPictureMode: Boolean, newConfig: Configuration) : this(isInPictureInPictureMode) {
        this.newConfigOrNull = newConfig
    }

    constructor(isInPictureInPictureMode: Boolean) {
        this.isInPictureInPictureMode = isInPictureInPictureMode
    }
}
