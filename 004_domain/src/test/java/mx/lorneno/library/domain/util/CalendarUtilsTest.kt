/*
 * Checks that getTodayDateFormatted gives today as a zero-padded year, month and day joined by
 * slashes.
 */
package mx.lorneno.library.domain.util

import java.util.Calendar
import org.junit.Assert.assertEquals
import org.junit.Test

class CalendarUtilsTest {
    @Test
    fun todayIsYearMonthDayWithSlashes() {
        val today = Calendar.getInstance()
        // Calendar.MONTH counts from zero, so one is added to match the printed month.
        val expected = "%04d/%02d/%02d".format(
            today.get(Calendar.YEAR), today.get(Calendar.MONTH) + 1, today.get(Calendar.DAY_OF_MONTH)
        )
        assertEquals(expected, CalendarUtils.getTodayDateFormatted())
    }
}
