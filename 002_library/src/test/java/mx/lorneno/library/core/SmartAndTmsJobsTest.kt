/*
 * Runs the smart POS controller and the TMS controller of OpenPaySdk end to end under Robolectric.
 * RestJobsServer answers the payment API, and a local MockWebServer plays the TMS host over TLS
 * with client certificates. Each test starts the SDK as SMART_MX, sets RestJobsServer.answer to
 * the reply it needs, calls a controller method, then reads back what the SDK sent with takeCall
 * or tms.takeRequest. Terminal work lands on the A920Sdk object held in terminal, whose printed,
 * keys and installedApps collections the tests inspect. Charge, check-in and refund tests first go
 * through readCardFor, and TMS tests first go through initTmsWithItsCertificate.
 */
package mx.lorneno.library.core

import android.app.Activity
import android.app.Application
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.viergegroup.sdkAndroid.A920Printout
import com.viergegroup.sdkAndroid.A920Sdk
import java.io.File
import java.math.BigDecimal
import java.net.InetAddress
import java.security.KeyStore
import java.security.cert.CertificateFactory
import java.util.concurrent.TimeUnit
import java.util.zip.ZipFile
import javax.net.ssl.KeyManagerFactory
import javax.net.ssl.SSLContext
import javax.net.ssl.TrustManagerFactory
import kotlinx.coroutines.runBlocking
import mx.lorneno.library.R
import mx.lorneno.library.core.RestJobsServer.MERCHANT
import mx.lorneno.library.core.RestJobsServer.MERCHANT_PATH
import mx.lorneno.library.core.RestJobsServer.TOKEN
import mx.lorneno.library.core.RestJobsServer.json
import mx.lorneno.library.core.RestJobsServer.merchantOffering
import mx.lorneno.library.core.RestJobsServer.takeCall
import mx.lorneno.library.core.model.OpenPayCard
import mx.lorneno.library.core.model.OpenPayChargeState
import mx.lorneno.library.core.model.OpenPayError
import mx.lorneno.library.core.model.OpenPayIntegrator
import mx.lorneno.library.core.model.OpenPayResult
import mx.lorneno.library.core.model.OpenPaySmartVerificationMethod
import mx.lorneno.library.core.model.OpenPayTMSEnvironment
import mx.lorneno.library.core.model.OpenPayTransaction
import mx.lorneno.library.core.model.reservation.OpenpayHotelTokensRequest
import mx.lorneno.library.core.model.smart.request.OpenPayUpdateTerminalRequest
import mx.lorneno.library.core.model.smart.request.OpenpayInstallationTicketRequest
import mx.lorneno.library.core.model.smart.request.OpenpayLineAlignment
import mx.lorneno.library.core.model.smart.request.OpenpayPrinterLineRequest
import mx.lorneno.library.core.model.smart.request.OpenpayReadCardRequest
import mx.lorneno.library.core.model.smart.request.OpenpaySmartC54Request
import mx.lorneno.library.core.model.smart.request.OpenpaySmartChargeRequest
import mx.lorneno.library.core.model.smart.request.OpenpaySmartRefundRequest
import mx.lorneno.library.core.model.smart.response.OpenPaySerialEncrypt
import mx.lorneno.library.core.model.smart.response.OpenPaySerialEncryptCode
import mx.lorneno.library.core.model.smart.response.OpenPaySmartTMSCertificate
import mx.lorneno.library.core.model.smart.response.OpenPayUpdateTerminalResponse
import mx.lorneno.library.core.model.smart.response.OpenpaySmartCard
import mx.lorneno.library.core.model.smart.response.OpenpaySmartDeviceInfo
import mx.lorneno.library.core.model.smart.response.OpenpaySmartInitResult
import mx.lorneno.library.core.model.tms.GetOpenpayUpdatePackage
import mx.lorneno.library.core.model.tms.OpenPayTMSLogonRequest
import mx.lorneno.library.core.model.tms.OpenPayTMSUpdatePackageDetailsRequest
import mx.lorneno.library.core.model.tms.OpenpayInstallTMSApp
import mx.lorneno.library.core.model.tms.OpenpayProofOfLifeRequest
import mx.lorneno.library.core.model.tms.OpenpayTMSCloseResponse
import mx.lorneno.library.core.model.tms.OpenpayTMSComponentInstall
import mx.lorneno.library.core.model.tms.OpenpayTMSContentInstall
import mx.lorneno.library.core.model.tms.OpenpayTMSGeneralInstall
import mx.lorneno.library.core.model.tms.OpenpayTMSLogonResponse
import mx.lorneno.library.core.model.tms.OpenpayTMSUpdatePackageDetailsResponse
import mx.lorneno.library.domain.model.eglobal.UpdateDigitalSignatureRequest
import mx.lorneno.library.domain.model.eglobal.UpdateDigitalSignatureResponse
import mx.lorneno.library.domain.model.taponphone.NotifyUserItem
import mx.lorneno.library.ui.smart.charge.SmartCallback
import mx.lorneno.library.ui.smart.charge.SmartCallbackStates
import mx.lorneno.library.ui.smart.charge.SmartCreateChargeActivity
import mx.lorneno.library.ui.smart.charge.msi.MSIPlansActivity
import mx.lorneno.library.ui.smart.payWithPoints.SmartPaymentPointsActivity
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okio.Buffer
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubs.StandInSettings

/**
 * The smart POS jobs through OpenPaySdk.smartController on the A920 stand-in, and the TMS jobs
 * through OpenPaySdk.tmsController: the client certificate fetched from the payment server, then
 * requests to an in-test TMS server that accepts only that certificate. The charge screen runs
 * through its points and plans steps. SMART_MX is an SDK_TARGET integrator, so the product gate
 * passes; the tests of the gate start the SDK again as TERCEROS_1.
 */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = [RestJobsServer.SANDBOX])
class SmartAndTmsJobsTest {
    /**
     * Rule for Compose content in activities the test launches itself. The charge screen test
     * advances its mainClock one frame at a time so that each state is drawn.
     */
    @get:Rule
    val compose = createEmptyComposeRule()
    /**
     * The application context. It builds the terminal object, finds string resources for click,
     * and its shadow reports which activities were started.
     */
    private val app: Application = ApplicationProvider.getApplicationContext()
    /**
     * The tests expect the SDK's printing, key loading and app installs to show up on this object,
     * so its collections are cleared or read directly in the assertions.
     */
    private val terminal = A920Sdk.getSelfInstance(app)
    /** The TMS server: answers only a client with a certificate the test CA signed. */
    private val tms = MockWebServer()

    /**
     * Runs before every test, so each test begins with a started SDK and an empty print log.
     */
    @Before
    fun start() = runBlocking {
        // Cleared first so that the print assertions see only the lines and images of the current
        // test.
        terminal.printed.clear()
        // SMART_MX passes the product gate. The gate tests start the SDK again themselves with a
        // different integrator.
        RestJobsServer.initSdk(OpenPayIntegrator.SMART_MX)
    }

