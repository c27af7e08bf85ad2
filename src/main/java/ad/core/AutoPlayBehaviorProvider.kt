package ad.core

/**
 * Provides a video ad's autoplay behavior; [unwrap] gives the behavior in force now.
 */
interface AutoPlayBehaviorProvider : Unwrappable
