/*
 * Abstracts turning a bitmap into text in a chosen compression format.
 */
package mx.lorneno.library.ui.util

import android.graphics.Bitmap

interface ImageEncoder {
    fun encode(bitmap: Bitmap, format: Bitmap.CompressFormat): String?
}