    /**
     * Runs after every test, including tests that never started the TMS server.
     */
    @After
    fun stop() {
        // Shutting down an unstarted MockWebServer is accepted, so this line needs no guard.
        tms.shutdown()
        // Clears the answer and the queued calls, so the next test starts with neither.
        RestJobsServer.reset()
        // Clears the TMS host property set by initTmsWithItsCertificate, along with the two
        // properties named like the StandInSettings values that tests change. A later test then
        // reads the defaults again.
        listOf(TMS_HOST, "standin.terminalSerial", "standin.cardPan").forEach { System.clearProperty(it) }
    }

    @Test
    fun initSmartReadsTheTerminalSerial() = runBlocking {
        // The serial is set before initSmart, so the result can only match if initSmart reads it
        // from the terminal.
        StandInSettings.terminalSerial = "A920T9"

        val result = OpenPaySdk.smartController.initSmart()

        assertEquals(OpenpaySmartInitResult(serial = "A920T9"), (result as OpenPayResult.Success).data)
    }

    @Test
    fun deviceInfoDescribesTheTerminal() = runBlocking {
        // The serial is compared with whatever StandInSettings holds, so this test does not depend
        // on a serial set by another test.
        OpenPaySdk.smartController.initSmart()

        val result = OpenPaySdk.smartController.getDeviceInfo()

        assertEquals(
            OpenpaySmartDeviceInfo(sdkVersion = "1.0.0", serial = StandInSettings.terminalSerial, model = "A920", battery = "100"),
            (result as OpenPayResult.Success).data,
        )
    }

    @Test
    fun printerLineIsPrintedOnTheTerminal() = runBlocking {
        OpenPaySdk.smartController.initSmart()

        // The request carries the text, the size and an enum alignment.
        val result = OpenPaySdk.smartController.printerLine(
            OpenpayPrinterLineRequest(text = "TOTAL 115.50", textSize = 24, alignment = OpenpayLineAlignment.CENTER)
        )

        assertEquals(true, (result as OpenPayResult.Success).data)
        // The alignment reaches the terminal as the enum's name string. The list has exactly one
        // entry because start cleared printed.
        assertEquals(listOf(A920Printout.Line(text = "TOTAL 115.50", textSize = 24, alignment = "CENTER")), terminal.printed.toList())
    }

    @Test
    fun printBitmapHexPrintsTheImageAndATerminalRefusalIsAFailure() = runBlocking {
        OpenPaySdk.smartController.initSmart()

        // A valid hex image prints as one Image entry.
        val result = OpenPaySdk.smartController.printBitmapHex("FFD8FFE0")

        assertEquals(true, (result as OpenPayResult.Success).data)
        assertEquals(listOf(A920Printout.Image(hex = "FFD8FFE0")), terminal.printed.toList())
        // This text is not hex, so the terminal refuses it. The controller turns the refusal into
        // a Failure rather than throwing.
        val refused = OpenPaySdk.smartController.printBitmapHex("not an image")
        // The refusal has no specific error of its own and is reported as OpenPayError.Unknown.
        assertEquals(OpenPayError.Unknown, (refused as OpenPayResult.Failure).error)
    }

    @Test
    fun clearAllProcessAbandonsTheCardRead() = runBlocking {
        // Leaves a card read in progress for clearAllProcess to drop.
        readCardFor("150.00")

        val result = OpenPaySdk.smartController.clearAllProcess()

        assertEquals(true, (result as OpenPayResult.Success).data)
        // With the read abandoned, finishTransaction has nothing to complete, so it fails with
        // Unknown.
        val finish = OpenPaySdk.smartController.finishTransaction(hostApproval)
        assertEquals(OpenPayError.Unknown, (finish as OpenPayResult.Failure).error)
    }

    @Test
    fun injectKeysLoadsTheTerminalsTestKeysOutsideProduction() = runBlocking {
        OpenPaySdk.smartController.initSmart()
        // Cleared after initSmart, so the set compared below holds only what injectKeys loaded.
        terminal.keys.clear()

        val result = OpenPaySdk.smartController.injectKeys()

        assertEquals(true, (result as OpenPayResult.Success).data)
        // Exactly the two test keys are loaded. Nothing else is loaded.
        assertEquals(setOf("test-3", "test-13"), terminal.keys.keys)
        // An empty call queue shows that the keys come from the terminal without any request to
        // the payment API.
        assertNull(RestJobsServer.apiCalls.poll())
    }

    @Test
    fun finishTransactionGivesTheHostAnswerToTheReadCard() = runBlocking {
        // finishTransaction needs a card read in progress. readCardFor leaves one for order o-13.
        readCardFor("150.00")

        val result = OpenPaySdk.smartController.finishTransaction(hostApproval)

        // The card's answer: 9F27 40 (approved) and 8A, the response code "00".
        val e2 = (result as OpenPayResult.Success).data.e2
        // startsWith requires the 9F27 entry to be the first tag of e2. contains lets the 8A entry
        // sit anywhere after it.
        assertTrue(e2, e2.startsWith("9F270140") && e2.contains("8A023030"))
    }

    @Test
    fun withoutTheSmartPosProductTheTerminalJobsFailAndLeaveTheTerminalAlone() = runBlocking {
        // The merchant's offering lists only MPOS. Every other path gets an empty 200 answer.
        RestJobsServer.answer = { request -> if (request.path!!.endsWith("/merchant")) merchantOffering("\"MPOS\"") else MockResponse() }
        // Restarting as TERCEROS_1 makes the product gate apply to the smart jobs.
        RestJobsServer.initSdk(OpenPayIntegrator.TERCEROS_1)
        // Cleared so the check at the end can show whether injectKeys reached the terminal.
        terminal.keys.clear()

        val results = listOf(
            OpenPaySdk.smartController.clearAllProcess(),
            OpenPaySdk.smartController.injectKeys(),
            OpenPaySdk.smartController.finishTransaction(hostApproval),
        )

        // All three calls must fail with ProductTypeNotAvailable. The result is printed as the
        // message if one does not.
        results.forEach { assertTrue("$it", (it as OpenPayResult.Failure).error is OpenPayError.ProductTypeNotAvailable) }
        // Empty keys show that the gate stops injectKeys before the terminal is touched.
        assertTrue(terminal.keys.isEmpty())
    }

    @Test
    fun executeChargeChargesTheReadCardAndTellsTheCallbackEachStep() = runBlocking {
        // Every call, the charge included, gets the same CHARGE body from ChargeSteps.
        RestJobsServer.answer = { json(ChargeSteps.CHARGE) }
        // The request is for an amount of 1300.00 and order o-13.
        val request = readCardFor("1300.00")
        val states = mutableListOf<SmartCallbackStates>()

        // executeCharge reports its progress through the callback and also returns the charge.
        val result = OpenPaySdk.smartController.executeCharge(request, recordingInto(states))

        val charge = (result as OpenPayResult.Success).data
        // The id and the verification method are both mapped from the CHARGE answer.
        assertEquals("tr-13" to OpenPaySmartVerificationMethod.PIN_ONLINE, charge.id to charge.smartVerificationMethod)
        // The first state is a loading notice.
        assertEquals(SmartCallbackStates.NotifyUser(NotifyUserItem.LOADING), states.first())
        // The last state is the PayWithPoints step, which carries the order id of the charge it
        // created.
        assertEquals("o-13", (states.last() as SmartCallbackStates.SmartChargeCallbackStates.PayWithPoints).createCharge.orderId)
        val sent = takeCall()
        // The charge is posted under the terminal's serial, so initSmart (run in readCardFor) must
        // come first.
        assertEquals("POST $MERCHANT_PATH/terminals/${StandInSettings.terminalSerial}/charges", "${sent.method} ${sent.path}")
        val body = sent.body.readUtf8()
        // The body sends 1300.00 as the integer 1300. use_card_points is false because the points
        // step was never answered with yes.
        assertTrue(body, body.contains("\"amount\":1300") && body.contains("\"order_id\":\"o-13\"") && body.contains("\"use_card_points\":false"))
    }

