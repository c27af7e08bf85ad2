/*
 * Builds the menu tab's start screen: a greeting that depends on login, six links plus the user
 * row, and a horizontal promotion list. The back callback is registered in onAttach and tied to
 * this fragment's lifecycle, while the session listener is added in onViewCreated and removed in
 * onDestroyView, so it lives only as long as the view. onViewCreated either jumps straight to the
 * settings or observes the app view model's navigation arguments and loads promotions. Promotions
 * come from the app view model's cache when it has any, otherwise from a network request whose two
 * result lambdas are handed to routers along with this fragment.
 */
package com.selrelix.zenneto.ui.menu

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.LinearLayoutManager
import analytics.raas.RaasLogger
import app.databinding.MenuHomeBinding3
import app.menu.callbacks.MenuBackCallback
import app.menu.callbacks.MenuSessionListener
import app.menu.callbacks.PromotionAdapter
import app.podcast2.getAppViewModel
import app.podcast2.getAudioBrowserHelper
import app.podcast2.getUserName
import app.podcast2.isLogin
import app.radio.data.BroadcastStateStore
import com.selrelix.zenneto.R
import com.selrelix.zenneto.ZennetoApplication
import com.selrelix.zenneto.models.menu.PromotionDto
import com.selrelix.zenneto.ui.activities.SimpleModeAct
import com.selrelix.zenneto.ui.member.LoginAct
import com.selrelix.zenneto.ui.member.webkit.HeaderHoldWebAct
import com.selrelix.zenneto.ui.menu.profile.ProfileAct
import com.selrelix.zenneto.viewmodels.HomeViewModel
import com.selrelix.zenneto.viewmodels.MenuViewModel
import logging.Logger
import retrofit2.Call
import unnamed.GuardedCallbackRouter
import unnamed.InteractionCallbackRouter

/**
 * Start screen of the menu tab's navigation graph: the user's name and picture, the links to the
 * time table, My page, settings, notices, the studio page and simple mode, and the promotions.
 */
class MenuHomeFragment : Fragment(), View.OnClickListener {

    /**
     * Non-null only between onCreateView and onDestroyView; every method reads it through a null
     * check, so a callback that arrives after the view is gone does nothing.
     */
    var binding: MenuHomeBinding3? = null

    /**
     * Scoped to the activity, so tabIndex written here is the same value any other fragment of
     * this activity gets from activityViewModels.
     */
    private val menuViewModel: MenuViewModel by activityViewModels()

    private var backCallback: MenuBackCallback? = null
    /**
     * One instance for the fragment's life, so onDestroyView removes exactly the listener that
     * onViewCreated added.
     */
    private val sessionListener = MenuSessionListener(this)

    override fun onAttach(context: Context) {
        super.onAttach(context)
        backCallback = MenuBackCallback(this)
        // Passing this fragment as owner makes the dispatcher use the callback only while the
        // fragment is started and drop it when the fragment is destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(this, backCallback!!)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val b = MenuHomeBinding3.inflate(inflater, container, false)
        binding = b
        // All seven views share this fragment as listener; onClick tells them apart by comparing
        // the clicked view with each binding view.
        listOf(b.clMenuHomeUserInfo, b.tvMenuHomeSchedule, b.tvMenuHomeMyZenneto, b.tvMenuHomeSetting,
            b.tvMenuHomeNotice, b.tvMenuHomeGStudio, b.tvMenuHomeSimpleMode).forEach { it.setOnClickListener(this) }
        b.promotionViewpager.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        return b.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        activity?.application?.getAudioBrowserHelper()?.addSessionEventListener(sessionListener)

        // MenuFragment hands the start option on to the graph once: 1 opens the settings (the
        // mobile-data setting that the intro asks for).
        val startOption = arguments?.getInt("startoption", 0) ?: 0
        // The arguments bundle stays with the fragment, so without removal a view recreated from
        // the back stack would jump to the settings again.
        arguments?.remove("startoption")
        if (startOption == 1) {
            navigate(R.id.nav_setting, HomeViewModel.MENU_SETTING)
            // Returning here skips the argument observer and the promotion load, since the
            // fragment is leaving for the settings.
            return
        }
        // Observed with viewLifecycleOwner, so the observation ends with the view and starts again
        // on the next onViewCreated.
        activity?.application?.getAppViewModel()?.navArgumentData?.observe(viewLifecycleOwner, Observer { args -> onNavArguments(args) })
        loadPromotions()
    }

    /** A screen that asked for a My page tab on its way back ("next") is taken there once. */
    private fun onNavArguments(args: Bundle?) {
        // A null bundle or any other "next" value leaves the arguments untouched and the screen
        // where it is.
        val tab = when (args?.getString("next")) {
            "my_zenneto_recent_play" -> 0
            "my_zenneto_subscribing" -> 2
            else -> return
        }
        // Reset before navigating because LiveData hands its latest value to every new observer,
        // and a recreated view would otherwise redirect again.
        activity?.application?.getAppViewModel()?.resetNavArguments()
        // Set before navigating so the destination can read it; for example
        // "my_zenneto_subscribing" stores 2.
        menuViewModel.tabIndex.value = tab
        navigate(R.id.nav_my_zenneto, HomeViewModel.MENU_MYGOREALRA)
    }

