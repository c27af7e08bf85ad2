package app.appbar

/** Where the home screen's app bar stands: fully open, fully collapsed, or in between. */
enum class AppBarState {
    EXPANDED,
    COLLAPSED,
    IDLE
}