    @Test
    fun executeChargePointsStepChargesRedeemingTheCardPoints() = runBlocking {
        RestJobsServer.answer = { json(ChargeSteps.CHARGE) }
        val request = readCardFor("1300.00")

        // Calling the points step directly with withPoints true is what sets use_card_points in
        // the body.
        val result = OpenPaySdk.smartController.executeChargePointsStep(request, recordingInto(mutableListOf()), withPoints = true)

        assertEquals("tr-13", (result as OpenPayResult.Success).data.id)
        val body = takeCall().body.readUtf8()
        assertTrue(body, body.contains("\"use_card_points\":true"))
    }

    @Test
    fun aDeclinedSmartChargeFailsWithTheServersErrorCode() = runBlocking {
        // A 402 answer whose body holds the server's error, with the transaction's gateway code.
        RestJobsServer.answer = {
            json("""{"category":"gateway","description":"The card was declined","http_code":402,"error_code":3001,
                "transaction":{"id":"tr-14","status":"failed","gateway_response":{"code":"05"}}}""", 402)
        }
        val request = readCardFor("100.51")

        val result = OpenPaySdk.smartController.executeCharge(request, recordingInto(mutableListOf()))

        // The cast only compiles the later code and message check. The assertTrue before it makes
        // a wrong type fail with its name.
        val error = (result as OpenPayResult.Failure).error
        assertTrue("$error", error is OpenPayError.SmartChargeError)
        // The error code is error_code turned into a string, and the message is description.
        assertEquals("3001" to "The card was declined", error.code to error.message)
    }

    @Test
    fun aSmartChargeTheServerFailsIsReversed() = runBlocking {
        // Only the charges path answers 500. The reverse call and any other path get an empty 200.
        RestJobsServer.answer = { request -> if (request.path!!.endsWith("/charges")) MockResponse().setResponseCode(500) else MockResponse() }
        val request = readCardFor("1300.00")

        val result = OpenPaySdk.smartController.executeCharge(request, recordingInto(mutableListOf()))

        // A charge the server fails ends with error code 771.
        assertEquals("771", (result as OpenPayResult.Failure).error.code)
        // The first call is the failed charge. It is taken off the queue so the next call read is
        // the reversal.
        takeCall()
        val reverse = takeCall()
        // The reversal goes to a path without the terminal serial.
        assertEquals("POST $MERCHANT_PATH/terminals/charges/reverse", "${reverse.method} ${reverse.path}")
        val body = reverse.body.readUtf8()
        // The reversal names the same order o-13 as the charge, with reason_reverse 68.
        assertTrue(body, body.contains("\"order_id\":\"o-13\"") && body.contains("\"reason_reverse\":68"))
    }

    @Test
    fun executeCheckInChargesTheReadCardWithTheHotelStay() = runBlocking {
        RestJobsServer.answer = { json(ChargeSteps.CHARGE) }
        // The five positional values fill transaction_subtype, room_folio, check_in_date,
        // check_out_date and internal_folio, in that order.
        val stay = OpenpayHotelTokensRequest("CHECK_IN", "101", "2026-12-16", "2026-12-18", "F-9")

        // copy keeps the read card and its amount and adds only the hotel stay.
        val result = OpenPaySdk.smartController.executeCheckIn(readCardFor("1300.00").copy(hotelTokensRequest = stay))

        assertEquals("tr-13", (result as OpenPayResult.Success).data.id)
        val sent = takeCall()
        assertEquals("POST $MERCHANT_PATH/terminals/${StandInSettings.terminalSerial}/charges", "${sent.method} ${sent.path}")
        // The body carries the hotel_tokens object with snake_case keys, inside the same charge
        // request as a plain charge.
        val body = sent.body.readUtf8()
        assertTrue(
            body,
            body.contains(
                """"hotel_tokens":{"transaction_subtype":"CHECK_IN","room_folio":"101","check_in_date":"2026-12-16",""" +
                    """"check_out_date":"2026-12-18","internal_folio":"F-9"}"""
            ),
        )
    }

    /** A sandbox of its own (not a subpackage of SANDBOX, which Robolectric would fold into it), where initSmart has not run. */
    @Test
    @Config(instrumentedPackages = ["mx.lorneno.library.core.uninitializedterminal"])
    fun theJobsThatNeedTheTerminalSerialFailBeforeInitSmart() = runBlocking {
        // The card is built by hand, so no smart controller call runs before the jobs under test.
        // The PAN starts with the BIN 415231, which also sits in the last field.
        val card = OpenpaySmartCard(
            "ANA", "", "", "", "", "", "", "4152313412345678", "01", "05", "", "", "", "", "", "", "", "", "", "A920", "1.0.0", "", "415231"
        )
        // Order o-30 for 150.00. Its success or failure depends only on the missing serial.
        val request = OpenpaySmartChargeRequest(OpenpayReadCardRequest(BigDecimal("150.00"), orderId = "o-30"), card)
        val states = mutableListOf<SmartCallbackStates>()

        val results = listOf(
            OpenPaySdk.smartController.executeCharge(request, recordingInto(states)),
            OpenPaySdk.smartController.executeCheckIn(request),
            OpenPaySdk.smartController.getSerialEncryption(),
            OpenPaySdk.smartController.updateDigitalSignature(UpdateDigitalSignatureRequest(orderId = "o-30", digitalSignature = "89504E47")),
        )

        // Each of the four jobs fails with UninitializedSmart, whether it charges, checks in,
        // encrypts or signs.
        results.forEach { assertEquals(OpenPayError.UninitializedSmart, (it as OpenPayResult.Failure).error) }
        // No callback state was recorded, so the serial check runs before the charge reports any
        // progress.
        assertTrue(states.isEmpty())
        // Waits half a second for any request. None arriving shows that the check also comes
        // before any network call.
        assertNull(RestJobsServer.apiCalls.poll(500, TimeUnit.MILLISECONDS))
    }

    @Test
    fun validateBinsResponseStoresTheServersBinsForThePointsCheck() = runBlocking {
        // The BINES list includes the BIN of the card that readCardFor returns.
        RestJobsServer.answer = { json(ChargeSteps.BINES) }

        val result = OpenPaySdk.smartController.validateBinsResponse()

        assertEquals(true, (result as OpenPayResult.Success).data)
        val sent = takeCall()
        // forceUpdate=true asks the server for a fresh list rather than a cached one.
        assertEquals("GET $MERCHANT_PATH/terminals_with_out_ptid/bines?forceUpdate=true", "${sent.method} ${sent.path}")
        // The card's BIN 415231 is a BBVA credit BIN with points, and the stored list says so.
        val points = OpenPaySdk.smartController.validateIfCanPayWithBbvaPoints(readCardFor("1300.00"))
        assertEquals(true, (points as OpenPayResult.Success).data)
        // An empty queue proves that the stored list was used without a second request.
        assertNull(RestJobsServer.apiCalls.poll())
    }

