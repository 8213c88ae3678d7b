/*
 * Compresses a held bitmap to JPEG and returns the bytes as hex. Nothing runs until toHex is
 * called.
 */
package mx.lorneno.library.core.mapper.smart

import android.graphics.Bitmap

import java.io.ByteArrayOutputStream

internal class JpegHexEncoder(
    private val bitmap: Bitmap,
    private val quality: Int,
) {
    /** Compresses the bitmap as JPEG at the given quality and returns the bytes as a hex string. */
    @OptIn(ExperimentalStdlibApi::class)
    fun toHex(): String {
        val stream = ByteArrayOutputStream()
        // Quality goes straight to Bitmap.compress, which expects 0 to 100.
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, stream)

        // Each byte becomes two hex characters, so 5,000 bytes give 10,000 characters.
        return stream.toByteArray().toHexString()
    }
}
