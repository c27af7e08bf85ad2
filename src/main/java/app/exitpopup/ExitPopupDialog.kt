/*
 * An exit-confirmation DialogFragment that shows a title, a message and a native ad, and locks its
 * buttons until the ad settles. newInstance stores the arguments, onCreateDialog copies them into
 * popupTitle and popupMessage, and onCreateView fills the binding and calls fetchAd. fetchAd
 * reuses a container given through setAdObject if its ad is already loaded, or builds one and
 * requests an ad. Either way it attaches the container to adLayout. ExitPopupAdListener then sets
 * adLoaded and canExit, which gate the cancel and OK clicks, and onDestroyView detaches the
 * container so it can be attached again.
 */
package app.exitpopup

import android.app.Dialog
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.LinearLayout
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.selrelix.zenneto.R
import app.databinding.ConfirmDialogBinding2
import app.dialog.DialogListener
import app.dialog.DialogType
import app.network.AdLogger
import com.igaworks.ssp.part.nativead.AdPopcornSSPNativeAd
import com.igaworks.ssp.part.nativead.binder.NAMViewBinder
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.layout.ViewGroupChildren

class ExitPopupDialog : DialogFragment(), DialogListener {

    companion object {
        fun newInstance(
            type: DialogType?,
            title: String?,
            message: String?,
        ): ExitPopupDialog {
            return ExitPopupDialog().apply {
                arguments = Bundle().apply {
                    putSerializable("type", type)
                    putString("title", title)
                    putString("message", message)
                }
            }
        }
    }

    var binding: ConfirmDialogBinding2? = null
    var popupclickListener: DialogListener? = null
    var popupTitle: String = ""
    var popupMessage: String = ""
    var placeId: String? = null
    var adLoaded = false
    var canExit = false

