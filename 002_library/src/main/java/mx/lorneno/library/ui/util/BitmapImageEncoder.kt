/*
 * Implements ImageEncoder by compressing the bitmap into memory and returning those bytes as
 * Base64 text.
 */
package mx.lorneno.library.ui.util

import android.graphics.Bitmap
import android.util.Base64
import java.io.ByteArrayOutputStream

class BitmapImageEncoder : ImageEncoder {
    override fun encode(bitmap: Bitmap, format: Bitmap.CompressFormat): String? {
        ByteArrayOutputStream().also {
            // Quality 70 affects lossy formats; PNG ignores it.
            bitmap.compress(format, 70, it)
            return Base64.encodeToString(it.toByteArray(), Base64.DEFAULT)
        }
    }
}
