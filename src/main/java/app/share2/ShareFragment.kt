/*
 * Routes a share request by target code to a browser tab, an external view intent, a messaging
 * link or the clipboard, then records the share against the channel's current on-air program.
 * Recording needs an attached activity and a current program from the application's view model;
 * without them the share may still open, but nothing is tracked. Each recognised code returns
 * after its branch, and an unrecognised code does nothing. Subclasses also get main-thread
 * messaging: codes queued through sendMessage or sendMessageDelayed reach onHandleMessage through
 * FragmentHandler.
 */
package app.share2

import analytics.raas.UserTrackingManager
import android.content.ActivityNotFoundException
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.browser.customtabs.CustomTabsIntent
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import app.dialog.ErrorDialogFragment
import app.podcast2.getAppViewModel
import app.radio.data.BroadcastStateStore
import app.share.KakaoShare
import logging.Logger
import com.selrelix.zenneto.ZennetoApplication
import com.selrelix.zenneto.models.home.OnairModel

// Base fragment with a main-thread message handler and sharing helpers.
open class ShareFragment : Fragment() {

    /**
     * Bound to the main looper, so every queued code is handled on the UI thread by this
     * fragment's onHandleMessage.
     */
    var handler: Handler = FragmentHandler(this, Looper.getMainLooper())

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onResume() {

        super.onResume()
        // javaClass gives the runtime subclass, so each concrete screen logs its own name.
        Logger.debug(">>> onResume FragmentName:" + javaClass.simpleName)

    }

    /**
     * Empty by default; subclasses override it to act on the what codes they queue.
     */
    open fun onHandleMessage(msg: Message) {
    }

    fun sendMessage(what: Int) {
        val msg = handler.obtainMessage(what)
        msg.what = what
        handler.sendMessage(msg)
    }

    /**
     * Handler delays are in milliseconds, so a time of 500 runs the message about half a second
     * later.
     */
    fun sendMessageDelayed(what: Int, time: Int) {
        val msg = handler.obtainMessage(what)
        msg.what = what
        handler.sendMessageDelayed(msg, time.toLong())
    }

    /**
     * Does nothing when the fragment is detached or the view model is null; the last two fields
     * are always sent empty.
     */
    fun sendAnalytics(behavior: String, category: String, page: String) {
        activity?.let {
            val v = it.application.getAppViewModel()
            v?.sendRaasAT(it.applicationContext, behavior, category, page, "", "")
        }
    }

    open fun hasMessages(what: Int): Boolean = handler.hasMessages(what)

    /**
     * Removes every pending message with this code, delayed ones included.
     */
    open fun removeMessage(what: Int) = handler.removeMessages(what)

    /**
     * The code is one of E1 to E4 from processShare; the value is usually the channel id, but the
     * kakaotalk branch passes the channel title.
     */
    fun sendShareLog(code: String?, value: String?) {
        activity?.let {
            (it.application as ZennetoApplication).appViewModel?.let { vm ->
                vm.sendRaasAT(it, "C5", code, "1", value, "")
            }
        }
    }

    /**
     * Returns early when detached; a new tracking manager is built on every call.
     */
    fun shareVia(fmChannel: String?, vodId: String?, text: String?) {
        val ctx = context ?: return
        val uTrack = UserTrackingManager(ctx.applicationContext)
        if (context != null) {
            uTrack.sendShare(fmChannel, vodId, text)
        }
    }

    // Shares the text through the chosen target and records the share for the channel's current program.
    internal fun processShare(channelId: String, shareCode: String, text: String) {
        // The Custom Tab is tried first; any exception from it falls back to a plain view intent
        // with the same URL.
        if ("facebook" == shareCode) {
            try {
                val customTabsIntent = CustomTabsIntent.Builder().build()
                // and launch the desired Url with CustomTabsIntent.launchUrl()

                activity?.let {
                    // The text is encoded before it is appended to the sharer URL.
                    customTabsIntent.launchUrl(
                        it,
                        Uri.parse("https://www.facebook.com/sharer/sharer.php?u=${Uri.encode(text)}")
                    )
                }
            } catch (e: Exception) {
                Logger.error(e)
                val intent = Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("https://www.facebook.com/sharer/sharer.php?u=${Uri.encode(text)}")
                )
                try {
                    activity?.let {
                        ContextCompat.startActivity(it, intent, null)

                    }
                } catch (e: ActivityNotFoundException) {
                    Logger.error(e)
                }

            }
            // Runs whether or not either launch succeeded, so a share is recorded even if no
            // browser opened.
            try {
                val act = activity
                if (act != null) {
                    val v = (act.application as ZennetoApplication).appViewModel
                    // With no view model or no current program, dto stays null and no tracking or
                    // log is sent.
                    val dto = if (v != null) {
                        v.getCurrentOnair(channelId)
                    } else {
                        null
                    }
                    if (dto != null) {
                        shareVia(
                            BroadcastStateStore.getInstance().fmChannel,
                            dto.vodid, String.format("[FACEBOOK]%s", text)
                        )
                        sendShareLog("E1", channelId)
                    }
                }
            } catch (e: ActivityNotFoundException) {
                Logger.error(e)
            }
            return
        }

