package app.player

import android.content.Context
import android.os.Looper
import com.google.android.exoplayer2.DefaultRenderersFactory
import com.google.android.exoplayer2.Renderer
import com.google.android.exoplayer2.metadata.MetadataOutput
import java.util.ArrayList

/**
 * The default renderers, with the app's own [MetadataRenderer] in place of the library's, so that
 * the listener hears each decoded metadata entry.
 */
class DecoderFallbackRenderersFactory(context: Context, private val listener: MetadataDecodeListener?) :
    DefaultRenderersFactory(context) {

    override fun buildMetadataRenderers(
        context: Context,
        output: MetadataOutput,
        outputLooper: Looper,
        extensionRendererMode: Int,
        out: ArrayList<Renderer>
    ) {
        out.add(if (listener != null) MetadataRenderer(output, outputLooper, listener) else MetadataRenderer(output, outputLooper))
    }
}