    @Test
    fun validateIfCanPayWithBbvaPointsFetchesTheBinsWhenNoneAreStored() = runBlocking {
        // An empty list is stored first.
        RestJobsServer.answer = { json("[]") }
        OpenPaySdk.smartController.validateBinsResponse()
        // Removes the call from the first validateBinsResponse, so the next takeCall is the points
        // check's own fetch.
        takeCall()
        // The second answer is the real list.
        RestJobsServer.answer = { json(ChargeSteps.BINES) }

        // With nothing usable stored, the points check fetches the list itself and finds the
        // card's BIN.
        val result = OpenPaySdk.smartController.validateIfCanPayWithBbvaPoints(readCardFor("1300.00"))

        assertEquals(true, (result as OpenPayResult.Success).data)
        // The fetch uses the same forceUpdate path as validateBinsResponse.
        assertEquals("$MERCHANT_PATH/terminals_with_out_ptid/bines?forceUpdate=true", takeCall().path)
    }

    @Test
    fun getMSIPlansIfApplyAsksForThePlansOfTheCardsBinAndAmount() = runBlocking {
        // The plans come as a list of month counts under data.
        RestJobsServer.answer = { json("""{"status":"SUCCESS","data":[3,6,9,12]}""") }

        val result = OpenPaySdk.smartController.getMSIPlansIfApply(readCardFor("1300.00"))

        assertEquals(listOf(3, 6, 9, 12), (result as OpenPayResult.Success).data)
        val sent = takeCall()
        // The path carries merchant m123 and the card's BIN 415231. The amount 1300.00 appears as
        // 1300.0, the text of a Double rather than a BigDecimal.
        assertEquals("GET /api-sdk-services-jws/484/allowed-payments-msi/terminals/m123/415231?amount=1300.0", "${sent.method} ${sent.path}")
    }

    @Test
    fun getTMSCertificateGivesTheAddressOfTheClientKeyStore() = runBlocking {
        // The address must come back unchanged as the certificate's url.
        val keyStore = "http://127.0.0.1:8089/files/tms/client-test.p12"
        // data holds the key store address. trace_id, timestamp and status are mapped one for one.
        RestJobsServer.answer = { json("""{"trace_id":"t1","timestamp":"2026-12-17T01:40:26Z","status":"SUCCESS","data":"$keyStore"}""") }

        val result = OpenPaySdk.smartController.getTMSCertificate()

        assertEquals(
            OpenPaySmartTMSCertificate(traceId = "t1", status = "SUCCESS", url = keyStore, timestamp = "2026-12-17T01:40:26Z"),
            (result as OpenPayResult.Success).data,
        )
        val sent = takeCall()
        // The certificate is fetched under the fixed 484 segment, not under the merchant path.
        assertEquals("GET /api-sdk-services-jws/484/key/presigned", "${sent.method} ${sent.path}")
        // The call carries RestJobsServer's TOKEN as a bearer token.
        assertEquals("Bearer $TOKEN", sent.getHeader("Authorization"))
    }

    @Test
    fun getSerialEncryptionEncryptsTheTerminalSerial() = runBlocking {
        // initSmart first, because the serial to encrypt is the terminal's.
        OpenPaySdk.smartController.initSmart()
        // The nested response_code object becomes an OpenPaySerialEncryptCode.
        RestJobsServer.answer = {
            json("""{"trace_id":"t2","status":"SUCCESS","data":"amKhKOV3IcoLjQbLrz51","timestamp":"2026-12-16T19:40:26-06:00",
                "message":"Serial encrypted","response_code":{"code":"00","message":"OK"}}""")
        }

        val result = OpenPaySdk.smartController.getSerialEncryption()

        assertEquals(
            OpenPaySerialEncrypt(
                traceId = "t2", status = "SUCCESS", data = "amKhKOV3IcoLjQbLrz51", timestamp = "2026-12-16T19:40:26-06:00",
                message = "Serial encrypted", responseCode = OpenPaySerialEncryptCode(code = "00", message = "OK"),
            ),
            (result as OpenPayResult.Success).data,
        )
        val sent = takeCall()
        // The serial is sent as the serie query parameter of a GET.
        assertEquals("GET /api-sdk-services-jws/484/encryption/serial?serie=${StandInSettings.terminalSerial}", "${sent.method} ${sent.path}")
    }

    @Test
    fun updateTerminalActivatesTheTerminalOfTheSerial() = runBlocking {
        // data is a plain message string, and the SDK passes it through as is.
        RestJobsServer.answer = {
            json("""{"trace_id":"t3","timestamp":"2026-12-17T01:40:26Z","status":"SUCCESS",
                "data":"Terminal STANDIN0002 activated for merchant m123"}""")
        }

        // The serial comes from the request, so this call needs no initSmart.
        val result = OpenPaySdk.smartController.updateTerminal(OpenPayUpdateTerminalRequest(serialNumber = "STANDIN0002"))

        assertEquals(
            OpenPayUpdateTerminalResponse(
                traceId = "t3", timestamp = "2026-12-17T01:40:26Z", status = "SUCCESS", data = "Terminal STANDIN0002 activated for merchant m123",
            ),
            (result as OpenPayResult.Success).data,
        )
        val sent = takeCall()
        // Activation goes to terminals_operations under the merchant path.
        assertEquals("POST $MERCHANT_PATH/terminals_operations/activation", "${sent.method} ${sent.path}")
        // The body is exactly the one snake_case field.
        assertEquals("""{"serial_number":"STANDIN0002"}""", sent.body.readUtf8())
    }

    @Test
    fun updateDigitalSignatureSendsTheSignatureOfTheOrderFromTheTerminal() = runBlocking {
        // initSmart first, because the signature path carries the terminal serial.
        OpenPaySdk.smartController.initSmart()
        RestJobsServer.answer = {
            json("""{"id_transaction_terminal_data":"17-2","id_transaction":"tr-13","id_terminal":"2","version":"PayDroid_8.1.0",
                "model":"A920","hex_sign":"89504E47"}""")
        }

        // orderId and the hex of the signature image are the only inputs.
        val result = OpenPaySdk.smartController.updateDigitalSignature(
            UpdateDigitalSignatureRequest(orderId = "o-13", digitalSignature = "89504E47")
        )

        assertEquals(
            UpdateDigitalSignatureResponse(
                idTransactionTerminalData = "17-2", idTransaction = "tr-13", idTerminal = "2", version = "PayDroid_8.1.0", model = "A920",
                hexSign = "89504E47",
            ),
            (result as OpenPayResult.Success).data,
        )
        val sent = takeCall()
        // A PUT to the charge signature path of the terminal's serial.
        assertEquals("PUT $MERCHANT_PATH/terminals/${StandInSettings.terminalSerial}/charges/signature", "${sent.method} ${sent.path}")
        // The order id is sent under the key transaction, and the hex under hexSign.
        assertEquals("""{"transaction":"o-13","hexSign":"89504E47"}""", sent.body.readUtf8())
    }

