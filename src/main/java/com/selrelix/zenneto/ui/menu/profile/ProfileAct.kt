/*
 * Hosts the profile screen from act_profile and keeps its page bookkeeping in BroadcastStateStore.
 * On creation it logs a page view, sends a page-view event tagged with the page code stored before
 * it, and records "11" as the current page. On back it sets "11" again around the "A2" event and
 * then restores the stored last page.
 */
package com.selrelix.zenneto.ui.menu.profile

import androidx.core.view.ViewCompat
import app.share.Analytics
import android.os.Bundle
import androidx.databinding.DataBindingUtil
import app.base.BaseActivity
import com.selrelix.zenneto.R
import app.databinding.ConstraintRootBinding
import analytics.raas.RaasLogger
import app.radio.data.BroadcastStateStore

class ProfileAct : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val binding: ConstraintRootBinding =
            DataBindingUtil.setContentView(this, R.layout.act_profile)

        // The listener hands back the insets untouched and applies no padding of its own.
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.nav_host_fragment)) { _, insets ->
            insets
        }

        Analytics.sendFA(this, "page_view", "view_profile")


        BroadcastStateStore.getInstance().apply {
            val tagTo: String? = currentPage
            // sendPV runs only when a previous page code was stored, and it must run before
            // currentPage is overwritten with "11".
            tagTo?.let {
                RaasLogger.getInstance().sendPV(this@ProfileAct, "11", tagTo)
            }

            currentPage = "11"
        }
    }

    override fun onBackPressed() {
        BroadcastStateStore.getInstance().apply {
            // currentPage is forced to "11" around the "A2" event and then set to lastPage before
            // the activity finishes.
            currentPage = "11"
            sendAnalytics("A2", "", "")
            currentPage = lastPage
        }

        super.onBackPressed()
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
