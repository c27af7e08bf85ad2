/*
 * Shows the recent-play history as a list built from the recent-play database on every resume,
 * with a blank leading row at position 0 that the adapter treats specially. Rows are read on an IO
 * coroutine, then swapped into the fragment's lists on the main thread, unless a selection is in
 * progress. The activity-scoped RecentPlayViewModel carries the published list and the checked
 * flag between this fragment, its adapter and the delete controls. Row taps come back here to
 * toggle selection, play or pause an episode, or start or cancel a download. The player view model
 * is bound to ZennetoService so that the playing row can be found.
 */
package app.menu.recentplay

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.support.v4.media.session.PlaybackStateCompat

import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager

import app.recentplay.RecentPlayDb
import app.databinding.RecentPlayListMenuBinding
import app.download.DownloadManager
import logging.Logger
import app.download.list.ItemSpacingDecoration
import app.download.list.OnPlayListItemClickListener
import app.download.list.RecentPlayAdapter
import app.popup.MessageDialog
import app.podcast2.getAppViewModel
import app.podcast2.getAudioBrowserHelper
import app.podcast2.runPodCastPlayerFragment
import app.viewmodel.RecentPlayViewModel

import com.selrelix.zenneto.ZennetoApplication
import com.selrelix.zenneto.R
import com.selrelix.zenneto.ui.menu.mygorealra.room.recentplay.RecentPlayDatabase
import com.selrelix.zenneto.viewmodels.MusicPlayerViewModel
import com.selrelix.zenneto.viewmodels.MusicServiceConnection
import android.content.ComponentName
import kr.co.raltalin.library.player.rev2.ZennetoService
import com.selrelix.zenneto.viewmodels.PodcastDetailViewModel

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * 최근 재생 목록 화면
 */
class MyZennetoRecentPlayFragment : Fragment() {

    /**
     * Set in onCreateView; every use goes through safe calls except the return of onCreateView.
     */
    var binding: RecentPlayListMenuBinding? = null
    var adapter: RecentPlayAdapter? = null

    val recentPlayViewModel by activityViewModels<RecentPlayViewModel>()
    var recentPlayDatabase: RecentPlayDatabase? = null

    /**
     * Written only by onListItemSelected: true while any row past position 0 is checked.
     */
    var hasCheckedItem = false
    /**
     * Recomputed by liveDataObserver from the published list; while it is true, onResume keeps the
     * current lists instead of replacing them, so checks in progress are not wiped.
     */
    var isSelectionMode = false

    /**
     * Holds the database rows only; items holds the same objects behind one blank row. With 3
     * stored rows, cachedItems has size 3 and items has size 4, so cachedItems[i] is items[i + 1].
     */
    var cachedItems: ArrayList<RecentPlayItem>? = arrayListOf<RecentPlayItem>() // for ui
    var items: ArrayList<RecentPlayItem>? = arrayListOf<RecentPlayItem>() // for ui

    /**
     * The checked and isPlaying flags are mutable so taps can flip them in place on the shared
     * list objects.
     */
    class RecentPlayItem(var checked: Boolean = false,
                         var recentPlayDB: RecentPlayDb? = null,
                         var isPlaying: Boolean = false)

    companion object {
        private const val ARG_PLACE_ID = "placeId"

        // Stores placeId in the fragment arguments under ARG_PLACE_ID.
        fun newInstance(placeId : String) : MyZennetoRecentPlayFragment {
            return MyZennetoRecentPlayFragment().apply { arguments = Bundle().apply { putString(ARG_PLACE_ID, placeId) } }
        }
    }

    override fun onResume() {
        super.onResume()
        Logger.info("MyZennetoRecentPlayFragment onResume")

        // Both lists are built fresh on every resume so rows from the last visit are not
        // added twice.
        val loadedCachedItems = arrayListOf<RecentPlayItem>()
        val loadedItems = arrayListOf<RecentPlayItem>()

        // Needs the fragment to be attached, since a null context fails the non-null assertion.
        recentPlayDatabase = RecentPlayDatabase.getInstance(context?.applicationContext!!)
        val viewModel = podCastViewModel
        CoroutineScope(Dispatchers.IO).launch {
            recentPlayDatabase?.recentPlayDB()?.getAll()?.forEach { recentPlayDB ->
                loadedCachedItems.add(RecentPlayItem(checked = false, recentPlayDB = recentPlayDB))
            }
            // The adapter takes position 0 as its ad row: the list leads with a blank row, as the like list does.
            if (loadedCachedItems.isNotEmpty()) loadedItems.add(RecentPlayItem(recentPlayDB = RecentPlayDb("", "", "", "", "", "", "", "", "", "", "")))
            // An empty database gives two empty lists, because the blank row is added only when
            // stored rows exist.
            loadedCachedItems.forEach { recentPlayItem ->
                loadedItems.add(recentPlayItem)
            }

            // The list fields are replaced on the main thread, so UI code never sees them change
            // halfway.
            CoroutineScope(Dispatchers.Main).launch {
                if (!isSelectionMode) {
                    cachedItems = loadedCachedItems
                    items = loadedItems
                    // Publishes the list and shows the empty notice or the rows.
                    activity?.runOnUiThread(RecentPlayUpdateRunnable(this@MyZennetoRecentPlayFragment, 0))
                }
            }
        }
    }