    @Test
    fun executeChargeFromTheActivityOpensTheChargeScreenWithTheReadCard() {
        // This test is not a coroutine, so the card read runs inside runBlocking.
        val request = runBlocking { readCardFor("99.999") }
        // setup moves the plain Activity to the resumed state so it can start others.
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // Without an activity context, this overload of executeCharge would have nothing to start
        // a screen from.
        OpenPaySdk.smartController.setActivityContext(activity)

        // This overload takes the read request and the card separately, and it only starts the
        // charge screen.
        OpenPaySdk.smartController.executeCharge(request.readCardRequest, request.smartCard)

        // nextStartedActivity pops the latest started intent from the application's shadow.
        val started = shadowOf(app).nextStartedActivity
        // The intent must name SmartCreateChargeActivity.
        assertEquals(SmartCreateChargeActivity::class.java.name, started.component?.className)
        // The amount is rounded to cents.
        assertEquals(
            OpenpayReadCardRequest(BigDecimal("100.00"), orderId = "o-13"),
            started.getParcelableExtra("READ_CARD", OpenpayReadCardRequest::class.java),
        )
        // The card is passed unchanged as the SMART_CARD extra.
        assertEquals(request.smartCard, started.getParcelableExtra("SMART_CARD", OpenpaySmartCard::class.java))
        // After release, the same call must start no activity.
        OpenPaySdk.smartController.release()
        OpenPaySdk.smartController.executeCharge(request.readCardRequest, request.smartCard)
        // A null next intent shows that nothing was started after release.
        assertNull(shadowOf(app).nextStartedActivity)
    }

    /** Starts the terminal and reads the card for a charge of [amount] (order "o-13"), as an app does before charging. */
    private suspend fun readCardFor(amount: String): OpenpaySmartChargeRequest {
        // initSmart runs on every call, since the charge jobs fail with UninitializedSmart before
        // it.
        OpenPaySdk.smartController.initSmart()
        // Order o-13 is fixed. The amount string keeps its scale in BigDecimal, so "1300.00" has
        // two decimals.
        val read = OpenpayReadCardRequest(BigDecimal(amount), orderId = "o-13")
        // The cast fails the test at once if readCard fails. The result pairs the request with the
        // card that was read.
        return OpenpaySmartChargeRequest(read, (OpenPaySdk.smartController.readCard(read) as OpenPayResult.Success).data)
    }

    /** The host's approval of the read card, as an integrator's own host gives it. */
    private val hostApproval = OpenpaySmartC54Request(
        hostStatus = "00", authCode = "558913", respCode = "00", issuerAuthData = "9100", e2 = "", enabledResultScreen = "1",
    )

    /**
     * A SmartCallback that appends each state in arrival order, so tests can check the first and
     * last ones.
     */
    private fun recordingInto(states: MutableList<SmartCallbackStates>) = object : SmartCallback {
        override fun execute(state: SmartCallbackStates) {
            states += state
        }
    }

    /**
     * Finds the node showing the resource text, formatted with args, and clicks it. onNodeWithText
     * fails the test if no single node shows that text.
     */
    private fun click(text: Int, vararg args: Any) = compose.onNodeWithText(app.getString(text, *args)).performClick()

    @Test
    fun aChargeScreenWhoseCardholderDeclinesThePointsAndChoosesThreeMonthsCompletes() {
        // Routes the answer by path: the BIN list for the points check, two plans for the card,
        // and the charge for the rest.
        RestJobsServer.answer = { request ->
            when {
                request.path!!.contains("/bines") -> json(ChargeSteps.BINES)
                // Plans of 3 and 6 months, so the screen offers a 3 option to click.
                request.path!!.contains("/allowed-payments-msi/") -> json("""{"status":"SUCCESS","data":[3,6]}""")
                else -> json(ChargeSteps.CHARGE)
            }
        }
        // 1300.00 is a card and amount for which the points step is offered.
        val request = runBlocking { readCardFor("1300.00") }
        // Taken before the screen starts. The isCompleted and getCompleted calls below treat it as
        // a Deferred of the final result.
        val published = ChargeSteps.finalResult(OpenPaySdk.smartController.smartChargeResultState)
        // The screens show each state when it is next drawn.
        val frame = { compose.mainClock.advanceTimeByFrame() }

        // Launches the charge screen with the read request and card. use closes the scenario when
        // the block ends.
        ActivityScenario.launch<SmartCreateChargeActivity>(SmartCreateChargeActivity.getIntent(app, request.readCardRequest, request.smartCard)).use { charge ->
            ChargeSteps.answerStep(charge, SmartPaymentPointsActivity::class.java, frame) { click(R.string.payment_points_actions_negative) }
            // Waits for the plans screen, then takes the card's plan intro and the 3-month option
            // and confirms.
            ChargeSteps.answerStep(charge, MSIPlansActivity::class.java, frame) {
                click(R.string.pay_with_plans_intro_with_msi_card_title)
                click(R.string.pay_with_plans_plan_selection_option, "3")
                click(R.string.button_continue)
            }
            // Keeps drawing frames until the final result is published.
            ChargeSteps.awaitOnMain("the final result", frame) { published.takeIf { it.isCompleted } }
        }

        // The result is a Success whose state holds the created charge.
        val state = (published.getCompleted() as OpenPayResult.Success).data
        assertEquals("tr-13", (state as OpenPayChargeState.Success).openPayCharge.id)
        val sent = ChargeSteps.chargeSent()
        // The charge body carries payments 3 and use_card_points false, matching the two choices
        // made on screen.
        assertTrue(sent, sent.contains("\"payment_plan\":{\"payments\":3") && sent.contains("\"use_card_points\":false"))
    }

    @Test
    fun refundReadsTheCardAgainAndRefusesAnotherCard() = runBlocking {
        // The PAN is set before initSmart and readCard, so the card read for the refund carries
        // it.
        StandInSettings.cardPan = "4555001234567890"
        OpenPaySdk.smartController.initSmart()
        // isRefundRequest marks this read as the card check for a refund rather than a new charge.
        val card = (OpenPaySdk.smartController.readCard(OpenpayReadCardRequest(BigDecimal("345.60"), orderId = "o-7"), isRefundRequest = true)
            as OpenPayResult.Success).data
        // paid is the earlier charge. Its readMode comes from the read card, and its card holds
        // the masked number of the same PAN.
        val paid = OpenPayTransaction(
            id = "tr-7", authorization = "123456", transactionType = "charge", status = "completed", creationDate = "",
            customerId = "", dueDate = "", orderId = "o-7", amount = 345.6, method = "card", originChannelName = "", paymentMethodName = "",
            errorCode = null, readMode = card.readMode,
            card = OpenPayCard(null, true, false, "012", "BBVA", "visa", "455500XXXXXX7890", "12", "29", "ANA", false, "", "debit"),
        )

        // A card whose PAN differs from the one charged is refused with DifferentCard.
        val refused = OpenPaySdk.smartController.refundCharge(OpenpaySmartRefundRequest(card.copy(pan = "4555001234560000"), paid))
        assertTrue("$refused", (refused as OpenPayResult.Failure).error is OpenPayError.DifferentCard)

        // Cleared, so takeCall below sees only the refund request.
        RestJobsServer.apiCalls.clear()
        RestJobsServer.answer = { json("""{"id":"tr-7","authorization":"654321","operation_type":"out","transaction_type":"refund","status":"completed","conciliated":false,
            "creation_date":"2024-05-01T11:00:00","order_id":"o-7","amount":345.6,"currency":"MXN","method":"card"}""") }
        // With the matching card, the refund succeeds and maps transaction_type and authorization.
        val refunded = (OpenPaySdk.smartController.refundCharge(OpenpaySmartRefundRequest(card, paid)) as OpenPayResult.Success).data
        assertEquals("refund" to "654321", refunded.transactionType to refunded.authorization)
        val sent = takeCall()
        // The refund posts to the paid charge's id under the terminal serial.
        assertEquals("POST $MERCHANT_PATH/terminals/${StandInSettings.terminalSerial}/charges/tr-7/refund", "${sent.method} ${sent.path}")
        assertTrue(sent.body.readUtf8().contains("\"order_id\":\"o-7\""))
    }

