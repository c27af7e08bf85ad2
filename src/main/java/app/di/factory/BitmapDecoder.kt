/*
 * Decodes a fetched input stream into a Bitmap in two passes over one marked buffered stream. The
 * first pass reads only the image bounds. It then either picks a power-of-two inSampleSize or
 * rejects the image when its estimate at four bytes per pixel exceeds the byte limit. The second
 * pass rewinds and decodes the pixels. The nested Factory holds the limit and the sampling mode
 * and builds one decoder per fetch result.
 */
package app.di.factory

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import androidx.annotation.VisibleForTesting
import image.loader.InputStreamResult
import image.loader.ResultBody
import java.io.BufferedInputStream
import java.io.IOException
import java.io.InputStream
import kotlin.math.roundToInt

/**
 * A [Decoder] that uses [BitmapFactory] to decode the fetched asset into a [Bitmap].
 */
class BitmapDecoder(
    fetchResult: ResultBody,
    internal val thresholdBytes: Int = 0,
    internal val requiresInSampleSize: Boolean = false,
) : Decoder(fetchResult){

    @Throws(IOException::class)
    override fun decode(): Bitmap {
        val data = fetchResult
        return when (data) {
            is InputStreamResult -> decodeStream(data.body)
        }
    }

    @Suppress("BlockingMethodInNonBlockingContext")
    @VisibleForTesting
    @Throws(IOException::class)
    fun decodeStream(stream: InputStream): Bitmap {
        // A zero or negative threshold falls back to the default, so BitmapDecoder(result) allows
        // 16,777,215 bytes.
        val maxBytes = if (thresholdBytes > 0) thresholdBytes else MAX_BITMAP_BYTES
        val bitmap = stream.use { input ->
            try {
                // Do the actual decoding.
                BufferedInputStream(input).use { bufferedSource ->
                    // Mark the start so the stream can be reset after reading the bounds.
                    bufferedSource.mark(MAX_BITMAP_BYTES)
                    val bitmapFactoryOptions: BitmapFactory.Options = getBitmapFactoryOption()
                    fun calculateAFixed(w: Int, h: Int): Int = w * h

                    fun bitmapWithBiggerThans(pixelCount: Int, maxByte: Int): Boolean =
                        pixelCount.toDouble() * BYTES_PER_PIXEL > maxByte

                    // Read only the bounds first.
                    bitmapFactoryOptions.inJustDecodeBounds = true
                    // The bounds-only pass fills outWidth and outHeight without allocating pixels,
                    // but it advances the stream, which is why reset is needed later.
                    BitmapFactory.decodeStream(bufferedSource, null, bitmapFactoryOptions)

                    if(requiresInSampleSize){
                        var n = 1
                        val outWidth = bitmapFactoryOptions.outWidth
                        val outHeight = bitmapFactoryOptions.outHeight
                        // Dimensions are divided by n with integer division and n doubles until
                        // the estimate fits. At the default limit, a 4000x3000 image gives
                        // 48,000,000 bytes at n=1 and 12,000,000 bytes at n=2, so inSampleSize
                        // becomes 2.
                        while(bitmapWithBiggerThans(pixelCount = calculateAFixed(outWidth / n, outHeight / n), maxByte = maxBytes)) {
                            n *= 2
                        }
                        bitmapFactoryOptions.inSampleSize = n
                    }
                    else if (bitmapWithBiggerThans(pixelCount = calculateAFixed(bitmapFactoryOptions.outWidth, bitmapFactoryOptions.outHeight), maxByte = maxBytes)) {
                        // The size in the message is rounded to whole megabytes, so the default
                        // limit prints as 16.
                        throw IOException(
                            "Failed to decode bitmap. Bitmap size is bigger than ${(maxBytes / 1024 / 1024f).roundToInt()} mb " +
                                    "(w: ${bitmapFactoryOptions.outWidth}, h: ${bitmapFactoryOptions.outHeight})."
                        )
                    }

                    bitmapFactoryOptions.inJustDecodeBounds = false
                    // Decode the bitmap with inSampleSize set
                    bufferedSource.reset()
                    // BufferedInputStream.reset throws IOException if the bounds pass read past
                    // the mark limit.
                    BitmapFactory.decodeStream(bufferedSource, null, bitmapFactoryOptions)
                }

            } catch (e: OutOfMemoryError) {
                // Converting OutOfMemoryError lets callers handle every decode failure as an
                // IOException.
                throw IOException("Failed to decode bitmap.", e)
            }
        }
        // BitmapFactory returns null for data it cannot decode, and that null is reported as an
        // IOException.
        return bitmap ?: throw IOException("Failed to decode bitmap. bitmap is null.")
    }

    @VisibleForTesting
    internal fun getBitmapFactoryOption() = BitmapFactory.Options()

    companion object{

        /** Byte limit used when no positive threshold is given; also the mark limit of the stream. */
        const val MAX_BITMAP_BYTES = 1024 * 1024 * 16 - 1

        /** Assume the 'worst-case' (amount of bytes needed per Pixel for an ARGB_8888 bitmap). */
        const val BYTES_PER_PIXEL = 4.0
    }

    /**
     * Each create call returns a new BitmapDecoder carrying this factory's threshold and sampling
     * mode.
     */
    class Factory(
        private val thresholdBytes: Int = 0,
        private val requiresInSampleSize: Boolean = false,
    ) : DecoderFactory{
        override fun create(fetchResult: ResultBody): Decoder {
            return BitmapDecoder(
                fetchResult = fetchResult,
                thresholdBytes = thresholdBytes,
                requiresInSampleSize = requiresInSampleSize
            )
        }
    }
}
