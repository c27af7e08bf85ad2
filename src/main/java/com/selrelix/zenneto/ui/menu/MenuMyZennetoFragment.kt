/*
 * Shows a screen with a back button, two selection toggles and a four-page horizontal pager linked
 * to a tab strip. onCreateView builds the pages, wires the clicks, the page-change callback and a
 * fragment-result listener that jumps to a page, then reopens the tab stored in the
 * activity-scoped MenuViewModel. The toggles flip local flags, push them into activity-scoped view
 * models and show or hide the delete UI on the matching page. The back button and system back both
 * send a tracking event, set the app menu index to home and navigate to menuHomeFragment.
 */
package com.selrelix.zenneto.ui.menu

import analytics.raas.RaasLogger
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.setFragmentResultListener
import androidx.navigation.fragment.NavHostFragment
import androidx.viewpager2.widget.ViewPager2
import app.menu.callbacks.MyZennetoPageChangeListener
import com.selrelix.zenneto.R
import com.selrelix.zenneto.viewmodels.HomeViewModel
import com.google.android.material.tabs.TabLayoutMediator
import app.radio.data.BroadcastStateStore
import app.databinding.MenuMyZennetoBinding
import app.podcast2.getAppViewModel
import app.menu.recentplay.DownloadFragment
import app.menu.recentplay.FragmentTabAdapter
import app.menu.recentplay.LikeFragment
import app.menu.recentplay.MyZennetoRecentPlayFragment
import app.menu.recentplay.SubscriptionListFragment
import app.share2.ShareFragment
import logging.Logger
import app.viewmodel.DownloadViewModel
import com.selrelix.zenneto.viewmodels.MenuViewModel
import app.viewmodel.RecentPlayViewModel

class MenuMyZennetoFragment : ShareFragment(), View.OnClickListener {

    var binding: MenuMyZennetoBinding? = null
    var mPagerAdapter: FragmentTabAdapter? = null
    /**
     * Each onCreateView sets these to new page instances, so onClick can reach the pages now shown
     * in the pager.
     */
    var mFragmentRecentPlay: MyZennetoRecentPlayFragment? = null
    var mFragmentDownload: DownloadFragment? = null
    var mFragmentSubscription: SubscriptionListFragment? = null
    var mFragmentLike: LikeFragment? = null
    /**
     * Activity-scoped, so these are shared with the activity and its other fragments, and tabIndex
     * outlives this fragment's view.
     */
    val mRecentPlayViewModel: RecentPlayViewModel by activityViewModels()
    val mDownloadViewModel: DownloadViewModel by activityViewModels()
    val mViewModel: MenuViewModel by activityViewModels()


    var mCurPos = 0
    /**
     * Set back to false in every onCreateView, so the toggles start unchecked each time the view
     * is built.
     */
    var mIsChecked_RecentPlay: Boolean = false
    var mIsChecked_Download: Boolean = false
    var defaultIgnored: Boolean = false

    var mPrePos = -1

    /**
     * Reports a page view for [page] and makes it the current page.
     */
    fun sendPV(page: String) {
        // The previous page is read before it is overwritten, so the report names the page the
        // user came from. With no context, nothing is reported, but the current page still
        // changes.
        val currentPage = BroadcastStateStore.getInstance().currentPage
        context?.let {
            RaasLogger.getInstance().sendPV(it, page, currentPage)
        }
        BroadcastStateStore.getInstance().currentPage = page
    }