    @Test
    fun initTmsFetchesTheClientCertificateThatTheTmsServerAccepts() = runBlocking {
        // One HEAD answer is queued before the TMS server starts, so it is ready for the details
        // request.
        tms.enqueue(
            MockResponse().setHeader("Content-Length", "2048").setHeader("Content-Type", "application/zip")
                .setHeader("ETag", "\"v7\"")
        )

        // Fetches the certificate and starts the TMS server, which requires it.
        initTmsWithItsCertificate()
        val result = OpenPaySdk.tmsController.getUpdatePackageDetails(
            OpenPayTMSUpdatePackageDetailsRequest(
                fileName = "update.zip", terminalModel = "A920", passwordPos = "1234", idPos = "STANDIN0002",
                serialNumber = "STANDIN0002",
            )
        )

        // length comes from Content-Length as a number, type from Content-Type, and eTag keeps its
        // quotes.
        assertEquals(
            OpenpayTMSUpdatePackageDetailsResponse(
                length = 2048, type = "application/zip", date = "", eTag = "\"v7\"", keepAlive = "",
                lastModified = "", contentRange = "",
            ),
            (result as OpenPayResult.Success).data.copy(date = "", keepAlive = ""),
        )
        // The payment API sees two calls: first the presigned key with the bearer token.
        val certificate = takeCall()
        assertEquals("GET /api-sdk-services-jws/484/key/presigned", "${certificate.method} ${certificate.path}")
        assertEquals("Bearer $TOKEN", certificate.getHeader("Authorization"))
        // Then the download of the key store itself, at the path the presigned answer gave.
        assertEquals("/files/tms/client-test.p12", takeCall().path)
        // The only TMS request is a HEAD.
        val head = tms.takeRequest()
        assertEquals("HEAD", head.method)
        // The model and file name are sent in the query.
        assertTrue(head.path!!, head.path!!.contains("/DownSTMFile?IN_PARAM.modelPos=A920&IN_PARAM.fileName=update.zip"))
        // The serial is sent in the SGWSN header.
        assertEquals("STANDIN0002", head.getHeader("SGWSN"))
        // On the server side the peer is the client, so this shows the SDK presented the
        // certificate from the downloaded key store.
        assertTrue(head.handshake!!.peerPrincipal!!.name.contains("CN=STANDIN-SDK-CLIENT"))
    }

    @Test
    fun installAppInstallsThePackageOnTheTerminal() = runBlocking {
        // installApp needs both the TMS set-up and a started terminal in this test.
        initTmsWithItsCertificate()
        OpenPaySdk.smartController.initSmart()
        // Writes a small file so the path handed to installApp exists.
        val apk = File(app.cacheDir, "pos.apk").apply { writeText("apk") }

        val result = OpenPaySdk.tmsController.installApp(OpenpayInstallTMSApp(applicationId = "mx.lorneno.standin.pos", filePath = apk.path))

        assertEquals(true, (result as OpenPayResult.Success).data)
        // The terminal records the file path under the application id.
        assertEquals(apk.path, terminal.installedApps["mx.lorneno.standin.pos"])
    }

    @Test
    fun installAppIsRefusedToAnSdkCustomersIntegratorWithoutTheSmartPosProduct() = runBlocking {
        // The same MPOS-only merchant as in the smart gate test.
        RestJobsServer.answer = { request -> if (request.path!!.endsWith("/merchant")) merchantOffering("\"MPOS\"") else MockResponse() }
        RestJobsServer.initSdk(OpenPayIntegrator.TERCEROS_1)

        // The file path does not exist. The gate fails the call before the file would matter.
        val result = OpenPaySdk.tmsController.installApp(OpenpayInstallTMSApp(applicationId = "mx.lorneno.standin.pos", filePath = "pos.apk"))

        val error = (result as OpenPayResult.Failure).error
        // The error is ProductTypeNotAvailable, so installApp sits behind the same product gate as
        // the smart jobs.
        assertTrue(error.toString(), error is OpenPayError.ProductTypeNotAvailable)
    }

    @Test
    fun sendLogOnPostsTheLogOnMessageAndReadsTheTmsAnswer() = runBlocking {
        initTmsWithItsCertificate()
        // The download address the TMS hands back under code 08.
        val packageUrl = "https://tms.example/DownSTMFile?IN_PARAM.fileName=.//1.0.1.zip"
        // A 0810 answer whose codes fill the response: 00 serial, 01 cryptogram, 02 license, 07
        // status, 08 download URL, 09 download sign, 0N date and time, 0M file size.
        tms.enqueue(
            isoAnswer(
                "0810", "00=STANDIN0002", "01=8790350518B1834C", "02=LIC-STANDIN0002", "07=1", "08=$packageUrl",
                "09=8631F73E", "0N=20240501100000", "0M=641",
            )
        )

        val result = OpenPaySdk.tmsController.sendLogOn(logOn)

        // dateTime and fileSize are parsed as numbers, and the rest stay strings.
        assertEquals(
            OpenpayTMSLogonResponse(
                code = "00", terminalSerial = "STANDIN0002", cryptogram = "8790350518B1834C", license = "LIC-STANDIN0002",
                status = "1", downloadUrl = packageUrl, downloadSign = "8631F73E", dateTime = 20240501100000, fileSize = 641,
                responseTime = 0,
            ),
            (result as OpenPayResult.Success).data.copy(responseTime = 0),
        )
        val sent = tms.takeRequest()
        // The log-on goes out as a form body on the login path.
        val form = sent.body.readUtf8()
        assertEquals("POST /mtpv_mult_web_mtpv_01/services/TPV/V01/login", "${sent.method} ${sent.path}")
        // The form starts with the model and ends with msgType 1, the password and the POS id.
        assertTrue(form, form.startsWith("IN_PARAM.modelPos=A920&"))
        assertTrue(form, form.endsWith("&IN_PARAM.msgType=1&IN_PARAM.passwordPos=1234&IN_PARAM.idPos=STANDIN0002"))
        // Unpacks the hex message from the form into its type and fields.
        val (type, fields) = sentMessage(form)
        assertEquals("0800", type)
        // containsAll ignores the order and any other fields. It checks serial, model, terminal id
        // and app version.
        assertTrue("$fields", fields.containsAll(listOf("00=STANDIN0002", "05=A920", "0F=T-0002", "0I=2.0")))
    }

