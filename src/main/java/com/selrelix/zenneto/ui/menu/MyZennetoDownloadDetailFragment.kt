/*
 * Shows the downloaded episodes of one program and lets the user select and delete them.
 * `onCreate` reads the title and program id from the arguments that `newInstance` set.
 * `onCreateView` then loads that program's `DownloadTask` list from `DownloadManager`, wraps each
 * task in an unchecked `DownloadItem` and binds the items to `DownloadDetailAdapter`. `onClick`
 * toggles selection mode through the activity-scoped `DownloadViewModel`, flips every item's
 * checked flag for select-all, and starts deletion on the IO dispatcher. The back callback is
 * registered in `onAttach` and removed in `onDetach`, and the playback listener is added in
 * `onCreateView` and removed in `onDestroyView`.
 */
package com.selrelix.zenneto.ui.menu

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.createViewModelLazy
import androidx.fragment.app.setFragmentResult
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import analytics.raas.RaasLogger
import app.radio.data.BroadcastStateStore
import app.playback.PlaybackStateListener
import app.menu.callbacks.RefreshObserver
import com.selrelix.zenneto.ZennetoApplication
import com.selrelix.zenneto.R
import app.databinding.MenuMyZennetoDownloadDetailBinding
import app.download.DownloadManager
import app.download.DownloadTask
import app.download.list.DownloadDetailAdapter
import app.download.list.ItemSpacingDecoration
import app.podcast2.getAppViewModel
import app.podcast2.getAudioBrowserHelper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import logging.Logger
import app.viewmodel.DownloadViewModel

class MyZennetoDownloadDetailFragment : Fragment(), View.OnClickListener {
    var binding: MenuMyZennetoDownloadDetailBinding? = null
    var mAdapter: DownloadDetailAdapter? = null
    var mCurPos = 0
    /**
     * Holds the raw tasks returned by `DownloadManager`, and `mDownloadList` holds the same tasks
     * wrapped with a checked flag, in the same order.
     */
    var mDBDownList: ArrayList<DownloadTask>? = arrayListOf()
    var mDownloadList: ArrayList<DownloadItem>? = ArrayList()
    /**
     * Tracks whether selection mode is on and is copied into the view model's `isChecked` each
     * time the select button toggles it.
     */
    var mIsChecked = false
    /**
     * This is set only by the select-all branch of `onClick`, so the delete button acts only after
     * select-all has been switched on.
     */
    var allDeleteSelected = false
    var selectAllToggled = false //전체선택 버튼을 눌렀을때
    private var title: String? = null
    private var programId: String? = null

    /**
     * 다운로드 항목과 체크 상태
     */
    class DownloadItem(
        var checked: Boolean = false,
        var mITask: DownloadTask? = null
    ) {
    }
    /**
     * Uses the activity's view model store, so other fragments in the same activity get this same
     * `DownloadViewModel` instance, and it outlives this fragment's view.
     */
    private val viewModelLazy = createViewModelLazy(
        DownloadViewModel::class,
        { requireActivity().viewModelStore },
        { requireActivity().defaultViewModelProviderFactory }
    )

