package app.di.factory

import android.graphics.Bitmap
import image.loader.ResultBody
import java.io.IOException

/**
 * A base class for the decoder, which decodes the data from [ResultBody] into a [Bitmap].
 */
abstract class Decoder(val fetchResult: ResultBody) {
    /**
     * Decodes the data.
     */
    @Throws(IOException::class)
    abstract fun decode(): Bitmap
}