    private val checkedObserver = Observer<Boolean> {
        // Shows the delete bar while the view model's checked flag is true and hides it otherwise.
        changeDeleteUI(if(it) View.VISIBLE else View.GONE)
    }

    private val liveDataObserver = Observer<MutableList<RecentPlayItem>> {
        // Any checked row turns selection mode on, so onResume leaves the lists alone; the same
        // test picks the red or empty checkbox icon.
        isSelectionMode = it.any { it.checked }
        binding?.ivMenuMyZennetoRecentPlayListDelete?.setImageResource(if(it.any { it.checked }) R.drawable.round_checkbox_on_red else R.drawable.round_checkbox_off)
        binding?.clMenuMyZennetoRecentPlayListDelete?.visibility = View.GONE
    }

    // The app view model publishes an episode whose download is still running when the player
    // closes; its row here follows that download's progress.
    private val downloadUpdateObserver = RecentPlayObserver(this, 2)

    val playlistItemClickListener: OnPlayListItemClickListener = RecentPlayListClickListener(this)

    fun findPlayingViewHolder() : RecentPlayAdapter.RecentPlayViewHolder?
    {
        // Uses the id of the media the player currently has loaded; with no media there is no
        // playing row.
        val playingItemKey = mediaViewModel.mediaMetadata?.value?.id
        if(playingItemKey.isNullOrEmpty()) return null

        var playIndex = 0

        // A full scan in which the last matching episode_id wins.
        items!!.forEachIndexed { index, item ->
            if(playingItemKey == item.recentPlayDB?.episode_id)
            {
                // Position 0 is the blank row, so playIndex staying 0 means no match. With items
                // [blank, A, B] and B playing, playIndex is 2.
                playIndex = index
            }
        }

        // 첫 번째 위치는 뷰홀더를 찾지 않는다
        return binding?.rvMenuMyZennetoRecentPlayList?.takeIf { playIndex > 0 }?.findViewHolderForAdapterPosition(playIndex) as RecentPlayAdapter.RecentPlayViewHolder?
    }

    fun changeDeleteUI(visibility : Int)
    {
        binding?.clMenuMyZennetoRecentPlayListDelete?.visibility = visibility
    }

    private val podCastViewModel by viewModels<PodcastDetailViewModel>()

    /**
     * Fragment-scoped player view model, built by a factory that joins the shared service
     * connection to ZennetoService.
     */
    val mediaViewModel by viewModels<MusicPlayerViewModel> {
        val app = requireActivity().application
        MusicPlayerViewModel.MusicPlayerViewModelFactory(app, MusicServiceConnection.getInstance(app.applicationContext,
            ComponentName(app.applicationContext, ZennetoService::class.java)))
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = RecentPlayListMenuBinding.inflate(inflater, container, false)

        recentPlayViewModel.isChecked().observe(viewLifecycleOwner, checkedObserver)

        recentPlayViewModel.liveData.observe(viewLifecycleOwner, liveDataObserver)
        // The published list is handed to the adapter (and the parent's select buttons follow it).
        recentPlayViewModel.liveData.observe(viewLifecycleOwner, RecentPlayObserver(this, 1))

        // The adapter reads rows straight from the view model's live list rather than from the
        // fragment's items.
        adapter = RecentPlayAdapter(context?.applicationContext!!, recentPlayViewModel.liveData, recentPlayViewModel)

        binding?.rvMenuMyZennetoRecentPlayList?.let { recyclerView ->
            val layoutManager = LinearLayoutManager(recyclerView.context, LinearLayoutManager.VERTICAL, false)
            recyclerView.layoutManager = layoutManager
        }

        // item 간 간격
        binding?.rvMenuMyZennetoRecentPlayList?.addItemDecoration(ItemSpacingDecoration())
        binding?.rvMenuMyZennetoRecentPlayList?.adapter = adapter

        adapter?.setOnPlayListItemClickListener(playlistItemClickListener)
        // 전체 삭제 버튼
        binding?.llMenuMyZennetoRecentPlayAllListDelete?.setOnClickListener(DeleteModeClickListener(this, 0))

        // 선택 삭제 버튼
        binding?.llMenuMyZennetoRecentPlayListDelete?.setOnClickListener(DeleteModeClickListener(this, 1))

        // 다운로드 업데이트
        getAppViewModel(requireActivity().application)?.podcastDetailEpisodeItemDownloadUpdateData?.observe(viewLifecycleOwner, downloadUpdateObserver)
        // 재생 위치 옵저버
        mediaViewModel.mediaPosition.observe(viewLifecycleOwner, Observer {
            Logger.info("auto play pos = $it")
        })

        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The view model is activity-scoped, so the flag outlives this view; clearing it means the
        // next view starts with the delete bar hidden.
        recentPlayViewModel.isChecked().value = false
    }

