/*
 * Shows one channel's timetable for one date in a RecyclerView, with an optional native ad block
 * above it. newInstance packs the channel, dates, tab position and ad settings into arguments, and
 * onCreateView reads them back, starts observing the fragment-scoped view model's liveData and
 * loads the ad. onViewCreated then reads the JWT token, picks the expand and collapse drawables
 * for the current night mode and builds the adapter over the same liveData. updateData requests a
 * day's timetable. onResponseTimeTalbe rebuilds tableItems from a response list, and
 * scrollToCurrentProgram publishes that list and scrolls to the on-air entry, so the list shown
 * always comes from tableItems.
 */
package com.selrelix.zenneto.ui.menu.timetable

import app.podcast2.getJwtToken
import android.content.Context
import android.content.res.Configuration
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.createViewModelLazy
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.click.ClickHandler
import com.selrelix.zenneto.R
import com.selrelix.zenneto.ui.menu.timetable.model.TimeTableResponseItem
import com.igaworks.ssp.part.nativead.binder.AdPopcornSSPViewBinder
import com.igaworks.ssp.part.nativead.binder.NAMViewBinder
import app.databinding.MenuTimeTableBinding
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import logging.Logger
import app.network.AdLogger
import app.network.NotifyApiFactory.createNotifyApi
import app.network.createTimeTableApi
import androidx.core.content.res.ResourcesCompat
import app.ui.timetable.ComponentCallbacksAdapter
import app.ui.timetable.LiveDataObserver
import app.ui.timetable.NativeAdListener
import app.ui.timetable.OnTimeTableItemClickListener
import app.download.list.BottomSpacingDecoration
import app.ui.timetable.TimeTableCallback
import app.ui.timetable.likeRequest
import kotlin.jvm.internal.Ref
import app.playlist.StringUtils.isEmpty
import com.selrelix.zenneto.viewmodels.TimeTableViewModel

class TimeTableSubFragment : Fragment() {
    var binding: MenuTimeTableBinding? = null

    /**
     * Expects tableList to have the same size and order as tableItems, because an index found in
     * tableList is used directly on tableItems.
     */
    fun scrollToCurrentProgram(tableList: ArrayList<TimeTableResponseItem?>) {
        // When detached it returns before publishing, so liveData keeps whatever list it held
        // before.
        if (!isAdded) {
            Logger.warning(">>> scrollToCurrentProgram: Fragment not attached")
            return
        }
        // Stays -1 when no entry is on air. In that case nothing is expanded and the list scrolls
        // to the top.
        var indexToScroll = -1
        // the last on-air item wins
        for (i in 0 until tableList.size) {
            // A null item or a null onairFlag yields a null receiver, and Kotlin's nullable equals
            // then returns false, so such entries never match.
            if (tableList[i]?.onairFlag.equals("Y", ignoreCase = true)) {
                indexToScroll = i
            }
        }

        if (indexToScroll >= 0) {
            tableItems[indexToScroll].isExpand = true
        }
        // Publishes the same ArrayList instance that onResponseTimeTalbe fills in place, rather
        // than a copy.
        mViewModel.liveData.value = tableItems

        // Example: with the on-air program at index 5, item 4 is placed at the top with offset 0,
        // so the previous program stays visible above it. Index 0 or -1 scrolls to position 0.
        if (indexToScroll > 0) {
            binding?.apply {
                (rvMenuTImeTableList.layoutManager as LinearLayoutManager)
                        .scrollToPositionWithOffset(indexToScroll - 1, 0)
            }
        } else {
            binding?.rvMenuTImeTableList?.scrollToPosition(0)
        }
    }

    /**
     * Turning off predictive item animations avoids layout passes that assume item positions are
     * stable while the view model's live data replaces the list.
     */
    class LinearLayoutManagerWrapper(context: android.content.Context, orientation: Int, reverseLayout: Boolean) : androidx.recyclerview.widget.LinearLayoutManager(context, orientation, reverseLayout) {
        override fun supportsPredictiveItemAnimations(): Boolean {
            return false
        }
    }

    private var date: String? = null
    private var curDate: String? = null
    var adapter: TimeTableAdapter? = null

    private var position = 0

    var channelId: String? = null
    var placementId: String? = null
    /**
     * Replaced by the "adplace" argument only when that argument is present; otherwise
     * AdLogger.TIMETABLE_LOVE stays.
     */
    var adPlace: String = AdLogger.TIMETABLE_LOVE
    /**
     * Scoped to this fragment, so every sub-fragment of the timetable has its own TimeTableViewModel
     * and liveData.
     */
    val mViewModel: TimeTableViewModel by createViewModelLazy(
        TimeTableViewModel::class,
        { viewModelStore },
        { defaultViewModelProviderFactory }
    )
    /**
     * Pairs a timetable entry with its expanded state. Entries start collapsed, and
     * scrollToCurrentProgram sets isExpand only on the on-air one.
     */
    class ExpandableTimeTableItem(var isExpand: Boolean = false, var timetableResponseItem: TimeTableResponseItem? = null)

