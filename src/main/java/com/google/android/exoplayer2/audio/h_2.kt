package com.google.android.exoplayer2.audio

import com.selrelix.zenneto.etc.SimpleFileDownloader
import com.selrelix.zenneto.models.intro.IntroMovInfo
import com.selrelix.zenneto.ui.activities.IntroAct
import com.selrelix.zenneto.ui.activities.MainAct
import ads.popup.PickerFragment
import kotlin.jvm.internal.Ref

/**
 * Runnable that dispatches on N to one of many two-argument actions; O and P must match the types
 * cast in the chosen branch.
 */
class h_2(
    @JvmField val N: Int,
    @JvmField val O: Any,
    @JvmField val P: Any,
) : Runnable {

    override fun run() {
        when (N) {
            8 -> {
                val movinfo = O as IntroMovInfo
                val introact = P as IntroAct
                try {
                    val app_ctx = introact.applicationContext
                    SimpleFileDownloader.downloadSplashFiles(
                        app_ctx,
                        movinfo.mov!!,
                        movinfo.img!!,
                        movinfo.hashVal!!,
                        movinfo.imgHashVal,
                        movinfo.mediaType,
                    )
                } catch (e: Exception) {
                    // Checked exceptions can't leave Runnable.run, so they are rethrown wrapped in
                    // RuntimeException.
                    throw RuntimeException(e)
                }
            }
            9 -> {
                // Throws NullPointerException if the ref's element is still null.
                val vaterobjekt = O as Ref.ObjectRef<PickerFragment?>
                (vaterobjekt.element as PickerFragment).show((P as MainAct).supportFragmentManager, "")
            }
        }
    }
}
