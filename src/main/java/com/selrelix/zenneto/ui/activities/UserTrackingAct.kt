/*
 * Runs a three-step profile survey in a ViewPager2 with swiping disabled, so pages change only
 * through code. Each step fragment gets the shared nextListener, and the back controls step one
 * page back. The activity is left only from page 0 or through close. updateResult merges step
 * answers into trackingInfo, keeping earlier values when a field is -1 or empty. sendPV and
 * sendRaasAT report to analytics, and the store's currentPage carries the previous page between
 * page views.
 */
package com.selrelix.zenneto.ui.activities

import androidx.core.view.ViewCompat

import analytics.raas.AreaSelectFragment
import analytics.raas.RaasLogger
import analytics.raas.UserInfoFragment
import analytics.raas.UserProfile

import android.annotation.SuppressLint
import android.content.res.Configuration
import android.os.Bundle
import android.view.View

import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

import com.selrelix.zenneto.ZennetoApplication
import com.selrelix.zenneto.R

import app.adapter.SwitchDispatcher
import app.callbacks.ConsentStepListener
import app.callbacks.UserTrackingCallback
import app.callbacks.UserTrackingPageListener
import app.databinding.ViewPagerLayoutBinding
import app.radio.data.BroadcastStateStore
import app.playlist.StringUtils

import androidx.viewpager2.adapter.FragmentStateAdapter

class UserTrackingAct : AppCompatActivity(), View.OnClickListener {
    lateinit var binding: ViewPagerLayoutBinding
    var pagerAdapter: TrackingPagerAdapter? = null
    /**
     * Fixed step count; createFragment maps positions 0..2 to the three fragments.
     */
    private val pageCount = 3

    /**
     * Registered in onCreate and unregistered in onDestroy, so the pager stops calling it once the
     * activity is gone.
     */
    val pageChangeCallback = UserTrackingPageListener(this)

    @JvmField
    var nextListener: ConsentStepListener = UserTrackingCallback(this)

    var trackingInfo = UserProfile()
    var fragments = ArrayList<Fragment>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.act_user_tracking)
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.root), SwitchDispatcher(13))
        binding.closeLayout.setOnClickListener(this)
        binding.backLayout.setOnClickListener(this)
        pagerAdapter = TrackingPagerAdapter(this)
        binding.viewpager.setAdapter(pagerAdapter)
        // Stops users from swiping past a step; only setCurrentItem moves the pager.
        binding.viewpager.setUserInputEnabled(false)
        binding.viewpager.registerOnPageChangeCallback(pageChangeCallback)
    }

    override fun onDestroy() {
        super.onDestroy()
        binding.viewpager.unregisterOnPageChangeCallback(pageChangeCallback)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
    }

    fun goToPreviousPage() {
        // For example, on page 2 back moves to page 1, and on page 0 it leaves the screen.
        if (binding.viewpager.getCurrentItem() == 0) {
            // super is required here because this class overrides onBackPressed to call this
            // method; calling onBackPressed would recurse endlessly.
            super.onBackPressed()
        } else {
            binding.viewpager.setCurrentItem(binding.viewpager.getCurrentItem() - 1)
        }
    }

    /**
     * Lint wants a super call, which happens only indirectly through goToPreviousPage on page 0.
     */
    @SuppressLint("MissingSuperCall")
    override fun onBackPressed() {
        goToPreviousPage()
    }

    override fun onClick(v: View) {
        when (v.getId()) {
            R.id.close_layout -> {
                finish()
            }

            R.id.back_layout -> {
                goToPreviousPage()
            }
        }
    }

    // 직업 인덱스를 코드 문자열로 변환
    fun getJobcode(job: Int): String {
        // For example, 3 gives "PB", and any value outside 0..4, such as -1, gives "NN".
        return when (job) {
            4 -> "HW"
            3 -> "PB"
            2 -> "ETC"
            1 -> "WK"
            0 -> "ST"
            else -> "NN"
        }
    }

    fun sendPV(page: String) {
        // Read before the write below so the logged referrer is the previously shown page.
        val currentPage = BroadcastStateStore.getInstance().currentPage
        RaasLogger.getInstance().sendPV(this, page, currentPage)
        BroadcastStateStore.getInstance().currentPage = page
    }

    fun sendRaasAT(action: String, label: String) {
        // Skips sending once finish has been called.
        if (!isFinishing) {
            // If appViewModel is null, nothing is sent.
            val appViewModel = (application as ZennetoApplication).appViewModel
            appViewModel?.sendRaasAT(this, action, "", "12_1", label, "")
        }
    }

    // -1 이 아닌 값만 현재 정보에 반영
    fun updateResult(info: UserProfile) {
        val bornYear = info.bornYear
        // For example, with trackingInfo.job at 2, an incoming job of -1 keeps 2 while an incoming
        // 4 replaces it.
        if (bornYear != -1) {
            trackingInfo.bornYear = bornYear
        }
        val sexual = info.sexual
        if (sexual != -1) {
            trackingInfo.sexual = sexual
        }
        val job = info.job
        if (job != -1) {
            trackingInfo.job = job
        }
        val location = info.location
        if (location != -1) {
            trackingInfo.location = location
        }
        // Interests use emptiness rather than -1 as the "no answer" marker.
        if (StringUtils.isNotEmpty(info.interestings)) {
            trackingInfo.interestings = info.interestings
        }
    }

    /**
     * Inner so it can read the activity's pageCount, nextListener and fragments.
     */
    inner class TrackingPagerAdapter(fa: FragmentActivity) : FragmentStateAdapter(fa) {
        override fun getItemCount(): Int {
            return pageCount
        }

        override fun createFragment(position: Int): Fragment {
            var fragment: Fragment
            // Position 0 and any unexpected position fall through to UserInfoFragment.
            when (position) {
                1 -> {
                    fragment = AreaSelectFragment()
                    (fragment as AreaSelectFragment).nextListener = nextListener
                    // Each created fragment is also appended to the activity's fragments list.
                    fragments.add(fragment)
                }

                2 -> {
                    fragment = StepTwoFragment()
                    (fragment as StepTwoFragment).nextListener = nextListener
                    fragments.add(fragment)
                }

                else -> {
                    fragment = UserInfoFragment()
                    (fragment as UserInfoFragment).nextListener = nextListener
                    fragments.add(fragment)
                }
            }

            return fragment
        }

    }

    companion object {
        const val ZERO = 0
    }
}
