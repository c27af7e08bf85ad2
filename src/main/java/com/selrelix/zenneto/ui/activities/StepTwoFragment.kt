package com.selrelix.zenneto.ui.activities

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import analytics.raas.UserProfile
import app.callbacks.ConsentStepListener
import com.selrelix.zenneto.R

/**
 * The consent wizard's last step: one occupation, sent as UserProfile.job, its position among the
 * choices (the order UserTrackingAct.getJobcode reads: ST, WK, ETC, PB, HW). Next stays off until
 * one is chosen; tapping the chosen one again clears it.
 */
class StepTwoFragment : Fragment(), View.OnClickListener {
    var nextListener: ConsentStepListener? = null
    private val jobViews = ArrayList<View>()
    private var nextButton: View? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val root = inflater.inflate(R.layout.step_two_layout, container, false)
        jobViews.clear()
        for (id in JOB_IDS) {
            jobViews.add(root.findViewById<View>(id).also { it.setOnClickListener(this) })
        }
        nextButton = root.findViewById<View>(R.id.btn_next).also {
            it.setOnClickListener(this)
            it.isEnabled = false
        }
        return root
    }

    override fun onClick(v: View) {
        if (v.id == R.id.btn_next) {
            val listener = nextListener ?: (activity as? UserTrackingAct)?.nextListener ?: return
            listener.onNextClicked(UserProfile().apply { job = jobViews.indexOfFirst { it.isSelected } })
        } else {
            for (view in jobViews) view.isSelected = view === v && !view.isSelected
            nextButton?.isEnabled = jobViews.any { it.isSelected }
        }
    }

    companion object {
        private val JOB_IDS = intArrayOf(R.id.frame_job_0, R.id.frame_job_1, R.id.frame_job_2, R.id.frame_job_3, R.id.frame_job_4)
    }
}