    override fun onResume() {
        super.onResume()
        updateUserInfo()
        // The page view is sent with the page stored before this screen, and only then is the
        // current page overwritten; swapping these lines would report this page as its own
        // predecessor.
        context?.let { RaasLogger.getInstance().sendPV(it, "6", BroadcastStateStore.getInstance().currentPage) }
        BroadcastStateStore.getInstance().currentPage = "6"
    }

    override fun onDestroyView() {
        // Removed before the binding is cleared, so no session event reaches a view that is about
        // to go away.
        activity?.application?.getAudioBrowserHelper()?.removeSessionEventListener(sessionListener)
        binding = null
        super.onDestroyView()
    }

    fun updateUserInfo() {
        val b = binding ?: return
        if (isLogin()) {
            // A null user name shows as an empty name rather than the text "null".
            b.tvMenuHomeName.text = getUserName() ?: ""
            b.tvMenuHomeWelcome.text = getString(R.string.menu_home_welcome)
        } else {
            b.tvMenuHomeName.text = getString(R.string.menu_home_login)
            b.tvMenuHomeWelcome.text = getString(R.string.menu_home_login_guide)
        }
    }

    private fun loadPromotions() {
        // Without a ZennetoApplication nothing is loaded, and the promotion views keep whatever
        // visibility the layout gives them.
        val application = activity?.application as? ZennetoApplication ?: return
        val cached = application.getAppViewModel()?.cachedPromotions
        // A non-empty cache is shown without any request; a null or empty cache falls through to
        // the network.
        if (!cached.isNullOrEmpty()) {
            showPromotions(cached)
            return
        }
        try {
            // The first lambda takes the response text and the second the failed call; each builds
            // a fresh router for this fragment at the moment it is invoked.
            application.apiHelper.requestPromotion(
                application.baseContext,
                PROMOTION_PATH,
                { response: String -> InteractionCallbackRouter(8, application, this).invoke(response); Unit },
                { call: Call<String> -> GuardedCallbackRouter(this, 14).invoke(call); Unit }
            )
        } catch (e: Exception) {
            // Only exceptions thrown while starting the request land here; the promotion area is
            // then hidden.
            Logger.error(e)
            hidePromotion()
        }
    }

    fun showPromotions(promotions: Array<PromotionDto>?) {
        val b = binding ?: return
        // A null or empty array hides the promotion list and its more link instead of showing an
        // empty list.
        if (promotions.isNullOrEmpty()) {
            hidePromotion()
            return
        }
        // Each call installs a new adapter, which replaces any earlier promotions.
        b.promotionViewpager.adapter = PromotionAdapter(promotions)
        b.promotionViewpager.visibility = View.VISIBLE
        b.tvMoreSBS.visibility = View.VISIBLE
    }

    fun hidePromotion() {
        binding?.let {
            it.promotionViewpager.visibility = View.GONE
            it.tvMoreSBS.visibility = View.GONE
        }
    }

    private fun navigate(destination: Int, menuIndex: Int) {
        // The menu index is stored before navigating, so it changes even when the navigation below
        // fails.
        activity?.application?.getAppViewModel()?.setMenuIndex(menuIndex)
        try {
            // findNavController throws when no NavController can be found for this fragment, and
            // navigate throws for a destination the graph cannot reach; either error is logged and
            // the screen stays.
            NavHostFragment.findNavController(this).navigate(destination)
        } catch (e: Exception) {
            Logger.error(e)
        }
    }

    private fun openWeb(url: String, type: String) {
        // With no context, because the fragment is detached, nothing opens.
        val context = context ?: return
        startActivity(Intent(context, HeaderHoldWebAct::class.java).apply {
            putExtra("url", url)
            putExtra("type", type)
        })
    }

    override fun onClick(v: View) {
        val b = binding ?: return
        when (v) {
            b.clMenuHomeUserInfo -> {
                val context = context ?: return
                // A logged-in user goes to the profile and a guest to the login screen.
                if (isLogin()) startActivity(Intent(context, ProfileAct::class.java))
                else startActivity(Intent(context, LoginAct::class.java))
            }
            b.tvMenuHomeSchedule -> navigate(R.id.nav_timetable, HomeViewModel.MENU_SCHDULE)
            b.tvMenuHomeMyZenneto -> navigate(R.id.nav_my_zenneto, HomeViewModel.MENU_MYGOREALRA)
            b.tvMenuHomeSetting -> navigate(R.id.nav_setting, HomeViewModel.MENU_SETTING)
            b.tvMenuHomeNotice -> openWeb(URL_NOTICE, HeaderHoldWebAct.NOTICE)
            b.tvMenuHomeGStudio -> openWeb(URL_ZENNETO_STUIO, HeaderHoldWebAct.GSTUDIO)
            // The activity serves as the context; when detached, nothing starts.
            b.tvMenuHomeSimpleMode -> activity?.let { startActivity(Intent(it, SimpleModeAct::class.java)) }
        }
    }

    /**
     * PROMOTION_PATH is the path given to requestPromotion; the two addresses are opened in
     * HeaderHoldWebAct with the matching type.
     */
    companion object {
        const val PROMOTION_PATH = "menu"
        const val URL_NOTICE = "https://play.broadcaster.example/m/app_notice.html?board_code=radiosection_notice"
        const val URL_ZENNETO_STUIO = "https://play.broadcaster.example/m/gstudio.html"
    }
}
