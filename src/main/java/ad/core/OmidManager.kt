/*
 * Process-wide holder for OMID measurement state: activate loads the bundled OMID script into
 * memory, activates OmidAgent and records whether it became active, and the two inject methods
 * then rewrite ad markup. injectScript embeds the loaded script content, while injectScriptUrl
 * embeds a placeholder and swaps its script tag for one that loads a URL. Both return the markup
 * unchanged when activation has not succeeded or injection throws, so activate must have run for
 * any change to happen.
 */
package ad.core

import com.selrelix.zenneto.R
import logging.Logger
import android.content.Context
import omid.OmidAgent
import omid.OmidScriptInjector
import omidsession.OmidPartner
import com.naver.gfpsdk.internal.InternalGfpSdk
import java.io.IOException
import java.nio.charset.Charset
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.jvm.JvmStatic

object OmidManager {

    const val TAG = "OmidManager"

    /**
     * Placeholder content that injectScriptUrl injects and then looks for inside
     * SCRIPT_TAG_TEMPLATE; any such tag already present in the markup would be replaced as well.
     */
    const val REPLACEMENT = "2s2g3n10vsh_yyj_hve_sj9"

    const val SCRIPT_TAG_TEMPLATE = "<script type=\"text/javascript\">$REPLACEMENT</script>"

    @JvmStatic
    var isActivated: Boolean = false

    /**
     * True only while the activate body runs; it is cleared after the runCatching block whether
     * activation succeeded or failed.
     */
    val activating = AtomicBoolean(false)

    var omidJavaScriptString: String = ""

    val omidPartner = OmidPartner.createPartner(
        InternalGfpSdk.sdkProperties.omidPartnerName,
        InternalGfpSdk.sdkProperties.sdkVersion
    )

    @Synchronized
    @JvmStatic
    fun activate(applicationContext: Context) {
        if (activating.get()) {
            Logger.i(TAG, "[OMID] Activating process is ongoing")
            return
        }
        if (isActivated) {
            Logger.w(TAG, "[OMID] Already activated")
            return
        }

        runCatching {
            activating.set(true)
            omidJavaScriptString = loadOmidScript(applicationContext)
            OmidAgent.activate(applicationContext)
            // Taken from OmidAgent rather than set to true, so a call that completes without
            // throwing can still leave this false and a later activate call will try again.
            isActivated = OmidAgent.isActive()
            Logger.i(TAG, "[OMID] Activated($isActivated)")
        }.onFailure { exception ->
            isActivated = false
            Logger.w(TAG, "[OMID] Failed to activate. ", exception)
        }
        activating.set(false)
    }

    /** Reads the bundled OMID base script; returns an empty string when it cannot be read. */
    @JvmStatic
    fun loadOmidScript(context: Context): String {
        val resources = context.resources
        return try {
            // The buffer is sized by available() and filled by one read, and the string covers
            // only the bytes that read returned.
            resources.openRawResource(R.raw.omsdk_v1).use { stream ->
                val bytes = ByteArray(stream.available())
                val read = stream.read(bytes)
                String(bytes, 0, read, Charset.defaultCharset())
            }
        } catch (exception: IOException) {
            Logger.e("OmidJsLoader", "[OMID] Fail to load the base javascript", exception)
            ""
        }
    }

    @JvmStatic
    fun injectScript(adm: String): String {
        if (!isActivated) {
            Logger.w(TAG, "[OMID] Not Enabled but calling injectOmidScriptToAdm")
            return adm
        }

        // Any exception from the injector is logged and the original markup is returned instead.
        return runCatching {
            OmidScriptInjector.injectScriptContentIntoHtml(omidJavaScriptString, adm)
        }.onFailure { exception ->
            Logger.w(TAG, "[OMID] Failed to inject script to ADM. ", exception)
        }.getOrElse { adm }
    }

    @JvmStatic
    fun injectScriptUrl(adm: String, scriptUrl: String): String {
        if (!isActivated) {
            return adm
        }

        // Example: with scriptUrl "x.js", a placeholder tag injected into the markup becomes
        // <script src="x.js"></script>.
        val urlScript = "<script src=\"$scriptUrl\"></script>"
        return runCatching {
            val injectedAdm =  OmidScriptInjector.injectScriptContentIntoHtml(REPLACEMENT, adm)
            // If replace changes nothing, the placeholder tag was not found, and the original adm
            // is returned rather than markup still holding the placeholder.
            injectedAdm.replace(SCRIPT_TAG_TEMPLATE, urlScript).takeIf {
                it != injectedAdm
            } ?: adm
        }.onFailure { exception ->
            Logger.w(TAG, "[OMID] Failed to inject script URL to ADM. ", exception)
        }.getOrElse { adm }
    }
}