    /**
     * Sets the home menu index and then navigates home. Any exception, including the one
     * requireActivity throws when detached, is caught and printed, so a back press cannot crash
     * here.
     */
    fun finish() {
        try {

            val appViewModel = requireActivity().application.getAppViewModel()
            appViewModel?.setMenuIndex(HomeViewModel.MENU_HOME)

            // findNavController needs this fragment to be attached.
            if (isAdded) {
                NavHostFragment.findNavController(this).navigate(R.id.menuHomeFragment)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Only the back button calls this. backPressedCallback skips it, so after a system back the
     * stored tab stays set.
     */
    fun resetTabIndex() {
        activity?.let {
            it.application.getAppViewModel()?.sendRaasAT(it.applicationContext, "A2", "", "9", "", "")

        }
        mViewModel.tabIndex.value = 0
    }

    override fun onClick(v: View) {
        // Clicked views are matched against the binding. If binding is null, no branch matches.
        when (v) {
            binding?.ivMenuMyZennetoBack -> {
                resetTabIndex()
                finish()
            }
            binding?.ivMenuMyZennetoRecentPlaySelect -> {
                Logger.info("ivMenuMyZennetoRecentPlaySelect click")
                // Example: first tap false→true, view model gets true, icon on, delete UI visible;
                // a second tap reverses all three.
                mIsChecked_RecentPlay = !mIsChecked_RecentPlay
                mRecentPlayViewModel.isChecked.value = mIsChecked_RecentPlay
                if (mIsChecked_RecentPlay) {
                    binding?.ivMenuMyZennetoRecentPlaySelect?.setImageResource(R.drawable.raio_btn_on)
                    mFragmentRecentPlay?.changeDeleteUI(View.VISIBLE)
                } else {
                    binding?.ivMenuMyZennetoRecentPlaySelect?.setImageResource(R.drawable.raio_btn_off)
                    mFragmentRecentPlay?.changeDeleteUI(View.GONE)
                }
            }
            binding?.ivMenuMyZennetoDownloadSelect -> {
                Logger.info("ivMenuMyZennetoDownloadSelect click")
                mIsChecked_Download = !mIsChecked_Download
                mDownloadViewModel.isChecked.value = mIsChecked_Download
                if (mIsChecked_Download) {
                    binding?.ivMenuMyZennetoDownloadSelect?.setImageResource(R.drawable.raio_btn_on)
                    mFragmentDownload?.changeDeleteUI(View.VISIBLE)
                } else {
                    binding?.ivMenuMyZennetoDownloadSelect?.setImageResource(R.drawable.raio_btn_off)
                    mFragmentDownload?.changeDeleteUI(View.GONE)
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            requireArguments().getString(ARG_PARAM1)
            requireArguments().getString(ARG_PARAM2)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        binding = MenuMyZennetoBinding.inflate(inflater, container, false)

        binding?.ivMenuMyZennetoBack?.setOnClickListener(this)

        mPagerAdapter = FragmentTabAdapter(this)

        val keyEpisode = getString(R.string.keyForEpisodeListFromRecentPlay)
        mFragmentRecentPlay = MyZennetoRecentPlayFragment.newInstance(keyEpisode)
        mFragmentDownload = DownloadFragment.newInstance("S07", "20220107", 1)
        mFragmentSubscription = SubscriptionListFragment.newInstance("S19", "20220107", 2)
        mFragmentLike = LikeFragment.newInstance("S19", "20220107", 3)


        // Pages are added in this order, so positions 0–3 are recent play, download, subscription
        // and like. tabIndex and the result's POSITION use these positions.
        mPagerAdapter?.addFragment(mFragmentRecentPlay!!)
        mPagerAdapter?.addFragment(mFragmentDownload!!)
        mPagerAdapter?.addFragment(mFragmentSubscription!!)
        mPagerAdapter?.addFragment(mFragmentLike!!)



        // ViewPager2 keeps one page on each side of the current one.
        binding?.vpMenuMyZenneto?.offscreenPageLimit = 1
        binding?.vpMenuMyZenneto?.adapter = mPagerAdapter
        binding?.vpMenuMyZenneto?.orientation = ViewPager2.ORIENTATION_HORIZONTAL

        // Keeps tab selection and pager position in sync. The empty configure lambda sets no tab
        // text or icon.
        TabLayoutMediator(
            binding!!.tlMenuMyZenneto, binding!!.vpMenuMyZenneto
        ) { _, _ -> }.attach()


        binding?.ivMenuMyZennetoRecentPlaySelect?.setOnClickListener(this)
        binding?.ivMenuMyZennetoDownloadSelect?.setOnClickListener(this)
        binding?.vpMenuMyZenneto?.registerOnPageChangeCallback(MyZennetoPageChangeListener(this))

        mIsChecked_RecentPlay = false
        mIsChecked_Download = false

        var row = -1
        // Another fragment can post a result under this key to switch pages. A result without
        // POSITION gives Bundle.getInt's default of 0. For example, POSITION 1 selects the
        // download page.
        setFragmentResultListener("KEY_DONWLOAD_DETAIL") { requestKey, result ->
            row = result.getInt("POSITION")
            Logger.debug(">>> downlaod: $row")
            mPagerAdapter?.index = row
            binding?.vpMenuMyZenneto?.currentItem = row
            binding?.tlMenuMyZenneto?.getTabAt(row)?.select()
        }

        // Works like sendPV("9"), except that the report is skipped when no current page is
        // stored.
        val currentPage = BroadcastStateStore.getInstance().currentPage
        val ctx = context
        if (ctx != null && currentPage != null) {
            RaasLogger.getInstance().sendPV(ctx, "9", currentPage)
        }
        BroadcastStateStore.getInstance().currentPage = "9"

        // The first time the screen opens, the shared index starts at 0.
        if(mViewModel.tabIndex.value == null) {
            mViewModel.tabIndex.value = 0
        }

        mViewModel.tabIndex.value?.let {
            if(it != 0) {
                // 0 is skipped because the pager already starts there. Any other value, such as 2,
                // jumps straight to the subscription page without animation.
                binding?.vpMenuMyZenneto?.setCurrentItem(it, false)
            }
        }

        return binding?.root
    }

    override fun onDestroy() {
        super.onDestroy()
        Logger.debug(">>> onDestroy()")
    }

    override fun onDestroyView() {
        super.onDestroyView()
        defaultIgnored = false
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Plain let, not ?.let, so a null context reaches the block and fails the is check. The
        // event is sent only when the root's context is itself a FragmentActivity.
        binding?.root?.context.let {
            if(it is FragmentActivity) {
                it.application.getAppViewModel()?.sendFAEvent("page_view", "page_view", "view_mygorealra")
            }
        }



        val callback = backPressedCallback
        // Bound to viewLifecycleOwner, so the callback is removed when the view is destroyed and
        // added again in each onViewCreated. The same callback instance is reused each time.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, callback)
    }


    /**
     * Enabled from the start, so it takes every back press while the view exists and routes it
     * through finish instead of the default back handling.
     */
    val backPressedCallback: OnBackPressedCallback = object : OnBackPressedCallback(true /* enabled by default */) {
        override fun handleOnBackPressed() {
            val appViewModel = activity?.application.getAppViewModel()
            activity?.let {
                appViewModel?.sendRaasAT(it.applicationContext, "A2", null, "9", null, null)
            }
            finish()
        }
    }
    companion object {
        private const val ARG_PARAM1 = "param1"
        private const val ARG_PARAM2 = "param2"

        /**
         * Stores both strings in the arguments under ARG_PARAM1 and ARG_PARAM2.
         */
        fun newInstance(param1: String?, param2: String?): MenuMyZennetoFragment {
            val fragment = MenuMyZennetoFragment()
            val args = Bundle()
            args.putString(ARG_PARAM1, param1)
            args.putString(ARG_PARAM2, param2)
            fragment.arguments = args
            return fragment
        }
    }
}
