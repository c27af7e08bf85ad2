/*
 * Bottom-sheet listener whose positive click sends the unblock request for userId with a required,
 * non-null token and hands the reply to UnblockUserCallback. Dismiss and cancel do nothing.
 */
package app.podcast.detail2

import app.network.PodCastApiFactory
import ads.popup.BottomSheetClickListener

class BlockUserDeleteListener constructor(val fragment : PodCastDetailTabFragment
                                           ,val userId : String
                                           ,val jwtToken: String) : BottomSheetClickListener {
    override fun onDismiss() {

    }

    override fun onCanceled() {

    }

    override fun onPositiveClicked(clickedView: Any?) {
        PodCastApiFactory.createZennetoPodCastApi().deleteBlockUser(jwtToken,userId).enqueue(
            UnblockUserCallback(fragment,userId)
        )
    }


}
