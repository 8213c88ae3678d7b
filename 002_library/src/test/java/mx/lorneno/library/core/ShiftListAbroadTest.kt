package mx.lorneno.library.core

import com.google.gson.JsonParser
import kotlinx.coroutines.runBlocking
import mx.lorneno.library.core.RestJobsServer.MERCHANT
import mx.lorneno.library.core.RestJobsServer.json
import mx.lorneno.library.core.RestJobsServer.takeCall
import mx.lorneno.library.core.model.OpenPayCountryFactory
import mx.lorneno.library.core.model.OpenPayIntegrator
import mx.lorneno.library.core.model.OpenPayResult
import mx.lorneno.library.core.model.shift.OpenPayDayShiftListResult
import mx.lorneno.library.core.model.shift.OpenpayGetClosedShiftsRequest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * A day's closed shifts in Peru: the SDK starts for Peru, so getDayShiftList takes that
 * country's form, the bare list with no paging. The SDK builds its shift controller once, for the
 * country of the init before it, so this class runs in the sandbox kept for an SDK started abroad.
 */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = [RestJobsServer.ABROAD_SANDBOX])
class ShiftListAbroadTest {

    @Before
    fun start() = runBlocking { RestJobsServer.initSdk(OpenPayIntegrator.MPOS, OpenPayCountryFactory.createPeru()) }

    @After
    fun stop() = RestJobsServer.reset()

    @Test
    fun getDayShiftListInPeruReadsTheDaysClosedShiftsAsOneList() = runBlocking {
        RestJobsServer.answer = {
            json("""[{"shift_number":4,"start_date":"2025-01-31T08:00:00-05:00","end_date":"2025-01-31T16:00:00-05:00",
                "type":"CLOSED","duration_time":"08:00:00","total_amount":820.5,"total_transactions":6}]""")
        }

        val result = OpenPaySdk.shift.getDayShiftList(OpenpayGetClosedShiftsRequest("STANDIN0604", "2025-01-31", page = 0, size = 5))

        val shift = ((result as OpenPayResult.Success).data as OpenPayDayShiftListResult.Peru).shifts.single()
        assertEquals(4, shift.shiftNumber)
        assertEquals(820.5, shift.totalAmount, 0.0)
        val call = takeCall()
        assertEquals("POST /api-sdk-services-jws/604/$MERCHANT/shifts/closed-list", "${call.method} ${call.path}")
        val body = JsonParser.parseString(call.body.readUtf8()).asJsonObject
        assertEquals("2025-01-31", body["date"].asString)
        assertEquals("STANDIN0604", body["serial"].asString)
    }
}
