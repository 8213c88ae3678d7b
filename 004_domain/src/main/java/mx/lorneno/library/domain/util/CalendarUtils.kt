/*
 * Builds today's date as a zero-padded year/month/day string from a fresh Calendar, using the
 * default locale and time zone.
 */
package mx.lorneno.library.domain.util

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 * Calendar utility class.
 */
object CalendarUtils {
    private const val DATE_FORMAT = "yyyy/MM/dd"

    /**
     * Get today date in yyyy/MM/dd format.
     */
    fun getTodayDateFormatted(): String =
        Calendar.getInstance().let {
            // A new formatter is made on each call, so no SimpleDateFormat instance is shared
            // between threads.
            SimpleDateFormat(
                DATE_FORMAT,
                Locale.getDefault()
            ).format(it.time)
        }
}
