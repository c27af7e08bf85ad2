package app.navigation.ext

/**
 * Sets saveState to true on any PopUpToOptionsBuilder it is applied to.
 */
object SaveStatePopUpToBuilder : (PopUpToOptionsBuilder) -> Unit {
    override fun invoke(popUpToBuilder: PopUpToOptionsBuilder) {
        popUpToBuilder.apply {
            saveState = true
        }
    }
}
