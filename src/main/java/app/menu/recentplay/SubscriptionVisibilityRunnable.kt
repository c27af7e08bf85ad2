/*
 * Shows or hides the subscription list's empty view depending on the fragment's programs list.
 * Type 0 also publishes programs to the view model's LiveData, while any other type only changes
 * visibility.
 */
package app.menu.recentplay

import android.view.View

internal class SubscriptionVisibilityRunnable(private val f: SubscriptionListFragment, private val type: Int) :
    Runnable {
    override fun run() {
        when (type) {
            0 -> {
                // Zero or one program counts as empty, so a single entry still shows the empty
                // view. The list view's visibility is left unchanged here.
                if (f.programs == null || f.programs!!.size == 0 || f.programs!!.size == 1) {

                    f.binding?.clMenuMyZennetoSubscriptionListEmpty?.visibility = View.VISIBLE
                    f.viewModel.liveData.value = f.programs
                } else {

                    f.binding?.clMenuMyZennetoSubscriptionListEmpty?.visibility = View.GONE
                    f.binding?.rvMenuMyZennetoSubscriptionList?.visibility = View.VISIBLE
                    f.viewModel.liveData.value = f.programs
                }
            }
            else -> {
                // Unlike type 0, this branch requires programs to be non-null.
                if (f.programs!!.size == 0 || f.programs!!.size == 1) {
                    f.binding?.clMenuMyZennetoSubscriptionListEmpty?.visibility = View.VISIBLE
                } else {
                    f.binding?.clMenuMyZennetoSubscriptionListEmpty?.visibility = View.GONE
                    f.binding?.rvMenuMyZennetoSubscriptionList?.visibility = View.VISIBLE
                }
            }
        }
    }
}
