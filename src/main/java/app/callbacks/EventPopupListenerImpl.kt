/*
 * Handles the buttons of an intro bottom-sheet popup on MainAct. For an IntroPopup with no event,
 * a positive click opens its link by type and then sends a launch log. The link opens in a web
 * screen, the SBS Play app or its store page, or an outside viewer. A popup with an event goes
 * through onEventClick instead. Every path, including cancel and dismiss, ends by calling
 * showResearchPopup.
 */
package app.callbacks

import app.playlist.AppUtils
import app.playlist.SbsPlayLogger
import app.share.Analytics
import app.playlist.MessageFormatter
import com.selrelix.zenneto.models.intro.IntroPopup
import com.selrelix.zenneto.ui.activities.MainAct
import com.selrelix.zenneto.ui.member.webkit.HeaderHoldWebAct
import ads.popup.BottomSheetClickListener
import android.content.Intent
import android.net.Uri

/** IntroPopup 다이얼로그 버튼 콜백 */
class EventPopupListenerImpl(
    val activity: MainAct,
) : BottomSheetClickListener {

    override fun onPositiveClicked(popup: Any?) {
        activity.apply {
            if (popup is IntroPopup) {
                val eventObj = popup.event
                // A non-null event takes precedence over linkUrl.
                if (eventObj == null) {
                    val linkUrl = popup.linkUrl
                    // When linkUrl is null, nothing is opened or logged, but the research popup
                    // still follows.
                    if (linkUrl != null) {
                        var isSBSPlayAd = false
                        // An exception while opening is printed and swallowed, so the launch log
                        // below is still sent. The analytics event is skipped when an open throws.
                        try {
                            if ("WEB_VIEW" == popup.type) {
                                showHeaderHoldWebAct(
                                    linkUrl, popup.title,
                                    HeaderHoldWebAct.NORMAL, popup.imageUrl
                                )
                            } else if ("SBS_APP" == popup.type) {
                                if (AppUtils.isSbsPlayInstalled(applicationContext)) {
                                    AppUtils.launchSbsPlayApp(applicationContext)
                                } else {
                                    AppUtils.goStoreForSbsPlay(activity)
                                    // Marks the click as a store visit so the log text gets the
                                    // store suffix.
                                    isSBSPlayAd = true
                                }
                            } else {
                                val openIntent = Intent(Intent.ACTION_VIEW, Uri.parse(linkUrl))
                                startActivity(openIntent)
                            }
                            Analytics.sendFA(applicationContext, "popup", "popup_event_click")
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                        val clickLog = if (isSBSPlayAd)
                            MessageFormatter.concatWithSuffix("Bottom팝업/", popup.title, "/스토어")
                        else
                            MessageFormatter.concat("Bottom팝업/", popup.title)
                        SbsPlayLogger.sendSBSPlayLaunchLog(clickLog)
                    }
                } else {
                    onEventClick("popup")
                    SbsPlayLogger.sendSBSPlayLaunchLog(MessageFormatter.concat("Bottom팝업/", popup.title))
                }
            }
            // Also runs when the argument is not an IntroPopup.
            showResearchPopup()
        }
    }

    override fun onCanceled() {
        activity.showResearchPopup()
    }

    override fun onDismiss() {
        activity.showResearchPopup()
    }
}
