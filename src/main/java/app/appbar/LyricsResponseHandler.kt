/*
 * Handles a lyrics response body for one playlist row: it parses the JSON with Jackson, copies
 * non-empty lyrics into the adapter's item at the stored position, marks that item expanded and
 * refreshes the row, then asks the holder whether to scroll. The instance is used as a (String) ->
 * Unit function, so all row data is captured at construction.
 */
package app.appbar

import com.selrelix.zenneto.models.home.LyricsResponseModel
import com.fasterxml.jackson.core.JsonProcessingException
import com.fasterxml.jackson.databind.DeserializationFeature
import com.fasterxml.jackson.databind.ObjectMapper
import app.playlist.NetworkUtil
import logging.Logger

class LyricsResponseHandler(
    private val adapter: PlaylistAdapter,
    private val holder: PlaylistAdapter.PlaylistViewHolder,
    private val position: Int,
    private val skipScroll: Boolean
) : (String) -> Unit {
    override fun invoke(_response: String) {
        Logger.debug("### body:$_response")

        val mapper = ObjectMapper()
        // Extra fields in the response are ignored instead of failing the parse.
        mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false)
        var model: LyricsResponseModel? = null
        try {
            model = mapper.readValue<LyricsResponseModel>(_response, LyricsResponseModel::class.java)
        } catch (e: JsonProcessingException) {
            e.printStackTrace()
        }
        if (model?.data != null && model?.data?.playlist != null) {
            if (NetworkUtil.isNotEmpty(model?.data!!.playlist!!.lyrics)) {
                val items = adapter.items
                if (items != null) {
                    // A position past the end of the current list is skipped rather than indexing
                    // out of range.
                    if (items.size > position) {
                        val dto = items[position]
                        dto.lyrics = model?.data!!.playlist!!.lyrics
                        items[position].viewLyrics = true
                        adapter.notifyItemChanged(position)
                    }
                }
            }
        }
        // Runs even when nothing was updated, so the scroll check happens for every response.
        holder.showLastItemLyrics(position, skipScroll)
    }
}