    @Test
    fun sendCloseSendsTheCloseMessageAndReadsTheTmsDateAndTime() = runBlocking {
        initTmsWithItsCertificate()
        // A 0110 answer carrying the date under 0A and the time under 0B.
        tms.enqueue(isoAnswer("0110", "00=STANDIN0002", "0A=20240501", "0B=100000"))

        // The log-on request is reused with only a request date added.
        val result = OpenPaySdk.tmsController.sendClose(logOn.copy(requestDate = "20240501095959"))

        assertEquals(
            OpenpayTMSCloseResponse(code = "00", date = "20240501", time = "100000", responseTime = 0),
            (result as OpenPayResult.Success).data.copy(responseTime = 0),
        )
        // The close message is read from the same form format as the log-on.
        val (type, fields) = sentMessage(tms.takeRequest().body.readUtf8())
        assertEquals("0100", type)
        // The close is type 0100. The browser goes under 0H and the request date under 1U.
        assertTrue("$fields", fields.containsAll(listOf("00=STANDIN0002", "0H=2.0 smart-wap", "1U=20240501095959")))
    }

    @Test
    fun downloadUpdatePackageUnpacksTheApkOfTheVersionItAsksFor() = runBlocking {
        initTmsWithItsCertificate()
        // This package holds update.apk and install.json.
        val zip = File(tmsPackages, "1.0.1.zip")
        // The whole zip is served as the body of the download.
        tms.enqueue(MockResponse().setBody(Buffer().write(zip.readBytes())))

        // currentVersion picks the package file name.
        val result = OpenPaySdk.tmsController.downloadUpdatePackage(updatePackage.copy(currentVersion = "1.0.1"))

        // The expected bytes are read straight from the zip's update.apk entry.
        val apk = ZipFile(zip).use { it.getInputStream(it.getEntry("update.apk")).readBytes() }
        // binaryFile must hold exactly those bytes.
        assertArrayEquals(apk, (result as OpenPayResult.Success).data.binaryFile.readBytes())
        val sent = tms.takeRequest()
        assertEquals("GET", sent.method)
        // The file name is .//<version>.zip, built from currentVersion.
        assertEquals(".//1.0.1.zip", sent.requestUrl!!.queryParameter("IN_PARAM.fileName"))
        // bytesRange 0..1023 becomes the header text Range:bytes=0-1023 in the query.
        assertEquals("Range:bytes=0-1023", sent.requestUrl!!.queryParameter("IN_PARAM.headSMT"))
        // The POS id also travels in the query.
        assertEquals("STANDIN0002", sent.requestUrl!!.queryParameter("IN_PARAM.idPos"))
    }

    @Test
    fun downloadUpdatePackageOfAPackageWithoutAnApkIsATmsFailure() = runBlocking {
        initTmsWithItsCertificate()
        // This zip holds install.json and no apk.
        tms.enqueue(MockResponse().setBody(Buffer().write(File(tmsPackages, "STANDIN0002.zip").readBytes())))

        // With the default version 1.0.0, the served zip still lacks an apk, so unpacking fails.
        val result = OpenPaySdk.tmsController.downloadUpdatePackage(updatePackage)

        // The missing apk is reported as TMSRequestFailed.
        assertEquals(OpenPayError.TMSRequestFailed, (result as OpenPayResult.Failure).error)
        // The TMS served the package: the failure is its content's, not the connection's.
        assertEquals(1, tms.requestCount)
    }

    @Test
    fun downloadUpdatePackageInstallReadsTheInstallDescriptorOfTheTerminalsPackage() = runBlocking {
        initTmsWithItsCertificate()
        // The same apk-less zip, which is all the install reader needs.
        tms.enqueue(MockResponse().setBody(Buffer().write(File(tmsPackages, "STANDIN0002.zip").readBytes())))

        // Reads install.json rather than an apk.
        val result = OpenPaySdk.tmsController.downloadUpdatePackageInstall(updatePackage)

        // Numeric fields such as zipApp parse as numbers, and the components as a list.
        assertEquals(
            OpenpayTMSGeneralInstall(
                doctype = "install", version = "1.0.1", copyright = "Lorneno stand-in TMS", target = "A920",
                profilename = "STANDIN-STANDIN0002",
                content = OpenpayTMSContentInstall(
                    zipBrow = 0, zipApp = 1, numMerchants = 1, zipDllbin = 0,
                    component = listOf(OpenpayTMSComponentInstall(type = "APP", version = "1.0.1", codeName = "mx.lorneno.standin.pos")),
                ),
            ),
            (result as OpenPayResult.Success).data.install.general,
        )
        // This package is named after STANDIN0002, the serial and idPos of updatePackage, not
        // after the version.
        assertEquals(".//STANDIN0002.zip", tms.takeRequest().requestUrl!!.queryParameter("IN_PARAM.fileName"))
    }

    @Test
    fun getInstallationTicketPostsTheTicketOfTheInstalledTerminal() = runBlocking {
        // An empty 200 answer is enough for a true result.
        RestJobsServer.answer = { MockResponse() }

        val result = OpenPaySdk.tmsController.getInstallationTicket(
            OpenpayInstallationTicketRequest(
                ticketNumber = "T-100", merchantId = MERCHANT, serviceType = "INSTALLATION", receiverName = "Ana Ruiz",
                deliveryService = "DHL", installationResult = "SUCCESS", conclusionId = "7", terminalInstalled = "STANDIN0002",
                terminalInstalledRemoved = null, comments = "Installed at the counter", attentionDate = "2024-05-01",
                attentionHour = "10:00", totalTerminalsDelivered = "1", status = "CLOSED",
            )
        )

        // The ticket call returns only whether it succeeded.
        assertEquals(true, (result as OpenPayResult.Success).data)
        val sent = takeCall()
        // Posted under the fixed 484 segment with the bearer token.
        assertEquals("POST /api-sdk-services-jws/484/tickets/installation", "${sent.method} ${sent.path}")
        assertEquals("Bearer $TOKEN", sent.getHeader("Authorization"))
        // A null terminalInstalledRemoved is sent as an empty string, and ftCause 12 is added
        // although the request has no such value. The comparison is exact, so the key order
        // matters.
        assertEquals(
            """{"ticketNumber":"T-100","merchantId":"$MERCHANT","serviceType":"INSTALLATION","receiverName":"Ana Ruiz",""" +
                """"deliveryService":"DHL","installationResult":"SUCCESS","conclusionId":"7","terminalInstalled":"STANDIN0002",""" +
                """"terminalInstalledRemoved":"","comments":"Installed at the counter","ftCause":"12","attentionDate":"2024-05-01",""" +
                """"attentionHour":"10:00","totalTerminalsDelivered":"1","status":"CLOSED"}""",
            sent.body.readUtf8(),
        )
    }

