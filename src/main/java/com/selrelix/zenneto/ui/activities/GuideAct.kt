/*
 * Shows the guide screen and records a page view for it, passing the previously current page. It
 * then marks itself as the current page, and tapping the close image finishes it.
 */
package com.selrelix.zenneto.ui.activities

import analytics.raas.RaasLogger
import app.radio.data.BroadcastStateStore
import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import com.selrelix.zenneto.R

@Deprecated("2023-07-20 제거됨")
class GuideAct : AppCompatActivity(), View.OnClickListener {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.act_guide)

        val closeBtn = findViewById<ImageView>(R.id.close)

        closeBtn.setOnClickListener(this)

        // sendPV runs before currentPage is overwritten, so the log gets the page the user came
        // from; swapping these two lines would report this page as its own predecessor.
        RaasLogger.getInstance().sendPV(this, "G_00_05_00", BroadcastStateStore.getInstance().currentPage)
        BroadcastStateStore.getInstance().currentPage = "G_00_05_00"

    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
    }

    override fun onClick(v: View?) {
        finish()
    }
}