        // Opens no browser or intent; the messaging link is sent only when the current program has
        // both a title and program images.
        if ("kakaotalk" == shareCode) {
            activity?.let { act ->
                val vm = (act.application as ZennetoApplication).appViewModel
                val dto = if (vm != null) {
                    vm.getCurrentOnair(channelId)
                } else {
                    null
                }
                dto?.let { d ->
                    val title = d.title ?: return@let
                    val fmChannelTitle =
                        BroadcastStateStore.getInstance().getFmChannelTitle(channelId)
                    // A program without appImages or title is not shared.
                    val programDetail = d.appImages?.programDetail ?: return@let
                    KakaoShare.sendKakaoLink(
                        context, title, fmChannelTitle, programDetail, text, text
                    )
                    shareVia(
                        BroadcastStateStore.getInstance().fmChannel,
                        d.vodid, String.format("[KAKAO]%s", text)
                    )
                    // Unlike the other branches, the log value here is the channel title rather
                    // than the channel id.
                    sendShareLog("E2", fmChannelTitle)
                }
            }
            return
        }

        // The intent is built before the activity check, so it is simply dropped when the fragment
        // is detached.
        if ("X" == shareCode) {
            // The text is encoded before it is placed in the query.
            val intent =
                Intent(Intent.ACTION_VIEW, Uri.parse("https://twitter.com/intent/tweet?text=${Uri.encode(text)}"))
            try {
                // Declared outside the lambda because it is assigned inside it and read after
                // startActivity.
                var dto: OnairModel? = null

                activity?.let { act ->
                    val v = (act.application as ZennetoApplication).appViewModel
                    if (v != null) dto = v.getCurrentOnair(channelId)

                    // If no app can handle the intent, the exception skips the tracking below and
                    // is only logged.
                    ContextCompat.startActivity(act, intent, null)
                    dto?.let {
                        shareVia(
                            BroadcastStateStore.getInstance().fmChannel, it.vodid,
                            String.format("[X]%s", text)
                        )
                        sendShareLog("E3", channelId)
                    }
                }
            } catch (e: ActivityNotFoundException) {
                Logger.error(e)
            }
            return
        }

        // The copy and confirmation dialog happen even without a current program; only the
        // tracking depends on one.
        if ("url" == shareCode) {
            activity?.let { act ->
                val v = (act.application as ZennetoApplication).appViewModel
                val dto = if (v != null) {
                    v.getCurrentOnair(channelId)
                } else {
                    null
                }
                val clipboard: ClipboardManager =
                    act.applicationContext.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager

                // Plain-text clip, so the copied text is exactly the share text.
                val clip: ClipData = ClipData.newPlainText("공유", text)
                clipboard.setPrimaryClip(clip)
                // Shown through the child fragment manager, so the dialog is tied to this
                // fragment.
                ErrorDialogFragment.newInstance("URL을 복사했습니다.", 0)
                    .show(childFragmentManager, "")
                // This branch shares log code E4 with the homepage fallback.
                if (dto != null) {
                    try {
                        shareVia(
                            BroadcastStateStore.getInstance().fmChannel,
                            dto.vodid, String.format("[LINK]%s", text)
                        )
                        sendShareLog("E4", channelId)
                    } catch (e: ActivityNotFoundException) {
                        Logger.error(e)
                    }
                }
            }
            return
        }

        // Here the text itself is the URL to open, not a parameter added to a sharer address.
        if ("homepage" == shareCode) {

            activity?.let {
                try {
                    val customTabsIntent = CustomTabsIntent.Builder().build()
                    // When the Custom Tab opens without error, no tracking or share log is sent
                    // for this branch.
                    customTabsIntent.launchUrl(it, Uri.parse(text))
                } catch (e: Exception) {
                    try {
                        ContextCompat.startActivity(
                            it,
                            Intent(Intent.ACTION_VIEW, Uri.parse(text)),
                            null
                        )
                        // Reached only when the Custom Tab fails and the fallback intent starts.
                        sendShareLog("E4", channelId)
                    } catch (e: ActivityNotFoundException) {
                        Logger.error(e)
                    }
                    // The Custom Tab error is logged after the fallback attempt, whether or not
                    // the fallback worked.
                    Logger.error(e)
                }
            }
        }
    }
}