    /**
     * This single list object is cleared, refilled and then handed to liveData, so its indices are
     * the adapter's positions.
     */
    val tableItems: ArrayList<ExpandableTimeTableItem> = arrayListOf()
    /**
     * After onViewCreated this is never null, because a missing token becomes an empty string.
     */
    var jwtToken: String? = null

    companion object {
        /**
         * The bundle keys must match the ones readArguments reads, including the lowercase
         * "adplace".
         */
        fun newInstance(channelId: String, date: String, curDate: String, position: Int, adPlacementId: String, adPlaceCode: String): TimeTableSubFragment {

            val args = Bundle()
            args.putString("date", date)
            args.putString("channelId", channelId)
            args.putString("curDate", curDate)
            args.putInt("position", position)
            args.putString("placementId", adPlacementId)
            args.putString("adplace", adPlaceCode)

            return TimeTableSubFragment().apply {
                arguments = args
            }
        }
    }

    private val componentCallbacks = ComponentCallbacksAdapter()
    private var callbacksContext: Context? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Keeps the exact context used for registration so onDetach unregisters the callbacks from
        // the same object.
        callbacksContext = requireContext()
        callbacksContext?.registerComponentCallbacks(componentCallbacks)
    }

    override fun onDetach() {
        callbacksContext?.unregisterComponentCallbacks(componentCallbacks)
        callbacksContext = null
        super.onDetach()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {

        binding = MenuTimeTableBinding.inflate(inflater, container, false)
        // Observation is tied to viewLifecycleOwner, so it stops when the view is destroyed and is
        // set up again with each new view.
        mViewModel.liveData.observe(viewLifecycleOwner, liveDataObserver)

        readArguments()
        setupAd()

        return binding!!.root
    }

    private fun readArguments() {
        arguments?.let {
            channelId = it.getString("channelId")
            date = it.getString("date")
            position = it.getInt("position")
            curDate = it.getString("curDate")
            placementId = it.getString("placementId")
            adPlace = it.getString("adplace") ?: adPlace
        }

        Logger.debug("### channelId:$channelId, date:$date, tabPosition:$position, curDate:$curDate, placementId:$placementId")
    }

    private fun setupAd() {
        Logger.debug(">>> ${TimeTableSubFragment::class.java.name} setupAd() placementId:$placementId")
        // With no placement id the ad view is never configured or loaded, and the ad layout is
        // left as inflated.
        if (isEmpty(placementId).not()) {
            binding?.adLayout?.adpopcornNativeAd?.setPlacementId(placementId)
            val binder = AdPopcornSSPViewBinder.Builder(R.id.rel_adpopcon_holder_layout, R.layout.adpopcorn_native_ad_item_blue)
                .descViewId(R.id.desc_adpopcorn)
                .mainImageViewId(R.id.main_image_adpopcorn)
                .titleViewId(R.id.title_adpopcorn)
                .privacyIconVisibility(false)
                .build()
            binding?.adLayout?.adpopcornNativeAd?.setAdPopcornSSPViewBinder(binder)
            val namBinder = NAMViewBinder.Builder(R.id.gfp_native_simple_ad)
                .build()
            binding?.adLayout?.adpopcornNativeAd?.setNamViewBinder(namBinder)

            binding?.adLayout?.adpopcornNativeAd?.setNativeAdEventCallbackListener(nativeAdEventListener)
            // INVISIBLE keeps the holder's layout space while the ad is loading.
            binding?.adLayout?.adpopconHolderLayout?.visibility = View.INVISIBLE
            binding?.adLayout?.llNoAd?.setOnClickListener(noAdClickListener)
            binding?.adLayout?.adpopcornNativeAd?.loadAd()
        }


    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the native ad view together with the fragment's view.
        binding?.adLayout?.adpopcornNativeAd?.destroy()
    }

    private val noAdClickListener = ClickHandler(this, 1)

    private val nativeAdEventListener = NativeAdListener(this)

    fun onLikeItemClicked(item: TimeTableResponseItem, position: Int, tv: TextView) {
        var likeType = "up"

        try {
            // requireContext throws when the fragment is not attached. The catch turns that into
            // an early return, so no request is launched.
            requireContext()
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
            return
        }.run run@ {

            // The like request runs on Dispatchers.IO, and likeType is wrapped in a Ref.ObjectRef
            // so that likeRequest gets a mutable holder rather than the plain string.
            CoroutineScope(Dispatchers.IO).launch {
                likeRequest(this@TimeTableSubFragment, item, Ref.ObjectRef<String>().apply { element = likeType }, tv)
            }
        }
    }

    fun switchOffAlarm(item: TimeTableResponseItem, position: Int, tv: TextView) {
        val api = createNotifyApi()
        // Both jwtToken and item.vodid are asserted non-null here, so a null vodid throws.
        // switchOnAlarm instead skips the call when either is null.
        api.deleteNotify(jwtToken!!, item.vodid!!).enqueue(NotifyOffCallback(this, position, tv))
    }

    fun switchOnAlarm(item: TimeTableResponseItem, position: Int, tv: TextView) {
        if (jwtToken != null && item.vodid != null) {
            val api = createNotifyApi()
            api.setNotify(jwtToken!!, item.vodid).enqueue(NotifyOnCallback(this, position, tv))
        }
    }

    private val liveDataObserver = LiveDataObserver(this, 0)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        // 로그인한 유저의 jwt 토큰을 가져오기 위함
        jwtToken = getJwtToken(requireContext()) ?: ""

        // light, dark 토글
        val nightModeFlags = requireContext().resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK
        // Night mode selects the btn_expend/btn_contrar drawables, and any other mode selects
        // their "2" variants.
        when (nightModeFlags) {
            Configuration.UI_MODE_NIGHT_YES -> {
                ResourcesCompat.getDrawable(resources, R.drawable.ico_playlist_pen2, null)
                expandDrawable = ResourcesCompat.getDrawable(resources, R.drawable.btn_expend, null)
                collapseDrawable = ResourcesCompat.getDrawable(resources, R.drawable.btn_contrar, null)
            }

            else -> {
                ResourcesCompat.getDrawable(resources, R.drawable.ico_playlist_pen, null)
                expandDrawable = ResourcesCompat.getDrawable(resources, R.drawable.btn_expend2, null)
                collapseDrawable = ResourcesCompat.getDrawable(resources, R.drawable.btn_contrar2, null)
            }
        }

        // curDate, date and the activity are asserted non-null, so the fragment must be created
        // through newInstance and attached to an activity when this runs.
        adapter = TimeTableAdapter(curDate!!, date!!, activity?.applicationContext!!, mViewModel.liveData, mViewModel)
        // The wrapper disables predictive item animations for this list.
        binding?.rvMenuTImeTableList?.layoutManager = LinearLayoutManagerWrapper(requireContext(), RecyclerView.VERTICAL, false)
        binding?.rvMenuTImeTableList?.addItemDecoration(BottomSpacingDecoration())
        binding?.rvMenuTImeTableList?.adapter = adapter
        adapter?.setOnTimeTableItemClickListener(timeTableItemClickListener)
    }

    val timeTableItemClickListener: OnTimeTableItemClickListener = TimeTableClickHandler(this)

    /**
     * Stores the new channel and date first, so that onResponseTimeTalbe passes this date to
     * adapter.setReqData.
     */
    fun updateData(channelId: String, date: String) {
        this.channelId = channelId
        this.date = date

        val api = createTimeTableApi()
        // Sends an empty string when no token has been read yet.
        api.getTimeTable(channelId, date, jwtToken ?: "").enqueue(TimeTableCallback(this))
    }

    var expandDrawable: Drawable? = null
    var collapseDrawable: Drawable? = null

    /**
     * Scales the ad to 80/360 of the screen width using integer math. Example: a width of 1080
     * gives 1080 * 80 / 360 = 240. The value is 0 when there is no context or the width is not
     * positive.
     */
    val adHeight: Int
        get() {
            var adHeight = 0

            // value setting
            context?.let {
                val wm = it.getSystemService(Context.WINDOW_SERVICE) as WindowManager
                val dm = DisplayMetrics()

                wm.defaultDisplay.getMetrics(dm)

                val width = dm.widthPixels

                if (width > 0) {
                    adHeight = width * 80 / 360
                }
            }

            return adHeight
        }

    /**
     * A null response clears tableItems but changes neither the visibility nor liveData, so the
     * previous list stays on screen. An empty list shows the RecyclerView, publishes an empty list
     * and scrolls to 0.
     */
    fun onResponseTimeTalbe(response: List<TimeTableResponseItem?>?) {

        tableItems.run {
            if (size > 0) {
                clear()
            }

            if (response != null) {
                binding?.rvMenuTImeTableList?.visibility = View.VISIBLE
                binding?.clMenuTimeTableEmpty?.visibility = View.GONE

                date?.let { adapter?.setReqData(it) }

                // Copies the response into an ArrayList because scrollToCurrentProgram takes an
                // ArrayList. The loop then adds the entries in the same order, so the indices in
                // both lists match.
                val responseList: ArrayList<TimeTableResponseItem?> = ArrayList()
                responseList.addAll(response)
                for (i in responseList.indices) {
                    add(ExpandableTimeTableItem(false, responseList[i]))
                }

                scrollToCurrentProgram(responseList)

            }
        }
    }
}