    /**
     * 광고 로드가 끝난 뒤 호출됩니다.
     * 일정 시간이 지난 후에 종료와 취소가 가능해집니다.
     */
    fun onAfterLoadingAd() {
        // Setting adLoaded first makes cancel usable right away; OK still waits for canExit.
        adLoaded = true
        MainScope().launch {
            delay(AD_DELAY_TIME)
            canExit = true
            // After AD_DELAY_TIME (1500 ms) the back key can cancel the dialog, but touches
            // outside it still cannot.
            isCancelable = true
            dialog?.setCanceledOnTouchOutside(false)
        }
    }

    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        onCanceled()
    }

    override fun onCanceled() {
        popupclickListener?.onCanceled()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)

        arguments?.run {
            getString("title")?.run {
                // A missing argument leaves the empty-string default in place.
                popupTitle = getString("title").toString()
            }
            getString("message")?.run {
                popupMessage = getString("message").toString()
            }
        }
        dialog.window?.attributes?.windowAnimations = 0
        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // An existing binding is kept instead of re-inflated.
        binding = binding?.run { this } ?: ConfirmDialogBinding2.inflate(inflater, container, false)
        binding?.run {
            title.text = popupTitle
            message.text = popupMessage

            // fetchAd adds the ad container to binding.adLayout, so it must run after the binding
            // is set.
            fetchAd()

            buttonConfirmOk.setOnClickListener(clickListener)
            buttonConfirmCancel.setOnClickListener(clickListener)

            context?.run {
                //exit_popup
                AdLogger.instance.sendLog(this, AdLogger.BANNER, AdLogger.EXIT_POPUP, AdLogger.SHOW, null, getString(R.string.popcorn_exit))
            }
        }
        ExitPopupTask(this).start()
        return binding!!.root
    }

    /**
     * This is created with the fragment. OK passes popupTitle as the result object, and clicks
     * from other views are ignored.
     */
    private val clickListener = View.OnClickListener { v: View? ->
        when (v!!.id) {
            R.id.button_confirm_ok -> {
                onPositiveClicked(popupTitle)
            }

            R.id.button_confirm_cancel -> {
                onNegativeClicked()
            }

            else -> {}
        }
    }

    /**
     * commitAllowingStateLoss lets the dialog be added even after the host's state is saved, but
     * the add may be lost if that state is restored.
     */
    fun showAllowingStateLoss(manager: FragmentManager, tag: String?) {
        val ft = manager.beginTransaction()
        ft.add(this, tag)
        ft.commitAllowingStateLoss()
    }

    override fun onStart() {
        super.onStart()
        val dialog = dialog
        if (dialog != null) {
            try {
                val displayMetrics = DisplayMetrics()
                requireActivity().windowManager.defaultDisplay.getMetrics(displayMetrics)
                val deviceWidth = displayMetrics.widthPixels
                val density = displayMetrics.density
                // Example: 1080 px wide at density 2 gives a margin of 20 px and a design width of
                // 540, which is not under 500, so the width is min(1040, 720) = 720 px. At 720 px
                // wide, the design width is 360, so the width is 680 px.
                val marginPixel = (10 * density).toInt()
                val designWidth = (displayMetrics.widthPixels / density).toInt()
                var width: Int
                width = if (designWidth < 500) {
                    deviceWidth - marginPixel * 2
                } else {
                    //겝이 크면 최대 360dp
                    Math.min((deviceWidth - marginPixel * 2).toDouble(), (360 * density).toInt().toDouble()).toInt()
                }
                dialog.window?.setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT)
            } catch (e: Exception) {
                // On any failure the window keeps its default size.
                e.printStackTrace()
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The loop removes child 0 until adLayout is empty.
        binding?.adLayout?.run {
            if (childCount > 0) {
                do {
                    removeView(ViewGroupChildren.get(this, 0))
                } while (childCount > 0)
            }
        }
        // A View can have only one parent, so the container is detached here so that a later
        // addView elsewhere does not throw.
        nativeAd?.run {
            if (parent != null) {
                (parent as ViewGroup).removeView(this)
            }
        }
    }

    override fun onNegativeClicked() {
        // Clicks are ignored until an ad has loaded or failed.
        if (!adLoaded) return
        popupclickListener?.onNegativeClicked()
        dismiss()
    }

    override fun onPositiveClicked(obj: Any) {
        if (!adLoaded) return
        // OK also needs canExit, which comes 1500 ms after a load, or at once after a failure.
        if (!canExit) return
        popupclickListener?.onPositiveClicked(obj)
        dismiss()
    }

    fun setPopupListener(listener: DialogListener?) {
        popupclickListener = listener
    }

    /**
     * This is where a caller hands in a preloaded container; fetchAd reuses it only if its ad view
     * reports isLoaded.
     */
    fun setAdObject(exitAd: AdContainerView?) {
        nativeAd = exitAd
    }

    var nativeAd: AdContainerView? = null

    /**
     * 이미 로드된 광고가 없으면 새 광고를 요청하고, 광고 뷰를 광고 영역에 붙입니다.
     */
    private fun fetchAd() {

        // The chain is null when there is no container or no ad view, and `== true` treats that
        // null as not loaded.
        if (nativeAd?.run { findViewById<AdPopcornSSPNativeAd>(R.id.adPopconNativeAdView)?.isLoaded } == true) {
            onAfterLoadingAd()
        } else {
            // This replaces any container that was handed in but not loaded. With no context,
            // nativeAd becomes null and nothing is loaded or attached.
            nativeAd = context?.run { AdContainerView(this) }

            val placeId = getString(R.string.popcorn_exit)

            nativeAd?.run {
                layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                findViewById<AdPopcornSSPNativeAd>(R.id.adPopconNativeAdView)?.run {
                    this.setPlacementId(placeId)
                    // Load results come back through adListener, which updates this dialog's
                    // flags.
                    this.setNativeAdEventCallbackListener(adListener)
                    val binder = NAMViewBinder.Builder(R.id.gfp_native_simple_ad)
                        .build()
                    this.setNamViewBinder(binder)
                    this.loadAd()
                }
            }
        }

        nativeAd?.run {
            // A reused container may still sit in an earlier parent, so it is removed first to
            // avoid an illegal second parent.
            if (parent != null) {
                (parent as ViewGroup).removeView(this)
            }
            layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            binding?.adLayout?.addView(this)
        }
    }


    /**
     * The listener is built when the dialog is constructed and is shared by every ad request from
     * this dialog.
     */
    private val adListener = ExitPopupAdListener(this)
    /**
     * This is the wait, in milliseconds, between a successful ad load and OK and back-key cancel
     * becoming available.
     */
    val AD_DELAY_TIME = 1500L
}
