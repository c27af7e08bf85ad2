/*
 * Starts the login screen from the detail fragment with request code 49. When the fragment still
 * has an activity and the app view model exists, it then sends a sendRaasAT event carrying the
 * episode's vodId.
 */
package app.podcast.detail2

import app.podcast2.getAppViewModel
import app.podcast2.runLoginActivity

class LoginRaasFunction(private val fragment: PodCastDetailFragment, private val kind: Int): Function0<Unit> {
	override fun invoke() {
		// Kind 0 and every other kind take identical steps.
		when (kind) {
			0 -> {
				fragment.runLoginActivity(49)
				val activity = fragment.activity
				if (activity != null) {
					val vm = activity.application.getAppViewModel()
					if (vm != null) {
						// A missing binding, info or vodId sends an empty string in the last
						// argument instead.
						vm.sendRaasAT(activity.applicationContext, "D7", "", "3_1", "",
							fragment.binding?.info?.vodId ?: "")
					}
				}
			}
			else -> {
				fragment.runLoginActivity(49)
				val activity = fragment.activity
				if (activity != null) {
					val vm = activity.application.getAppViewModel()
					if (vm != null) {
						vm.sendRaasAT(activity.applicationContext, "D7", "", "3_1", "",
							fragment.binding?.info?.vodId ?: "")
					}
				}
			}
		}
	}
}
