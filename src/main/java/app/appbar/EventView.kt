/*
 * A LinearLayout that inflates the events layout, shows events in a one-column grid and fills it
 * by requesting popup events for a VOD id. loadContent empties the shared list and fires the
 * request, handing two EventListCallback instances to ApiManager. Mode 0 adds the parsed items and
 * notifies the adapter, and mode 1 shows the empty state. The list and the adapter must stay a
 * matched pair, since the adapter reads the list it was built with.
 */
package app.appbar

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.GridLayoutManager
import api.callbacks.ApiManager
import app.databinding.EventsBinding
import com.selrelix.zenneto.R
import com.selrelix.zenneto.models.home.OnairEventModel

class EventView : LinearLayout {

    companion object {
        private const val CODE_DEFAULT = 0
    }

    var binding: EventsBinding? = null
    var vodId: String = ""
    lateinit var list: ArrayList<OnairEventModel>
    lateinit var adapter: EventListAdapter
    /**
     * This is read only inside setupViews, so it must be set before that call, as the
     * three-argument constructor does; later changes leave the text color alone.
     */
    var isPortBora: Boolean = false
    var isLoveFM: Boolean = false

    constructor(context: Context) : super(context) {
        list = ArrayList()
        adapter = EventListAdapter(this.list)
        setupViews()
    }

    constructor(context: Context, isPortBora: Boolean, isLoveFM: Boolean) : super(context) {
        list = ArrayList()
        adapter = EventListAdapter(this.list)
        this.isPortBora = isPortBora
        this.isLoveFM = isLoveFM
        setupViews()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        list = ArrayList()
        adapter = EventListAdapter(this.list)
        setupViews()
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        list = ArrayList()
        adapter = EventListAdapter(this.list)
        setupViews()
    }

    private fun setupViews() {
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.layout_onair_events, this, true)
        binding?.recyclerview?.layoutManager = GridLayoutManager(context, 1)
        // With a span count of 1, each row gets the scaled spacing on its left, right and bottom,
        // and only the first row gets it on top.
        binding?.recyclerview?.addItemDecoration(GridSpacingDecoration(1, 10f, true))

        list = ArrayList()
        adapter = EventListAdapter(this.list)
        binding?.recyclerview?.adapter = adapter

        if (isPortBora) {
            binding?.tvNoevents?.setTextColor(Color.WHITE)
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    fun loadContent(vodId: String) {
        this.vodId = vodId
        // The list is cleared in place rather than reassigned, because the adapter holds this same
        // list.
        list.removeAll(list)
        adapter.notifyDataSetChanged()

        try {
            ApiManager.getInstance().requestPopupEvent(
                context, vodId,
                "default",
                "expiring",
                EventListCallback(this, 0),
                EventListCallback(this, 1)
            )
        } catch (e: Exception) {
            e.printStackTrace()
            binding?.eventsLayout?.visibility = View.GONE
            binding?.noeventsLayout?.visibility = View.VISIBLE
        }
    }
}
