/*
 * Serves two roles for the program detail screen. As an activity result callback, it asks the view
 * model to reload story data. As a tab strategy, it labels each tab with the title of the pager
 * adapter's item.
 */
package app.podcast.detail2

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import app.podcast.detail.PodCastDetailTabAdapter
import app.playlist.NetworkUtil
import app.radio.data.BroadcastStateStore
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator

class PodCastTabCallback(private val fragment: ProgramDetailFragment, private val kind: Int): ActivityResultCallback<ActivityResult>, TabLayoutMediator.TabConfigurationStrategy {
	override fun onActivityResult(result: ActivityResult?) {
		when (kind) {
			0 -> {
				if (result != null && result.resultCode == android.app.Activity.RESULT_OK) {
					fragment.viewModel.reloadStoryData.postValue(true)
				}
			}
			else -> {
				// This branch reloads whatever the result code is, but only when
				// NetworkUtil.isNotEmpty accepts the stored userNo.
				if (NetworkUtil.isNotEmpty(BroadcastStateStore.getInstance().userNo)) {
					fragment.viewModel.reloadStoryData.postValue(true)
				}
			}
		}
	}

	override fun onConfigureTab(tab: TabLayout.Tab, pos: Int) {
		val pager = fragment.binding?.programDetailPager
		val adapter = pager?.getAdapter() as? PodCastDetailTabAdapter
		// A missing adapter, an out-of-range position or a null item leaves the tab text
		// unchanged.
		if (adapter != null && adapter.getItemCount() > pos && adapter.getItem(pos) != null) {
			val item = adapter.getItem(pos)
			tab.text = item!!.title
		}
	}
}
