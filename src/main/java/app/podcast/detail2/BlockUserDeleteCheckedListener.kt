/*
 * Bottom-sheet listener whose positive click asks the podcast API to remove userId from the block
 * list. The reply goes to ReportedUserListCallback, which passes the returned list to the
 * fragment's updateReportedUser.
 */
package app.podcast.detail2

import app.network.PodCastApiFactory
import ads.popup.BottomSheetClickListener

class BlockUserDeleteCheckedListener constructor(val fragment : PodCastDetailTabFragment
                                          ,val userId : String
                                          ,val jwtToken: String?) : BottomSheetClickListener {
    override fun onDismiss() {

    }

    override fun onCanceled() {

    }

    override fun onPositiveClicked(clickedView: Any?) {
        val callback = ReportedUserListCallback(fragment,userId)
        // With a null token no request is sent and the click has no effect.
        jwtToken?.let {
            PodCastApiFactory.createZennetoPodCastApi().deleteBlockUser(it,userId).enqueue(
                callback
            )
        }

    }


}
