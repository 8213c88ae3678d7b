/*
 * Sends each ErrorLogger message to Android's error log, tagged with this class's full name.
 */
package mx.lorneno.library.data.util

import android.util.Log
import mx.lorneno.library.domain.util.ErrorLogger

class AndroidErrorLogger : ErrorLogger {
    override fun log(message: String) {
        Log.e(AndroidErrorLogger::class.java.name, message)
    }
}
