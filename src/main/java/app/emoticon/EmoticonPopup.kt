/*
 * Shows an emoticon panel in a PopupWindow at the bottom of an anchor view, sized to the last
 * known keyboard height. setup() must run first: it builds the panel, wires the preview and the
 * window, and loads the height. The height is kept in Prefs under one key, falls back to 300dp
 * when none is stored, and is capped at half the screen height. show() gives the anchor and the
 * window that height. dismiss() shrinks the anchor to zero and hides the panel.
 * PopupDismissListener sends any window dismissal back into dismiss(), so the anchor is reset
 * however the popup closes.
 */
package app.emoticon

import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.PopupWindow.OnDismissListener
import app.playlist.Prefs
import app.playlist.ViewUtils
import logging.Logger
import com.selrelix.zenneto.models.home.GonggamEmoticonModel

class EmoticonPopup {
    private var popupWindow: PopupWindow? = null

    private var height: Int = 0 // 이모티콘 창 height
    @JvmField var anchorView: View? = null // 팝업창 삽입될 부모

    @JvmField var emoticonView: EmoticonPanel? = null
    var previewLayout: EmoticonPreviewView? = null

    val emoticon: GonggamEmoticonModel
        get() {
            // An empty model when no emoticon is picked (or setup() has not run yet).
            emoticonView?.getmCurrentEmoticon()?.let { return it }
            return GonggamEmoticonModel()
        }

    private val dismissListener = PopupDismissListener(this)

    fun setup(context: Context, anchorView: View, emoticonPreview: EmoticonPreviewView) {
       val emoticonView = EmoticonPanel(context)
       this.emoticonView = emoticonView
       previewLayout = emoticonPreview
       if (previewLayout != null) {
           emoticonView.setPreviewLayout(previewLayout!!)
       }
        // The window starts with whatever height holds now. show() sets the real height before
        // each display.
        popupWindow = PopupWindow(emoticonView, ViewGroup.LayoutParams.MATCH_PARENT, height, false).apply {
            setOnDismissListener(dismissListener)
        }
        this.anchorView = anchorView
        // A stored value that is not positive means none has been saved. For example, 1200px on a
        // 2000px-tall screen is cut to 1000.
        var h = Prefs.getInt("zenneto://emoticon/param/height", context)
        height = if (h > 0) {
            h
        } else {
            ViewUtils.dpToPx(context, 300f)
        }
        try {
            val max = context.resources.displayMetrics.heightPixels
            if (max > 0 && height * 2 > max) {
                height = max / 2
            }
        } catch (ignore: Exception) {
        }
    }

    /**
     * Ignores heights that are not positive or that have not changed. Prefs is written only when
     * the new value differs from the stored one, and the cached height then gets the same
     * half-screen cap.
     */
    fun updateHeight(context: Context, keyboardHeight: Int) {
        if (keyboardHeight <= 0) {
            return
        }

        if (keyboardHeight == height) {
            return
        }

        val key = Prefs.getInt("zenneto://emoticon/param/height", context)

        if (keyboardHeight != key) {
            Prefs.putInt("zenneto://emoticon/param/height", keyboardHeight, context)
        }
        // 적용
        height = keyboardHeight
        try{
            var max = context.resources.displayMetrics.heightPixels
            if(max > 0 && height * 2 > max) {
                height = max / 2
            }
        }catch (ignore: java.lang.Exception) {
        }
    }

    fun release() {
        Logger.debug(">>>> EmoticonHelper release()")
        // The window is dropped only after it is hidden, so no shown popup is left without a
        // reference.
        popupWindow?.let {
            if (it.isShowing) {
                dismiss()
            }
            popupWindow = null
        }
        anchorView?.let {
            anchorView = null
        }
    }

    val mPOpupListener: OnDismissListener?
        get() = dismissListener


    /**
     * Reads from Prefs rather than the cached field, then overwrites the cache, so the value
     * matches what show() will use.
     */
    fun getKeyboardRealHeight(context: Context): Int {
        var height = Prefs.getInt("zenneto://emoticon/param/height", context)
        if (height <= 0) {
            height = ViewUtils.dpToPx(context, 300f)
        }
        try {
            val max: Int = context.getResources().getDisplayMetrics().heightPixels
            if (max > 0 && height * 2 > max) {
                height = max / 2
            }
        } catch (ignore: Exception) {
        }
        this.height = height
        return height
    }

    fun dismiss() {
        Logger.debug(">>>> EmoticonHelper dismiss()")
        popupWindow?.dismiss()
        anchorView?.let {
            // Setting the anchor's height to zero frees the space the popup took in the layout.
            it.layoutParams?.height = 0
            it.requestLayout()
        }
        emoticonView?.let {
            it.resetEmoticons()
            it.visibility = View.GONE
            it.requestLayout()
        }
    }

    val isShowing: Boolean
        get() = popupWindow?.isShowing ?: false


    fun show() {
        // A height of zero still goes through and shows an empty-height popup.
        if (height < 0) return
        anchorView?.let {
            // The anchor grows to the popup height so the content above it is pushed up rather
            // than covered.
            it.layoutParams?.height = height
        }
        popupWindow?.height = height
        popupWindow?.showAtLocation(anchorView, Gravity.BOTTOM, 0, 0)
        emoticonView?.visibility = View.VISIBLE
        emoticonView?.notifyDatasetChanged()
    }

    /**
     * Holds the popup strongly, which ties the listener's lifetime to its owner.
     */
    class PopupDismissListener(private val emoticonHelper: EmoticonPopup) : OnDismissListener {
        override fun onDismiss() {
            emoticonHelper.dismiss()
        }
    }

    companion object {
        const val HEIGHT_THRESHOLD = 0
    }
}
