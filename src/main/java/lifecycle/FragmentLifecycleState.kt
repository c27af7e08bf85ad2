package lifecycle

/**
 * The lifecycle moments of a fragment that the crash reporter can record as breadcrumbs.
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
    DETACHED
}
