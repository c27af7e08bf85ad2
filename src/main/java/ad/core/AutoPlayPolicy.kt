package ad.core

/**
 * An autoplay policy of video ads, with what the player does when the user leaves the app.
 */
interface AutoPlayPolicy : AutoPlayBehaviorProvider {
    val leftApplicationBehavior: VideoOptions.LeftApplicationBehavior
}
