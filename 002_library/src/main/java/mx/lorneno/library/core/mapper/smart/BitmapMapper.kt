/*
 * Encodes a bitmap as an uppercase hex string of its JPEG bytes. The work runs on
 * Dispatchers.Default so the caller's thread does not block.
 */
package mx.lorneno.library.core.mapper.smart

import android.graphics.Bitmap
import java.io.ByteArrayOutputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Converts a [Bitmap] image to a hex [String] using the JPEG format (hex file type).
 *
 * @param compressionLevel it is a value from the interval 0-100, where 0 means
 * "compress for smallest size" and 100 means "compress for max quality".
 **/
internal suspend fun Bitmap.mapToHexString(compressionLevel: Int = 100): String =
    withContext(Dispatchers.Default) {
        // The bitmap is compressed into an in-memory buffer, so the whole JPEG is held in memory.
        val stream = ByteArrayOutputStream()
        this@mapToHexString.compress(Bitmap.CompressFormat.JPEG, compressionLevel, stream)
        // Each byte becomes two hex digits, and negative bytes print unsigned, so -1 gives "FF".
        // The string is therefore always twice the JPEG byte count.
        stream.toByteArray().joinToString("") { "%02X".format(it) }
    }
