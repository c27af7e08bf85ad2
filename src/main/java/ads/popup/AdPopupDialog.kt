/*
 * Shows a bottom sheet that loads a native ad from the AdPopcorn SSP. The sheet opens
 * non-cancelable, and onViewCreated wires the ad view, its placement id, its event listener and
 * its view binder before loading the ad. onAfterLoadingAd later re-enables back-button cancelling
 * after a fixed delay. Clicks are forwarded to an optional BottomSheetClickListener, and a String
 * value from a positive click is opened as a URL. onResume narrows the window on screens wider
 * than 9:16.
 */
package ads.popup

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Looper
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.Toast

import androidx.constraintlayout.widget.ConstraintLayout
import com.selrelix.zenneto.R

import app.network.AdLogger
import app.playlist.ViewUtils
import app.share.Analytics
import logging.Logger

import com.igaworks.ssp.part.nativead.AdPopcornSSPNativeAd
import com.igaworks.ssp.part.nativead.binder.NAMViewBinder

import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class AdPopupDialog : com.google.android.material.bottomsheet.BottomSheetDialogFragment(), BottomSheetClickListener, View.OnClickListener {

    companion object {
        fun newInstance(): AdPopupDialog {
            return AdPopupDialog()
        }
    }

    var rootView: View? = null
    var listener: BottomSheetClickListener? = null

    var adLayout: LinearLayout? = null
    /**
     * Delay in milliseconds that onAfterLoadingAd waits before making the sheet cancelable.
     */
    val AD_DELAY_TIME: Long = 2000L
    val handler = android.os.Handler(Looper.getMainLooper())
    /**
     * The listener is built with a reference to this dialog.
     */
    private val adEventListener = NativeAdEventListener(this@AdPopupDialog)

    override fun getTheme(): Int {
        return R.style.AppBottomSheetDialogTheme
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.naver__player_ad_popup, container, false)
    }

    /**
     * The body is empty, so the base setupDialog logic does not run.
     */
    @SuppressLint("RestrictedApi")
    override fun setupDialog(dialog: Dialog, style: Int) {

    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val bottomSheetDialog = (super.onCreateDialog(savedInstanceState) as com.google.android.material.bottomsheet.BottomSheetDialog).apply {
            window!!.attributes.windowAnimations = R.style.zoom_in_out_dialog
        }

        return bottomSheetDialog
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Logger.info(">>> onViewCreated()")

        // Starts non-cancelable, so the back button cannot close the sheet until onAfterLoadingAd
        // re-enables it.
        setCancelable(false)
        rootView = view

        view.findViewById<LinearLayout>(R.id.fairplay_popup_inside)?.setOnClickListener(this)

        adLayout = view.findViewById(R.id.ad_layout)
        adLayout?.let {
            it.layoutParams = ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.WRAP_CONTENT)
            val adPopcornNative = it.findViewById<AdPopcornSSPNativeAd?>(R.id.adPopcornSSPNative)
            // The same string resource is sent as the ad key in sendAdLog.
            adPopcornNative?.setPlacementId(getString(R.string.naver__biz__ap_ad_key))
            adPopcornNative?.setNativeAdEventCallbackListener(adEventListener)
            val binder = NAMViewBinder.Builder(R.id.gfp_native_simple_ad)
                .build()
            adPopcornNative?.setNamViewBinder(binder)
            adPopcornNative?.loadAd()
        }
    }

    override fun onCanceled() {
        dismiss()
    }

    /**
     * The outer listener is notified first, and the sheet is dismissed at the end whatever the
     * value is.
     */
    override fun onPositiveClicked(value: Any?) {
        listener?.onPositiveClicked(value)

        context?.let {
            try {
                // A null value skips the browser launch but still reaches dismiss below.
                if (value == null) {
                    return@let
                }
                if (value is String) {
                    // If no app can handle the URL, startActivity throws, and the catch shows a
                    // toast instead.
                    val target = Intent(Intent.ACTION_VIEW, Uri.parse(value))
                    startActivity(target)

                    Analytics.sendFA(it, "popup", "popup_event_click")
                }
            } catch (e: Exception) {
                e.printStackTrace()
                Toast.makeText(it, "실행할 수 있는 브라우저가 없습니다.", Toast.LENGTH_SHORT).show()
            }
        }

        dismiss()
    }

    override fun onDismiss() {
        Logger.debug("#### onDismiss()")
        listener?.onDismiss()
    }

    fun setBottomSheetClickListener(l: BottomSheetClickListener?) {
        listener = l
    }

    /**
     * Turns every dialog dismissal into the listener's onDismiss callback.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        onDismiss()
    }

    override fun onResume() {
        super.onResume()

        try {
            val windowManager = requireActivity().getSystemService(Context.WINDOW_SERVICE) as WindowManager

            val display = windowManager.defaultDisplay
            val outMetrics = DisplayMetrics()
            display.getMetrics(outMetrics)

            val width = outMetrics.widthPixels
            val height = outMetrics.heightPixels
            // For example, portrait 1080x1920 gives 0.5625, which equals 9/16 and keeps full
            // width. Landscape 1920x1080 gives about 1.78, so the width is capped at 360dp.
            val wDivH = width.toFloat() / height
            val mWDivH = 9f / 16f

            if (wDivH > mWDivH) {
                val mWidth = ViewUtils.dpToPx(context, 360f)
                dialog!!.window!!.setLayout(mWidth, WindowManager.LayoutParams.MATCH_PARENT)
            } else {
                dialog!!.window!!.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.fairplay_popup_inside -> {
                dismiss()
            }
        }
    }

    /**
     * Runs the same two steps as the coroutine in onAfterLoadingAd.
     */
    val closeRunnable = Runnable {
        setCancelable(true)
        // Back and cancel now close the sheet, but touches outside it still do not.
        dialog?.setCanceledOnTouchOutside(false)
    }

    fun sendAdLog(type: String, place: String, category: String, failMessage: String?) {
        // Nothing is logged while the fragment has no context.
        context?.let {
            AdLogger.getInstance().sendLog(it, type, place, category, failMessage, getString(R.string.naver__biz__ap_ad_key))
        }
    }

    fun onAfterLoadingAd() {
        // MainScope runs on the main thread, which the dialog calls below need.
        MainScope().launch {
            delay(AD_DELAY_TIME)
            setCancelable(true)
            dialog?.setCanceledOnTouchOutside(false)
        }
    }
}
