/*
 * Shows the liked items in a vertical RecyclerView fed by the app view model's likeData.
 * onViewCreated registers a LiveDataObserver and builds the adapter and its click listener. When
 * likeData is null or empty, it also loads likes from LikeDatabase on an IO coroutine. updateData
 * rebuilds items as one blank entry plus the liked entries, then refreshes through
 * LikeUpdateRunnable or updateList; updateList shows an empty panel when only the blank entry is
 * left.
 */
package app.menu.recentplay

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import app.databinding.MyZennetoLikeBinding
import db.LikeDB
import app.download.list.BottomSpacingDecoration
import app.download.list.LikeListAdapter
import app.ui.timetable.LiveDataObserver
import logging.Logger
import com.selrelix.zenneto.ZennetoApplication
import com.selrelix.zenneto.ui.menu.mygorealra.room.like.LikeDatabase
import com.selrelix.zenneto.viewmodels.HomeViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Shows liked items; the list always begins with a blank LikeDB, so a size of one or less means no
 * real likes.
 */
class LikeFragment : Fragment() {
    var binding: MyZennetoLikeBinding? = null

    var adapter: LikeListAdapter? = null
    var database : LikeDatabase? = null
    var viewModel: HomeViewModel? = null
    var items: ArrayList<LikeDB> = ArrayList()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = MyZennetoLikeBinding.inflate(inflater, container, false)

        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
    }

    /**
     * This observer is registered with viewLifecycleOwner below, so LiveData drops it when the
     * view is destroyed.
     */
    val likeObserver = LiveDataObserver(this, 11)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        Logger.info("MyZennetoLikeFragment updateData");

        // Inside apply, this is the activity, which is passed to LikeItemClickListener along with
        // the fragment. When the activity is null, viewModel and adapter stay null.
        activity?.apply {
            viewModel = (application as ZennetoApplication).appViewModel
            viewModel?.likeData?.observe(this@LikeFragment.viewLifecycleOwner, likeObserver)

            adapter = LikeListAdapter(applicationContext)
            adapter?.listener = LikeItemClickListener(this, this@LikeFragment)
        }
        binding?.rvMenuMyZennetoLikeList?.apply {
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        }
        binding?.rvMenuMyZennetoLikeList?.addItemDecoration(BottomSpacingDecoration())

        binding?.rvMenuMyZennetoLikeList?.adapter = adapter

        // A value that is not a List gives a null size, which is not 0, so no load starts. The
        // database is created once and reused, and the !! throws if the fragment is detached.
        if (viewModel?.likeData?.value == null || (viewModel?.likeData?.value as? List<*>)?.size == 0) {
            if (database == null) {
                database = LikeDatabase.getInstance(this.activity?.applicationContext!!)
            }
            CoroutineScope(Dispatchers.IO).launch {
                LoadLikesCoroutine(this@LikeFragment)()
            }
        }
    }

    companion object {
        fun newInstance(channelId: String, date: String, position: Int) : LikeFragment {
            Logger.info("MyZennetoLikeFragment newInstance")
            val bundle = Bundle().apply {
                putString("date", date)
                putString("channelId", channelId)
                putInt("position", position)
            }

            val fragment = LikeFragment()
            fragment.arguments = bundle

            return fragment
        }
    }

    fun updateData() {
        // Either way items ends empty; clearing keeps the same instance the adapter may already be
        // bound to.
        if (items.isNotEmpty()) items.clear() else items = ArrayList()

        val handler = Handler(Looper.getMainLooper())

        // post only queues the runnable, so when updateData is called on the main thread the
        // runnable runs after it returns.
        handler.post(LikeUpdateRunnable(this@LikeFragment, 0))

        items.add(LikeDB(
            "", "", "", "",
            "", "", "", "", "", "",
            "", "", "", "", "", "", ""))

        var size:Int? = null

        // For example, three liked entries make items hold four, with the blank one first.
        if (viewModel?.likeData?.value != null && (viewModel?.likeData?.value as? List<*>)?.size != 0) {
            try {
                size = (viewModel?.likeData?.value as? List<*>)?.size
                Logger.debug("### liveData size : ${size}")
                // A failing cast or add is caught and its stack trace printed, which leaves only
                // the blank entry in items.
                items.addAll(viewModel?.likeData?.value as MutableList<LikeDB>)

                activity?.runOnUiThread(LikeUpdateRunnable(this, 1))
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else {
            if(activity != null) {
                updateList()
            }
        }
    }

    fun updateList() {
        // The threshold is 1 because of the blank entry. The RecyclerView stays visible in both
        // branches, and only the empty panel is toggled.
        if (items.size <= 1) {
            binding?.clMenuMyZennetoLikeListEmpty?.visibility = View.VISIBLE
            binding?.rvMenuMyZennetoLikeList?.visibility = View.VISIBLE
        } else {
            binding?.clMenuMyZennetoLikeListEmpty?.visibility = View.GONE
            binding?.rvMenuMyZennetoLikeList?.visibility = View.VISIBLE
        }

        adapter?.bindList(items)
        adapter?.notifyDataSetChanged()
    }



}