    /**
     * initTms: the client certificate from the payment server, and [tms], which asks for it, as the
     * TMS server. Every TMS test starts so, whatever ran before it: the TMS controller builds its TMS
     * client once, at its first TMS call, with the certificate of the initTms before that call.
     */
    private suspend fun initTmsWithItsCertificate() {
        // The key store address points back at RestJobsServer, so the SDK downloads the PKCS12
        // file from the same server.
        val keyStoreUrl = RestJobsServer.baseUrl.toHttpUrl().resolve("/files/tms/client-test.p12").toString()
        // The presigned call gets the address, and every other path gets the file bytes.
        RestJobsServer.answer = { request ->
            if (request.path!!.endsWith("/key/presigned")) {
                json("""{"trace_id":"t1","status":"OK","data":"$keyStoreUrl","timestamp":"2024-05-01T10:00:00"}""")
            } else {
                // The client key store whose certificate the test CA signed.
                MockResponse().setBody(Buffer().write(File(TLS, "client-test.p12").readBytes()))
            }
        }
        // Set up in the test, not before the class: the TLS set-up must follow Robolectric's.
        tms.useHttps(tmsServerContext().socketFactory, false)
        // Connections without a client certificate that the CA signed fail the handshake.
        tms.requireClientAuth()
        // Port 0 lets the system pick a free port, read back through tms.port.
        tms.start(InetAddress.getByName("127.0.0.1"), 0)
        // Set before initTms, so the SDK sends its TMS requests to this server.
        System.setProperty(TMS_HOST, "https://127.0.0.1:${tms.port}")
        // Fetches the certificate from the payment server, using the answers set above.
        OpenPaySdk.tmsController.initTms(OpenPayTMSEnvironment(terminalSerialNumber = "STANDIN0002", appVersion = "2.0"))
    }

    /**
     * The log-on request shared by the log-on and close tests.
     */
    private val logOn = OpenPayTMSLogonRequest(
        terminalSerial = "STANDIN0002", terminalModel = "A920", terminalId = "T-0002", browser = "2.0 smart-wap", app = "2.0",
        batteryLevel = "100", signal = "4", carrier = "Telcel", activeMode = "0", idPos = "STANDIN0002", passwordPos = "1234",
    )

    /**
     * The download request shared by the package tests. bytesRange becomes the Range text of the
     * query.
     */
    private val updatePackage = GetOpenpayUpdatePackage(
        currentVersion = "1.0.0", browser = "2.0 smart-wap", serialNumber = "STANDIN0002", idPos = "STANDIN0002",
        passwordPos = "1234", bytesRange = 0..1023, terminalModel = "A920",
    )

    /** The stand-in TMS's packages: 1.0.1.zip holds update.apk and install.json, STANDIN0002.zip install.json alone. */
    private val tmsPackages = File("../stubs/server/data/tms")

    /**
     * The TMS server's answer to a log-on (0810) or close (0110), as the stand-in TMS gives it:
     * "isoString=" and the message in hex (type, TPDU, destination, source, the bitmap of fields 3,
     * 11, 39 and 64, then those fields), field 39 "00" and field 64 the "code=value" [entries]
     * separated by 0x1C.
     */
    private fun isoAnswer(type: String, vararg entries: String): MockResponse {
        // For example, the entries "a=1" and "b=2" become 7 bytes: three, the 0x1C separator, then
        // three more.
        val field64 = entries.joinToString("\u001c").toByteArray()
        // For those 7 bytes the length is written as 0007, a four-digit decimal.
        val message = type + "8000000000" + "0000" + "0000" + "2020000002000001" + "500000" + "123456" + "3030" +
            "%04d".format(field64.size) + field64.joinToString("") { "%02X".format(it) }
        // The message is sent in the body after isoString=.
        return MockResponse().setBody("isoString=$message")
    }

    /**
     * The message type and the "code=value" fields of the log-on or close message in a …/login
     * form: the hex message holds its length (2 bytes), TPDU (5), type (2), version (2), bitmap (8),
     * fields 3 and 11 (6) and the fields' size (2) before the fields.
     */
    private fun sentMessage(form: String): Pair<String, List<String>> {
        // The hex message runs from after isoString= to the next &.
        val message = form.substringAfter("IN_PARAM.isoString=").substringBefore("&")
        // 2+5+2+2+8+6+2 bytes is 27 bytes, or 54 hex digits, before the fields. Each pair after
        // that is read as one character.
        val fields = message.drop(54).chunked(2).map { it.toInt(16).toChar() }.joinToString("")
        // The type's 2 bytes follow the 2-byte length and the 5-byte TPDU, so it sits at hex
        // digits 14 to 17.
        return message.substring(14, 18) to fields.split('\u001c')
    }

    @Test
    fun proofOfLifeIsSentAndAServerErrorIsAFailure() = runBlocking {
        // The request is built in the order serial, code, message, responseTime.
        val request = OpenpayProofOfLifeRequest(serial = "STANDIN0002", code = "00", message = "alive", responseTime = 120)
        // No certificate set-up here: initTms is only needed to set the terminal environment.
        OpenPaySdk.tmsController.initTms(OpenPayTMSEnvironment(terminalSerialNumber = "STANDIN0002", appVersion = "2.0"))
        // Drops any calls initTms made, so takeCall below sees the proof-of-life post.
        RestJobsServer.apiCalls.clear()
        RestJobsServer.answer = { MockResponse() }

        assertEquals(true, (OpenPaySdk.tmsController.sendProofOfLife(request) as OpenPayResult.Success).data)
        val sent = takeCall()
        assertEquals("POST $MERCHANT_PATH/terminal/proof-life", "${sent.method} ${sent.path}")
        // The body keys come out as code, message, response_time, serial. The comparison is exact,
        // so that order matters.
        assertEquals("""{"code":"00","message":"alive","response_time":120,"serial":"STANDIN0002"}""", sent.body.readUtf8())

        // A 409 answer with the server's error body.
        RestJobsServer.answer = { json("""{"http_code":409,"error_code":1006,"description":"Duplicated"}""", 409) }
        val error = (OpenPaySdk.tmsController.sendProofOfLife(request) as OpenPayResult.Failure).error
        // The error code is error_code as a string, and the message is description.
        assertEquals("1006" to "Duplicated", error.code to error.message)
    }

    private companion object {
        /**
         * Name of the system property for the TMS address. initTmsWithItsCertificate sets it and
         * stop clears it.
         */
        const val TMS_HOST = "mx.lorneno.library.tmsHost"
        /** The stand-in server's certificates (stubs/server/data/tls/make-certs.sh). */
        val TLS = File("../stubs/server/data/tls")

        /** The TMS server's own key, trusting only clients whose certificate the test CA signed. */
        fun tmsServerContext(): SSLContext {
            // The password opens server.p12 and its key.
            val password = "standin-server".toCharArray()
            // The server's key and certificate, loaded from the PKCS12 file.
            val keys = KeyStore.getInstance("PKCS12").apply { File(TLS, "server.p12").inputStream().use { load(it, password) } }
            // An empty store of the default type holding only the CA. Only client certificates
            // that this CA signed pass.
            val trusted = KeyStore.getInstance(KeyStore.getDefaultType()).apply {
                load(null, null)
                File(TLS, "ca.pem").inputStream().use {
                    setCertificateEntry("ca", CertificateFactory.getInstance("X.509").generateCertificate(it))
                }
            }
            // Key managers that present the server certificate in the handshake.
            val kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm()).apply { init(keys, password) }
            // Trust managers that check client certificates against the CA alone.
            val tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm()).apply { init(trusted) }
            // A null SecureRandom lets the provider use its default source.
            return SSLContext.getInstance("TLS").apply { init(kmf.keyManagers, tmf.trustManagers, null) }
        }
    }
}
