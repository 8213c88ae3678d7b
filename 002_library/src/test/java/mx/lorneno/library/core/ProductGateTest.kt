/*
 * Checks the product gate of the SDK's REST jobs against RestJobsServer, one init per test. An
 * MPOS init leads straight to the jobs; a TERCEROS_1 init first registers the device and fetches
 * the merchant, whose product_types set the stored feature availability. Each job then either
 * fails with ProductTypeNotAvailable without calling out, or calls the server. The back-door
 * controller rewrites that availability later, which changes the outcome of the next job in place.
 * takeCall drains the init calls in order before a job's own call is read.
 */
package mx.lorneno.library.core

import com.google.gson.JsonParser
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.runBlocking
import mx.lorneno.library.core.RestJobsServer.MERCHANT
import mx.lorneno.library.core.RestJobsServer.MERCHANT_PATH
import mx.lorneno.library.core.RestJobsServer.json
import mx.lorneno.library.core.RestJobsServer.merchantOffering
import mx.lorneno.library.core.RestJobsServer.takeCall
import mx.lorneno.library.core.model.OpenPayError
import mx.lorneno.library.core.model.OpenPayIntegrator
import mx.lorneno.library.core.model.OpenPayResult
import mx.lorneno.library.core.model.backdoor.OpenPayFeatureAvailability
import mx.lorneno.library.core.model.qr.CreateOpenPayQRCode
import mx.lorneno.library.core.model.reservation.OpenPayGetReservationsRequest
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The product gate per integrator type: SDK_TARGET (MPOS) always passes; SDK_CUSTOMERS
 * (TERCEROS_1) passes only with the smartPos flag, which init writes from the merchant's product
 * types and the back door overrides.
 */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = [RestJobsServer.SANDBOX])
class ProductGateTest {

    /**
     * Without the reset the server's answer and log host would carry over to the next test's init.
     */
    @After
    fun stop() = RestJobsServer.reset()

    @Test
    fun anSdkTargetIntegratorPassesWithEveryProductOff() = runBlocking {
        RestJobsServer.initSdk(OpenPayIntegrator.MPOS)
        // The default OpenPayFeatureAvailability switches every product off.
        OpenPaySdk.backDoorController.updateFeatureAvailability(OpenPayFeatureAvailability())
        RestJobsServer.answer = { json(PROFILE) }

        val result = OpenPaySdk.merchantProfile.getMerchantProfile()

        assertTrue(result is OpenPayResult.Success)
        // The call reaches the smartpos path even though every product is off.
        assertEquals("$MERCHANT_PATH/smartpos/merchant-info", takeCall().path)
    }

    @Test
    fun terceros1InitRegistersTheDeviceAndEveryPosJobFailsWithoutTheSmartPosProduct() = runBlocking {
        // The answer is set before init because a TERCEROS_1 init already calls the server.
        RestJobsServer.answer = merchantWith("\"MPOS\"")
        RestJobsServer.initSdk(OpenPayIntegrator.TERCEROS_1)

        val register = takeCall()
        assertEquals("POST $MERCHANT_PATH/terminals", "${register.method} ${register.path}")
        // The register body carries the device's ptid; the test expects this exact value.
        assertEquals("5fa47fce", JsonParser.parseString(register.body.readUtf8()).asJsonObject["ptid"].asString)
        assertEquals("POST $MERCHANT_PATH/terminals_with_out_ptid/merchant", takeCall().let { "${it.method} ${it.path}" })
        // A merchant offering only "MPOS" stores mPos on and smartPos off.
        assertEquals(OpenPayFeatureAvailability(mPos = true), OpenPaySdk.backDoorController.getFeatureAvailability())

        // One job from each of six controllers; every one is expected to stop at the gate.
        val results = listOf(
            OpenPaySdk.merchantProfile.getMerchantProfile(),
            OpenPaySdk.qRCode.createQRCode(CreateOpenPayQRCode(250.0, "MXN", "Coffee", "2030-01-01T10:00:00", "codi")),
            OpenPaySdk.shift.getCurrentShift("STANDIN0002"),
            OpenPaySdk.remoteConfigs.getRemoteConfigs(),
            OpenPaySdk.reports.getTipsReport("2025-01-31", "STANDIN0002"),
            OpenPaySdk.reservationsController.getReservations(OpenPayGetReservationsRequest("STANDIN0002")),
        )

        results.forEach { result ->
            val error = (result as OpenPayResult.Failure).error
            assertTrue(error.toString(), error is OpenPayError.ProductTypeNotAvailable)
            // Every blocked job gives the same code, "9292", as a string.
            assertEquals("9292", error.code)
        }
        // Waits 500 ms and finds no request, so the gate refuses before any network call.
        assertNull(RestJobsServer.apiCalls.poll(500, TimeUnit.MILLISECONDS))
    }

    @Test
    fun terceros1PassesWhenItsMerchantHasTheSmartPosProduct() = runBlocking {
        RestJobsServer.answer = merchantWith("\"MPOS\",\"SMART_POS\"")
        RestJobsServer.initSdk(OpenPayIntegrator.TERCEROS_1)
        // Drops the register and merchant calls of init, so the next takeCall is the profile's.
        takeCall()
        takeCall()

        val result = OpenPaySdk.merchantProfile.getMerchantProfile()

        // merchantId comes from PROFILE, which is built with MERCHANT.
        assertEquals(MERCHANT, (result as OpenPayResult.Success).data.merchantId)
        assertEquals("$MERCHANT_PATH/smartpos/merchant-info", takeCall().path)
    }

    @Test
    fun theBackDoorOpensTheGateForTerceros1() = runBlocking {
        // An empty string gives an empty product_types list, so the gate starts closed.
        RestJobsServer.answer = merchantWith("")
        RestJobsServer.initSdk(OpenPayIntegrator.TERCEROS_1)
        takeCall()
        takeCall()
        val closed = OpenPaySdk.merchantProfile.getMerchantProfile()
        assertTrue((closed as OpenPayResult.Failure).error is OpenPayError.ProductTypeNotAvailable)

        // The back door returns the availability it stored, and the next job reads it straight
        // away.
        val stored = OpenPaySdk.backDoorController.updateFeatureAvailability(OpenPayFeatureAvailability(smartPos = true))

        assertEquals(OpenPayFeatureAvailability(smartPos = true), stored)
        assertTrue(OpenPaySdk.merchantProfile.getMerchantProfile() is OpenPayResult.Success)
        assertEquals("$MERCHANT_PATH/smartpos/merchant-info", takeCall().path)
    }

    /** The server of a TERCEROS_1 init: registers the device, then names the merchant's products. */
    private fun merchantWith(productTypes: String): (RecordedRequest) -> MockResponse = { request ->
        when (request.path) {
            "$MERCHANT_PATH/terminals" -> MockResponse()
            "$MERCHANT_PATH/terminals_with_out_ptid/merchant" -> merchantOffering(productTypes)
            else -> json(PROFILE)
        }
    }

    private companion object {
        /**
         * merchantId interpolates MERCHANT, so the success test can compare it with the constant.
         */
        val PROFILE = """{"merchantId":"$MERCHANT","externalId":"ext-1","numericId":"77","name":"Cafe Sol",
            "tradeName":"Sol","ruc":"","mccId":"5812","mccDescription":"Restaurants","address":{"city":"CDMX"},
            "companyName":"Cafe Sol SA","tipAllowed":true,"preauthorizedAllowed":false}"""
    }
}
