/*
 * Shows the downloaded programs as a two-column grid and lets the user check rows and delete their
 * downloads. updateData builds the rows, an empty placeholder first and then one row per program
 * group from DownloadManager, and publishes them to the activity-scoped DownloadViewModel. The
 * DATA observer passes each published list to the adapter, while the isChecked LiveData shows or
 * hides the delete bar through CHECKED. onClick handles select-all and delete, and deleting hands
 * the checked rows to CheckedDownloadsDeleter. Observers are registered in onCreateView before
 * onViewCreated calls updateData.
 */
package app.menu.recentplay

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import com.selrelix.zenneto.R
import app.databinding.MyZennetoDownloadMenuBinding
import app.download.DownloadManager
import app.download.DownloadTask
import app.viewmodel.DownloadViewModel
import app.download.list.DownloadListAdapter
import app.download.list.SpacingItemDecoration
import logging.Logger
import app.podcast.detail2.PodCastSpanSizeLookup

class DownloadFragment : Fragment(),
    View.OnClickListener {

    /**
     * Set in onCreateView; every view access uses ?. so calls made before inflation do nothing.
     */
    var binding : MyZennetoDownloadMenuBinding? = null

    /**
     * Rebuilt by updateData: index 0 is the placeholder with a null download, and index i+1 holds
     * groups[i].
     */
    var items: ArrayList<DownloadItem>? = null

    var adapter: DownloadListAdapter? = null

    /**
     * In this class only select-all switches it on; the delete button acts only while it is true.
     */
    var deleteMode = false

    /**
     * Mirrors the select-all toggle and is reset to false by CHECKED when delete mode ends.
     */
    private var allChecked: Boolean = false

    /**
     * One list of DownloadTask per program, refilled on each updateData call.
     */
    private val groups = ArrayList<ArrayList<DownloadTask>>()

    // Shared with the hosting activity
    val viewModel by activityViewModels<DownloadViewModel>()

    /**
     * On false it restores the select-all button to its unchecked look and clears allChecked, so
     * the next delete session starts unchecked; on either value it passes View.VISIBLE or
     * View.GONE to changeDeleteUI.
     */
    private val CHECKED = Observer<Boolean> {
        if (!it){
            binding?.ivMenuMyZennetoDownloadListDelete?.setImageResource(2131231575)
            allChecked = false
            binding?.rlMenuMyZennetoDownloadAllListDelete?.background = ContextCompat.getDrawable(requireContext(),R.drawable.btn_word2_widget_off)
            binding?.ivMenuMyZennetoDownloadListAllDelete?.setImageResource(R.drawable.btn_check0_widget_off)
        }
        changeDeleteUI(if (it) View.VISIBLE else View.GONE)
    }

    @SuppressLint("NotifyDataSetChanged")
    private val DATA = Observer<ArrayList<DownloadItem>>{
        Logger.info("DATA Observer size : ${it?.size}")
        if(it != null) {
            val list = items
            // updateData publishes its own list, so here it is the same object as items and the
            // copy is skipped. Only a list from elsewhere is copied into items, which the click
            // handlers read.
            if (list != null && list !== it) {
                list.clear()
                list.addAll(it)
            }
            // The adapter keeps its own rows, handed on here (its placeholder row stays).
            adapter?.bindList(it)
        }
    }

    /**
     * The same visibility goes to the delete bar and to the adapter's viewHolder, so the bar and
     * the grid switch together.
     */
    fun changeDeleteUI(visibility: Int) {
        Logger.info("changeDeleteUI")
        binding?.clMenuMyZennetoDownloadListDelete?.visibility = visibility
        adapter?.viewHolder?.changeUI(visibility)
    }

    // Row taps and long presses: open the program's player, or check rows while deleting.
    private val callback = DownloadItemClickListener(this)

    override fun onClick(v: View?){
        if(v == binding?.llMenuMyZennetoDownloadAllListDelete){
            // Each tap flips the state; true also turns deleteMode on, false turns it off.
            allChecked = !allChecked
            if(allChecked){
                binding?.rlMenuMyZennetoDownloadAllListDelete?.background = ContextCompat.getDrawable(requireContext(),R.drawable.btn_word_widget_off)
                binding?.ivMenuMyZennetoDownloadListAllDelete?.setImageResource(R.drawable.btn_check2_widget_off)
                binding?.ivMenuMyZennetoDownloadListDelete?.setImageResource(2131231574)
                deleteMode = true
            }else{
                binding?.rlMenuMyZennetoDownloadAllListDelete?.background = ContextCompat.getDrawable(requireContext(),R.drawable.btn_word2_widget_off)
                binding?.ivMenuMyZennetoDownloadListAllDelete?.setImageResource(R.drawable.btn_check0_widget_off)
                binding?.ivMenuMyZennetoDownloadListDelete?.setImageResource(2131231575)
                deleteMode = false
            }

            // Every row, the placeholder at index 0 included, takes the select-all state. With 3
            // programs, items holds 4 rows and all 4 are set.
            for(i in 0 until items!!.size){
                items!![i].checked = allChecked
                adapter?.notifyItemRangeChanged(0, items!!.size)
            }
        }else if(v == binding?.llMenuMyZennetoDownloadListDelete && deleteMode){
            val deleteLegsIndex = ArrayList<Int>()
            val deleteLegsData = ArrayList<DownloadItem>()

            // The checked rows' downloads go (the playing episode's stays); DeleteCallback then
            // updates the list on the UI thread.
            CheckedDownloadsDeleter(this, deleteLegsIndex, deleteLegsData).deleteChecked()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = MyZennetoDownloadMenuBinding.inflate(inflater, container, false)

        var date = ""
        var channelId = ""
        var position = 0

        // The arguments are read but not used further
        arguments?.let { bundle ->
            channelId = bundle.getString("channelId") ?: ""
            date = bundle.getString("date") ?: ""
            position = bundle.getInt("position")

        }

        // Bound to viewLifecycleOwner, so they are tied to this view rather than to the fragment.
        viewModel.isChecked.observe(viewLifecycleOwner,CHECKED)
        viewModel.liveData.observe(viewLifecycleOwner,DATA)

        // The adapter reads the same LiveData and view model that this fragment publishes to.
        adapter = DownloadListAdapter(
            requireActivity().applicationContext,
            viewModel.liveData,
            viewModel
        )

        binding?.rvMenuMyZennetoDownloadList?.apply {
            // Two spans per row; PodCastSpanSizeLookup decides how many spans each row takes.
            layoutManager = GridLayoutManager(context,2).apply {
                spanSizeLookup = PodCastSpanSizeLookup()
            }
        }

        binding?.rvMenuMyZennetoDownloadList?.adapter = adapter
        binding?.rvMenuMyZennetoDownloadList?.addItemDecoration(SpacingItemDecoration())

        binding?.llMenuMyZennetoDownloadAllListDelete?.setOnClickListener(this)
        binding?.llMenuMyZennetoDownloadListDelete?.setOnClickListener(this)

        adapter?.setOnDownloadItemClickListener(callback)
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The view model is shared with the activity, so without this reset isChecked would stay
        // true for the next view.
        viewModel.isChecked.value = false
    }

    override fun onResume() {
        super.onResume()
        Logger.info("DonwloadFragment onResume")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        updateData()
    }

    @SuppressLint("NotifyDataSetChanged")
    fun updateData(){
        // A new list on each call, so a list object published earlier is not changed in place.
        items = arrayListOf()

        // Cleared first so repeated calls do not append the same groups twice.
        groups.apply { if(size >0) clear() }

        // The first entry is an empty placeholder item
        if(items!!.size == 0){
            val emptyInfo = DownloadItem(false,null)
            items!!.add(emptyInfo)
        }

        groups.addAll(DownloadManager.queryProgramGroup()!!)

        // With 2 groups, items ends with 3 rows: the placeholder and then groups 0 and 1 at
        // indexes 1 and 2.
        for(i in groups.indices){
            val downloadInfo = DownloadItem(false,groups[i])
            items?.add(downloadInfo)
        }

        // Assigned through value rather than postValue, which LiveData requires to happen on the
        // main thread.
        viewModel.liveData.value = items!!

        activity?.runOnUiThread {
            adapter?.notifyDataSetChanged()
        }
        // The empty notice or the list, as the rows read here
        activity?.runOnUiThread(DownloadListUpdater(this, 0))
    }

    /**
     * checked marks a row for deletion; a null download marks the placeholder row.
     */
    class DownloadItem(
        var checked : Boolean = false,
        var download : ArrayList<DownloadTask>? = null
    )

    companion object {
        /**
         * The keys match the ones onCreateView reads back from arguments.
         */
        fun newInstance(channelId:String, date: String, position: Int) = DownloadFragment().apply {

            val bundle = Bundle()
            bundle.putString("date",date)
            bundle.putString("channelId",channelId)
            bundle.putInt("position",position)

            arguments = bundle
        }
    }
}
