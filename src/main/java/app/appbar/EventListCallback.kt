/*
 * Handles the result of the popup-event request that EventView makes. Built with mode 0, it parses
 * the value as a JSON array of OnairEventModel, appends each item to the view's list and switches
 * between the events and no-events layouts. Any other mode only shows the no-events layout.
 * Because the class is a function type, an instance is passed directly as a callback.
 */
package app.appbar

import android.view.View
import logging.Logger
import com.selrelix.zenneto.models.home.OnairEventModel
import com.fasterxml.jackson.databind.DeserializationFeature
import com.fasterxml.jackson.databind.ObjectMapper

class EventListCallback(
    private val view: EventView,
    private val mode: Int
) : (Any?) -> Unit {

    override fun invoke(value: Any?) {
        when (mode) {
            0 -> {
                val response = value as String
                try {
                    // A blank body shows the empty state and returns before the adapter is
                    // notified.
                    if (response.isBlank()) {
                        view.binding?.eventsLayout?.visibility = View.GONE
                        view.binding?.noeventsLayout?.visibility = View.VISIBLE
                        return
                    }

                    val mapper = ObjectMapper()
                    // Unknown JSON fields are ignored instead of failing the whole parse.
                    mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false)
                    val onairEventModel: List<OnairEventModel> = mapper.readValue(
                        response,
                        mapper.typeFactory.constructCollectionType(List::class.java, OnairEventModel::class.java)
                    )
                    for (item in onairEventModel) {
                        Logger.info(item.title + " -> " + item.imageUrl)
                        // Items are appended, not replaced, so the list must be cleared first, as
                        // loadContent does before each request.
                        view.list.add(item)
                    }
                    if (view.list.size > 0) {
                        view.binding?.eventsLayout?.visibility = View.VISIBLE
                        view.binding?.noeventsLayout?.visibility = View.GONE
                    } else {
                        view.binding?.eventsLayout?.visibility = View.GONE
                        view.binding?.noeventsLayout?.visibility = View.VISIBLE
                    }
                    view.adapter.notifyDataSetChanged()
                } catch (e: Exception) {
                    e.printStackTrace()
                    view.binding?.eventsLayout?.visibility = View.GONE
                    view.binding?.noeventsLayout?.visibility = View.VISIBLE
                }
            }
            else -> {
                view.binding?.eventsLayout?.visibility = View.GONE
                view.binding?.noeventsLayout?.visibility = View.VISIBLE
            }
        }
    }
}
