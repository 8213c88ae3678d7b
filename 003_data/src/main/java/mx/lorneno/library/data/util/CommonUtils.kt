/*
 * Small helpers: a Boolean to 0 or 1, hex text to characters, and the running SDK level.
 */
package mx.lorneno.library.data.util

import android.os.Build

internal object CommonUtils {
    fun Boolean.toInt() = if (this) 1 else 0

    fun hexToAscii(hexString: String): String {
        // For example, "4142" gives "AB", and pairs that aren't hex throw.
        return hexString.chunked(2)
            .map { it.toInt(16).toChar() }
            .joinToString("") {
                it.toString()
            }
    }

    fun getAndroidVersion(): Int {
        return Build.VERSION.SDK_INT
    }
}