    companion object {
        // The keys "title" and "programid" must match the ones read back in `onCreate`.
        fun newInstance(title: String?, programId: String?): MyZennetoDownloadDetailFragment {
            val bundle = Bundle()
            val fragment = MyZennetoDownloadDetailFragment()
            bundle.putString("title", title)
            bundle.putString("programid", programId)
            fragment.arguments = bundle
            return fragment
        }
    }
    /**
     * Observes `isChecked` once attached in `onCreateView`; it differs from `podcastObserver` only
     * in its integer argument.
     */
    private val checkedObserver = RefreshObserver(this, 0)
    var menuFragment: MenuFragment? = null
    /**
     * A new back callback is built on every attach and registered with this fragment as lifecycle
     * owner; `onDetach` needs it initialized, since it is a `lateinit` field.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        callback = DownloadDetailBackCallback(this)
        requireActivity().onBackPressedDispatcher.addCallback(this, callback)
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // `requireArguments` cannot throw inside this null check; without arguments, `title` and
        // `programId` stay null and no list is loaded.
        arguments?.let {
            title = requireArguments().getString("title")
            programId = requireArguments().getString("programid")
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // PV 요청
        BroadcastStateStore.getInstance().currentPage?.let { prePv ->
            context?.let { RaasLogger.getInstance().sendPV(it, "9", prePv) }
        }
        // A page view for the previous page is sent first, only when one was recorded, and then
        // "9" becomes the current page, so the next screen reports this one.
        BroadcastStateStore.getInstance().currentPage = "9"
        binding = MenuMyZennetoDownloadDetailBinding.inflate(inflater, container, false)
        binding?.let {
            it.ivMenuMyZennetoDownloadDetailBack?.setOnClickListener(this)
            it.tvMenuMyZennetoDownloadDetailTitle?.setOnClickListener(this)
            it.ivMenuMyZennetoDownloadDetailSelect?.setOnClickListener(this)
            // 프로그램 제목
            it.tvMenuMyZennetoDownloadDetailProgramTitle?.setText(this.title)
        }
        // The adapter lives as long as the fragment, not its view, so the list is loaded from the
        // database only on the first view creation; later views reuse the loaded adapter in the
        // else branch.
        if (mAdapter == null) {
            mAdapter = DownloadDetailAdapter(
                requireActivity().applicationContext,
                viewModel = viewModelLazy.value
            )
            // recyclerView 설정
            binding?.rvMenuMyZennetoDownloadDetailList?.apply {
                layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
                adapter = this.adapter
            }
            binding?.let {
                // 어답터 설정
                it.rvMenuMyZennetoDownloadDetailList?.adapter = mAdapter
                // 구분선 지정
                it.rvMenuMyZennetoDownloadDetailList?.addItemDecoration(ItemSpacingDecoration())
            }
            // Clearing here keeps a repeated load from appending duplicate tasks.
            if (mDBDownList!!.isNotEmpty()) {
                mDBDownList?.clear()
            }
            programId?.let {
                // The first element of the query result is taken as this program's task list; the
                // `!!` below throws a `NullPointerException` if that element or the result is
                // null.
                val ret = DownloadManager.queryProgramGroup(it)
                val dbSubList: ArrayList<DownloadTask>? = ret?.get(0)
                mDBDownList!!.addAll(dbSubList!!)
                mDBDownList?.let { dbList ->
                    for (i in 0 until dbList.size) {
                        val dbItem: DownloadTask = dbList[i]
                        // Every item starts unchecked.
                        mDownloadList?.add(DownloadItem(false, dbItem))
                    }
                    mAdapter?.bindList(mDownloadList)
                    mAdapter?.notifyDataSetChanged()
                }
            }
        } else {
            // A recreated view has a new `RecyclerView`, so the kept adapter, layout manager and
            // spacing decoration are attached to it again.
            binding?.rvMenuMyZennetoDownloadDetailList?.apply {
                layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
                adapter = mAdapter
                addItemDecoration(ItemSpacingDecoration())
            }
        }
        binding?.let {
            // 1. 선택 모드 버튼
            it.ivMenuMyZennetoDownloadDetailSelect?.setOnClickListener(this)
            // 2. 전체선택 삭제
            it.llMenuMyZennetoRecentPlayAllListDelete?.setOnClickListener(this)
            // 3. 선택삭제
            it.llMenuMyZennetoDownloadDetailDelete?.setOnClickListener(this)
        }
        // viewModel 에서 observer를 설정할 수 있다, 하지만 viewLifecycleOwner 을 다루어 lifecycle 생성시기에 유의해야한다.
        viewModelLazy.value.isChecked().observe(viewLifecycleOwner, checkedObserver)
        // Item clicks are routed to `DownloadListItemListener`, which gets this fragment.
        mAdapter?.setOnDownloadItemClickListener(DownloadListItemListener(this))
        val model = getAppViewModel(requireActivity().application)
        // Observing with `viewLifecycleOwner` removes this observer when the view is destroyed.
        model?.podcastPlayingChangeData?.observe(viewLifecycleOwner, podcastObserver)
        val broadcastClient = getAudioBrowserHelper(requireActivity().application)
        // Paired with `removePlaybackStateListener` in `onDestroyView`.
        broadcastClient?.addPlaybackStateListener(playbackListener)
        return binding?.root
    }

    override fun onClick(v: View) {
        // Both the back icon and the title leave the screen. They send the "A2"/"9_1" analytics
        // event when the application is available, pop the back stack, and post `POSITION` 1 under
        // `KEY_DONWLOAD_DETAIL`.
        if (v == binding?.tvMenuMyZennetoDownloadDetailTitle || v == binding?.ivMenuMyZennetoDownloadDetailBack) {
            val application = requireActivity().application
            if (application != null) {
                val zennetoApplication: ZennetoApplication = application as ZennetoApplication
                zennetoApplication.appViewModel?.sendRaasAT(
                    zennetoApplication.applicationContext, "A2",
                    "", "9_1", "", ""
                )
            }
            findNavController().popBackStack()
            setFragmentResult("KEY_DONWLOAD_DETAIL", bundleOf("POSITION" to 1))
        } else if (v == binding?.ivMenuMyZennetoDownloadDetailSelect) {
            // 수정할 버튼
            mIsChecked = !mIsChecked
            // Setting the value notifies `checkedObserver` and any other observer of the shared
            // view model.
            viewModelLazy.value.isChecked().value = mIsChecked
            if (mIsChecked) {
                binding?.ivMenuMyZennetoDownloadDetailSelect?.setImageResource(R.drawable.ico_check_m_on)
                binding?.clMenuMyZennetoDownloadDetailDelete?.visibility = View.VISIBLE
            } else {
                binding?.ivMenuMyZennetoDownloadDetailSelect?.setImageResource(R.drawable.ico_check_m_off)
                binding?.clMenuMyZennetoDownloadDetailDelete?.visibility = View.GONE
                // Leaving selection mode clears every checked flag, so re-entering starts with
                // nothing selected.
                for (i in 0 until mDownloadList!!.size) {
                    mDownloadList!![i].checked = false
                }
            }
        } else if (v == binding?.llMenuMyZennetoRecentPlayAllListDelete) {
            //전체선택 버튼 클릭시 (전체선택 ON)
            selectAllToggled = !selectAllToggled
            // The background, both icons, the label and `allDeleteSelected` all follow
            // `selectAllToggled`. For example, the first tap turns it true and sets the label
            // "전체선택 해제", and the second tap restores "전체선택".
            if (selectAllToggled) {
                //전체선택 해제의 state
                binding?.rlMenuMyZennetoDownloadAllDelete?.background =
                    ContextCompat.getDrawable(requireContext(), R.drawable.bt_bg_06)
                binding?.ivMenuMyZennetoDownloadDetailAllDelete?.setImageResource(R.drawable.ico_delete_all)
                binding?.ivMenuMyZennetoDownloadDetailDelete?.setImageResource(R.drawable.bt_delete_active)
                binding?.tvMenuMyZennetoDownloadDetailAllDelete?.setText("전체선택 해제")
                allDeleteSelected = true
            } else {
                // 전체선택 state 초기화
                binding?.rlMenuMyZennetoDownloadAllDelete?.background =
                    ContextCompat.getDrawable(requireContext(), R.drawable.bt_bg_05)
                binding?.ivMenuMyZennetoDownloadDetailAllDelete?.setImageResource(R.drawable.ico_check_all)
                binding?.ivMenuMyZennetoDownloadDetailDelete?.setImageResource(R.drawable.bt_delete_inactive)
                binding?.tvMenuMyZennetoDownloadDetailAllDelete?.setText("전체선택")
                allDeleteSelected = false
            }
            // Every item gets the same flag, and the notified range covers the whole list; an
            // empty list skips both.
            for (i in 0 until mDownloadList!!.size) {
                mDownloadList!![i].checked = selectAllToggled
                // 어댑터 노티파이
                mAdapter?.notifyItemRangeChanged(0, mDownloadList!!.size)
            }
        } else if (v == binding?.llMenuMyZennetoDownloadDetailDelete) {
            //선택 삭제
            if (allDeleteSelected) {
                Logger.info("삭제")
                // 삭제
                val checkedItems = ArrayList<Int>()
                val checkedDelItems = ArrayList<DownloadItem>()
                // Runs on the IO dispatcher in a new scope that is not tied to this fragment's
                // lifecycle. It passes the fragment and two empty lists to `deleteCheckedItems`.
                CoroutineScope(Dispatchers.IO).launch {
                    deleteCheckedItems(this@MyZennetoDownloadDetailFragment, checkedItems, checkedDelItems)
                }
            } else {
                Logger.info("노삭제")
            }
        }
    }

    private val podcastObserver = RefreshObserver(this, 1)
    /**
     * Any playback state change redraws every row, using the adapter's item count at the time of
     * the call.
     */
    private val playbackListener = PlaybackStateListener { mAdapter?.notifyItemRangeChanged(0, mAdapter!!.itemCount) }
    override fun onDestroyView() {
        // Removes the listener added in `onCreateView` before the view goes away.
        val broadcastClient = getAudioBrowserHelper(requireActivity().application)
        broadcastClient?.removePlaybackStateListener(playbackListener)
        super.onDestroyView()
    }
    private lateinit var callback: DownloadDetailBackCallback

    override fun onDetach() {
        super.onDetach()
        // Unregisters the back callback that `onAttach` added, so it stops handling back presses
        // for a detached fragment.
        callback.remove()
    }
}
