/*
 * Maps server error bodies to OpenPayError through one GET job, getTransactions, after a default
 * MPOS init in Mexico. failWith sets the status and body, runs the job, drains its recorded call
 * and returns the failure's error. Each test then checks the error's type and fields, and the
 * first test also checks the log line.
 */
package mx.lorneno.library.core

import com.google.gson.JsonParser
import kotlinx.coroutines.runBlocking
import mx.lorneno.library.core.RestJobsServer.MERCHANT
import mx.lorneno.library.core.RestJobsServer.json
import mx.lorneno.library.core.model.OpenPayError
import mx.lorneno.library.core.model.OpenPayResult
import mx.lorneno.library.core.model.OpenPayTransactionFilter
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** A server's error body, as the caller of a job sees it: one OpenPayError per kind of body. */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = [RestJobsServer.SANDBOX])
class ServerErrorMappingTest {

    @Before
    fun start() = runBlocking { RestJobsServer.initSdk() }

    @After
    fun stop() = RestJobsServer.reset()

    private fun failWith(code: Int, body: String): OpenPayError = runBlocking {
        RestJobsServer.answer = { json(body, code) }
        val result = OpenPaySdk.transaction.getTransactions(OpenPayTransactionFilter(limit = 1))
        // Draining the call keeps it out of the queue and proves the job actually reached the
        // server.
        RestJobsServer.takeCall()
        (result as OpenPayResult.Failure).error
    }

    @Test
    fun anOpenPayErrorBodyBecomesServerWithItsCodeAndDescriptionAndIsLogged() {
        val error = failWith(422, """{"category":"request","http_code":422,"error_code":1003,"description":"Refund too large"}""")

        assertTrue(error.toString(), error is OpenPayError.Server)
        assertEquals("1003", error.code)
        assertEquals("Refund too large", error.message)
        val line = JsonParser.parseString(RestJobsServer.takeLogLine().body.readUtf8()).asJsonObject
        // The log message starts with the operation, then the HTTP status, e.g. GET_ALL--422-.
        assertTrue(line["message"].asString, line["message"].asString.startsWith("GET_ALL--422-"))
        assertEquals(MERCHANT, line["merchant_id"].asString)
    }

    @Test
    fun aForbiddenMessageBecomesUnauthorized() {
        val error = failWith(403, """{"message":"Forbidden"}""")

        assertTrue(error.toString(), error is OpenPayError.Unauthorized)
        // A 403 with a Forbidden message is reported with code "401".
        assertEquals("401", error.code)
    }

    @Test
    fun aResponseCodeObjectBecomesServerErrorsWithTheGatewayCode() {
        val error = failWith(402, """{"http_code":402,"error_code":3001,"response_code":{"code":"05","message":"Declined"}}""")

        assertTrue(error.toString(), error is OpenPayError.ServerErrors)
        // The gateway's response_code wins: code "05" and its message, not error_code 3001.
        assertEquals("05", error.code)
        assertEquals("Declined", error.message)
    }
}
