/*
 * Dispatches on kind. Case 8 passes an intro movie record's fields to a splash-file download using
 * the intro activity's application context. Case 9 shows a popup sheet held in a reference on the
 * main activity's fragment manager. Any other kind does nothing.
 */
package com.google.android.exoplayer2.audio

import com.selrelix.zenneto.etc.SimpleFileDownloader
import com.selrelix.zenneto.models.intro.IntroMovInfo
import com.selrelix.zenneto.ui.activities.IntroAct
import com.selrelix.zenneto.ui.activities.MainAct
import ads.popup.ResearchPopupSheet
import kotlin.jvm.internal.Ref

/**
 * Runnable that dispatches on kind to one of many two-argument actions; payload and activity must match the types
 * cast in the chosen branch.
 */
class SplashOrPopupTask(
    @JvmField val kind: Int,
    @JvmField val payload: Any,
    @JvmField val activity: Any,
) : Runnable {

    override fun run() {
        when (kind) {
            8 -> {
                val movinfo = payload as IntroMovInfo
                val introact = activity as IntroAct
                try {
                    val app_ctx = introact.applicationContext
                    // The !! on mov, img and hashVal throws NullPointerException when any is null,
                    // and the catch below handles it like any download failure.
                    SimpleFileDownloader.downloadSplashFiles(
                        app_ctx,
                        movinfo.mov!!,
                        movinfo.img!!,
                        movinfo.hashVal!!,
                        movinfo.imgHashVal,
                        movinfo.mediaType,
                    )
                } catch (e: Exception) {
                    // Wrapping rethrows every caught failure as unchecked, so it escapes run on
                    // whichever thread executes this task.
                    throw RuntimeException(e)
                }
            }
            9 -> {
                // The generic cast is unchecked, but casting element on the next line throws if
                // the reference still holds null.
                val pickerRef = payload as Ref.ObjectRef<ResearchPopupSheet?>
                (pickerRef.element as ResearchPopupSheet).show((activity as MainAct).supportFragmentManager, "")
            }
        }
    }
}
