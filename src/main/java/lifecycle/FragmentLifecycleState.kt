package lifecycle

/**
 * The fragment lifecycle events the ad SDK can be told to ignore.
 */
enum class FragmentLifecycleState {
    ATTACHED,
    SAVE_INSTANCE_STATE,
    VIEW_CREATED,
    STARTED,
    RESUMED,
    PAUSED,
    STOPPED,
    VIEW_DESTROYED,
    DETACHED,
}