    /**
     * Toggles the row, then scans from index 1, skipping the blank row. The first checked row sets
     * the red icon and hasCheckedItem and stops. If none are checked, the scan ends with the empty
     * icon and false. With four rows and only index 3 checked, indexes 1 and 2 set the empty icon,
     * then index 3 sets red and returns.
     */
    fun onListItemSelected(position: Int) {
        adapter?.apply {
            items?.let { list ->
                list[position].checked = !list[position].checked

                notifyItemChanged(position)

                // A list holding only the blank row has nothing to check, so the icon is left as
                // it is.
                if (items!!.size <= 1) return
                for (i in 1 until items!!.size) {
                    if (items!![i].checked) {
                        binding?.ivMenuMyZennetoRecentPlayListDelete?.setImageResource(R.drawable.round_checkbox_on_red)
                        // 체크된 항목 있음?
                        hasCheckedItem = true
                        return
                    } else {
                        binding?.ivMenuMyZennetoRecentPlayListDelete?.setImageResource(R.drawable.round_checkbox_off)
                        hasCheckedItem = false
                    }
                }
            }
        }
    }

    /**
     * Tapping the thumbnail of the episode that is playing or buffering pauses it. Any other tap
     * sends the tracking event, opens the player for that episode and marks the row as playing.
     */
    fun onListItemThumbnail(item: RecentPlayDb, position: Int) {
        // 현재 재생(버퍼링) 중인 에피소드면 일시정지
        if(getAppViewModel(requireActivity().application)?.podcastPlayingChangeData?.value?.episodeId == item.episode_id && getAudioBrowserHelper(requireActivity().application)?.playbackState?.let { it.state == PlaybackStateCompat.STATE_BUFFERING || it.state == PlaybackStateCompat.STATE_PLAYING } == true)
        {
            // If pause throws, the stack trace is printed and the pause icon is still set.
            try {
                getAudioBrowserHelper(requireActivity().application)?.transportControls?.pause()
            }
            catch (ex : Exception)
            {
                ex.printStackTrace()
            }
            findPlayingViewHolder()?.binding?.ivMyZennetoRecentPlayListItemPlayPause?.setImageResource(R.drawable.pod_cast_detail_pause)
            return
        }

        val fragmentActivity = requireActivity()
        (activity?.application as ZennetoApplication?)?.let { application ->
            application.appViewModel?.sendRaasAT(application.applicationContext, "B4", "", "9", item.vodId + item.episode_id, item.vodId)
        }
        fragmentActivity.runPodCastPlayerFragment(item.vodId, item.episode_id)

        // Only the flag is set; no notifyItemChanged follows here.
        recentPlayViewModel.liveData.value?.get(position)?.isPlaying = true
    }

    /**
     * Cancels the episode's download when a network-usage error dialog is shown. Otherwise it
     * builds a chain of callbacks and starts the download.
     */
    fun onListItemDownload(item: RecentPlayDb, position: Int) {
        adapter?.apply {
            val episodeId = item.episode_id
            val vodId = item.vodId

            // 네트워크 사용 오류면 다운로드를 취소한다.
            if(MessageDialog.networkUsageError(parentFragment ?: this@MyZennetoRecentPlayFragment, { }, { }))
            {
                DownloadManager.cancelWithProgramId(vodId, episodeId)
                // Redraws the row so it shows the cancelled state.
                notifyItemChanged(position)
                return@apply
            }

            // 다운로드 시작
            podCastViewModel.getPodCastDownloadCallback(
                downloadCallbackMap,
                episodeId,
                podCastViewModel.createDownloadListUpdater(podCastViewModel.createDownloadCompletedCallback(vodId, episodeId))).apply { setParentView(binding?.rvMenuMyZennetoRecentPlayList); this.position = position }.let { podCastViewModel.clickDownloadPodCastEpisode(this@MyZennetoRecentPlayFragment, item, it) }
        }
    }
}
