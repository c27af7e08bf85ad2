package app.podcast.detail2

import ads.popup.BottomSheetClickListener
import app.network.PodCastApiFactory
import app.podcast2.retrofitFailException
import com.selrelix.zenneto.models.podcast.PodCastReplyItemModel
import com.selrelix.zenneto.models.podcast.PodCastUserReplyModel
import com.selrelix.zenneto.models.podcast.PodCastUserReplyResponseModel
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * The report sheet of showReportPopup: on confirmation the reply whose menu was opened is reported
 * (ReplyApi.postReplyReport). With no token nothing is sent. Once the report is taken,
 * ReportedUserListCallback reads back the blocked-user list and shows that the report is done.
 */
class ReportConfirmListener constructor(val fragment : PodCastDetailTabFragment
                                        ,val userId : String
                                        ,val jwtToken: String?) : BottomSheetClickListener, Callback<PodCastUserReplyResponseModel?> {
    override fun onDismiss() {

    }

    override fun onCanceled() {

    }

    override fun onPositiveClicked(clickedView: Any?) {
        val reply = fragment.viewModel.podcastReplyBlockClickData.value as? PodCastReplyItemModel ?: return
        val info = fragment.binding?.getInfo()
        jwtToken?.let {
            val reportModel = PodCastUserReplyModel(board_code = info?.board_code ?: "", board_url = info?.vodId, board_no = reply.no.toString())
            PodCastApiFactory.createReplyReportApi().postReplyReport(it, reportModel).enqueue(this)
        }
    }

    override fun onResponse(call: Call<PodCastUserReplyResponseModel?>, response: Response<PodCastUserReplyResponseModel?>) {
        if (response.isSuccessful) {
            PodCastApiFactory.createZennetoPodCastApi(false).getBlockList(jwtToken!!).enqueue(ReportedUserListCallback(fragment, userId))
        } else onFailure(call, response.retrofitFailException())
    }

    override fun onFailure(call: Call<PodCastUserReplyResponseModel?>, t: Throwable) {
        ReplyChangeCallback(fragment).onFailure(call, t)
    }
}
