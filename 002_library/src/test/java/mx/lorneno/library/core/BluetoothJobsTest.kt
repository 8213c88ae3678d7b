/*
 * Drives the SDK's Bluetooth reader jobs and its refund against RestJobsServer and the simulated
 * PIN pad, on Robolectric. Each test starts from start(), which grants the permissions and inits
 * the SDK, and ends in stop(), which drops the connection and the server's answer. A test first
 * sets RestJobsServer.answer to reply by request path, then calls the SDK, then reads the recorded
 * requests in arrival order with takeCall. connect() runs the connection on a worker thread while
 * the test thread plays Android's bond broadcast. chargeThroughStep builds on connect() and on
 * ChargeSteps to run one charge screen through a single step screen.
 */
package mx.lorneno.library.core

import android.Manifest
import android.app.Activity
import android.app.Application
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.content.Intent
import android.location.LocationManager
import android.os.Looper
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipeRight
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import java.io.File
import java.math.BigDecimal
import java.security.KeyPairGenerator
import java.security.interfaces.RSAPublicKey
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.runBlocking
import mx.lorneno.library.core.RestJobsServer.MERCHANT_PATH
import mx.lorneno.library.core.RestJobsServer.REFUND_TOKEN
import mx.lorneno.library.core.RestJobsServer.TOKEN
import mx.lorneno.library.core.RestJobsServer.json
import mx.lorneno.library.core.RestJobsServer.takeCall
import mx.lorneno.library.R
import mx.lorneno.library.core.model.OpenPayChargeState
import mx.lorneno.library.core.model.OpenPayDevice
import mx.lorneno.library.core.model.OpenPayError
import mx.lorneno.library.core.model.OpenPayIntegrator
import mx.lorneno.library.core.model.OpenPayResult
import mx.lorneno.library.core.model.OpenPayTerminalChargeCreation
import mx.lorneno.library.core.model.OpenPayTransaction
import mx.lorneno.library.ui.charge.CreateChargeActivity
import mx.lorneno.library.ui.payWithPoints.PayWithPointsActivity
import mx.lorneno.library.ui.paywithplans.PayWithPlansActivity
import mx.lorneno.library.ui.signature.DigitalSignatureActivity
import okhttp3.mockwebserver.MockResponse
import okio.Buffer
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubs.SimulatedPinPad
import stubs.StandInSettings
import mx.lorneno.library.data.R as DataR

/**
 * The Bluetooth card-reader jobs through OpenPaySdk.bluetoothController and
 * OpenPaySdk.executeRefundCharge for an MPOS (SDK_TARGET) integrator in Mexico: discovery on
 * Robolectric's adapter, connecting to the simulated PIN pad, a charge through its screen
 * that stops at a step (points, plans, signature), and a refund that goes straight to the server.
 */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = [RestJobsServer.SANDBOX])
class BluetoothJobsTest {
    /**
     * Empty rule: the activities are launched by ActivityScenario, and this rule only gives
     * onNodeWithText, touch input and the main clock.
     */
    @get:Rule
    val compose = createEmptyComposeRule()
    private val app: Application = ApplicationProvider.getApplicationContext()
    private val address = "00:11:22:33:44:55"

    @Before
    fun start() = runBlocking {
        // Granted on the application's shadow before init, so the scan, connect and media checks
        // pass without any prompt.
        shadowOf(app).grantPermissions(
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.BLUETOOTH_SCAN,
            Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.READ_MEDIA_AUDIO,
            Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO,
        )
        RestJobsServer.initSdk(OpenPayIntegrator.MPOS)
    }

    @After
    fun stop() {
        // The controller lives on across tests in this sandbox, so every test's connection is
        // closed here and the next connect() starts unconnected.
        OpenPaySdk.bluetoothController.closeConnection()
        RestJobsServer.reset()
        // Clears these two system properties so that settings one test changes do not reach the
        // next.
        listOf("standin.pinEntered", "standin.signatureRequired").forEach { System.clearProperty(it) }
    }

    /**
     * The adapter the SDK's reader controller holds. OpenPaySdk builds its controllers once for
     * the sandbox, so they keep the adapter of the test that first used them, while Robolectric
     * gives every test a new one: a test switches the SDK's own.
     */
    private fun adapter(): BluetoothAdapter {
        val outer = OpenPaySdk.bluetoothController
        // Reads the Lazy behind the outer controller's bluetoothController property and takes its
        // value, which builds the reader if no test has yet; renaming either property breaks this
        // with NoSuchFieldException.
        val reader = (outer.javaClass.getDeclaredField("bluetoothController\$delegate")
            .apply { isAccessible = true }.get(outer) as Lazy<*>).value!!
        return (reader.javaClass.getDeclaredField("bluetoothAdapter\$delegate")
            .apply { isAccessible = true }.get(reader) as Lazy<*>).value as BluetoothAdapter
    }

    @Test
    fun discoveryWithBluetoothOnStartsTheScanAndAnswersTheDataPartsMessage() {
        // Set on the shadow of the SDK's own adapter, since the default adapter of this test is
        // not the one startDiscovery reads.
        shadowOf(adapter()).setEnabled(true)

        val result = OpenPaySdk.bluetoothController.startDiscovery()

        // The success data is the localized text from the data module's resources, not a flag.
        assertEquals(app.getString(DataR.string.success_start_bluetooth), (result as OpenPayResult.Success).data)
        assertTrue(adapter().isDiscovering)
    }

    @Test
    fun discoveryWithBluetoothOffFailsWithCode702() {
        shadowOf(adapter()).setEnabled(false)

        val result = OpenPaySdk.bluetoothController.startDiscovery()

        val error = (result as OpenPayResult.Failure).error
        assertTrue(error.toString(), error is OpenPayError.OnTerminal)
        // The error code is a string, so it is compared as "702".
        assertEquals("702", error.code)
    }

    /** Connects the simulated PIN pad at [address] as an app does, from a coroutine off the main thread. */
    private fun connect(): OpenPayResult<Boolean> {
        val device = adapter().getRemoteDevice(address)
        // Lets the SDK's bond request succeed, after which the loop below sees the device bonded.
        shadowOf(device).setCreatedBond(true)
        // The connection blocks until the bond broadcast arrives, so it runs here while the test
        // thread stays free to send that broadcast and run the main looper.
        val worker = Executors.newSingleThreadExecutor()
        return try {
            val connecting = worker.submit<OpenPayResult<Boolean>> {
                runBlocking { OpenPaySdk.bluetoothController.startDeviceConnection(OpenPayDevice("PINPAD", address)) }
            }
            // The bond is asked for once the bond receiver is registered; Robolectric does not
            // broadcast it, so the test does, as Android would.
            val deadline = System.nanoTime() + TimeUnit.SECONDS.toNanos(20)
            // Polls every 10 ms for up to 20 s; check throws IllegalStateException with the
            // message if the bond is never asked for.
            while (device.bondState != BluetoothDevice.BOND_BONDED) {
                check(System.nanoTime() < deadline) { "startDeviceConnection never asked for the bond" }
                Thread.sleep(10)
            }
            app.sendBroadcast(
                Intent(BluetoothDevice.ACTION_BOND_STATE_CHANGED)
                    .putExtra(BluetoothDevice.EXTRA_DEVICE, device)
                    .putExtra(BluetoothDevice.EXTRA_BOND_STATE, BluetoothDevice.BOND_BONDED)
            )
            // Delivers the queued broadcast to the receiver registered on the main looper; without
            // this the worker would wait until the get below times out.
            shadowOf(Looper.getMainLooper()).idle()
            // Throws TimeoutException after 20 s, or ExecutionException if the connection itself
            // threw.
            connecting.get(20, TimeUnit.SECONDS)
        } finally {
            // Runs on success and on failure, interrupting a connection still in progress so no
            // worker outlives the test.
            worker.shutdownNow()
        }
    }

    @Test
    fun connectingThePinPadFetchesTheMerchantAndShowsItsName() {
        // Only the merchant path gets MERCHANT; every other call, whatever its method, gets an
        // empty JSON array.
        RestJobsServer.answer = { request ->
            if (request.path!!.endsWith("/merchant")) json(MERCHANT) else json("[]")
        }
        val result = connect()

        assertEquals(true, (result as OpenPayResult.Success).data)
        assertTrue(OpenPaySdk.bluetoothController.isConnected().value)
        // The pad's welcome text is merchant_name from MERCHANT, so it shows that the merchant
        // reply reached the pad.
        assertEquals("TIENDA PRUEBA", SimulatedPinPad.at(address)!!.welcomeText)
        val merchant = takeCall()
        assertEquals("POST $MERCHANT_PATH/terminals_with_out_ptid/merchant", "${merchant.method} ${merchant.path}")
        assertEquals("Bearer $TOKEN", merchant.getHeader("Authorization"))
        // STANDIN0001 is the identifier the firmware report in the next test also puts in its
        // path.
        assertTrue(merchant.body.readUtf8().contains("STANDIN0001"))
    }

    @Test
    fun updateFirmwareSendsTheFirmwareOfTheServerToThePinPadOnceAndReportsItsVersion() = runBlocking {
        // Read relative to the working directory, so the test must run from the module folder.
        val firmware = File("../stubs/server/data/firmware/SIM-PINPAD-1.0.1.bin").readBytes()
        RestJobsServer.answer = { request ->
            val path = request.path!!
            when {
                // The replaced text must match MERCHANT exactly; if it does not, replace leaves
                // the JSON as it is and connect() succeeds instead of asking for an update.
                path.endsWith("/merchant") -> json(
                    MERCHANT.replace("\"update_version\":false,\"firmware_version\":null", "\"update_version\":true,\"firmware_version\":\"1.0.1\"")
                )
                path.contains("/firmware/") -> MockResponse().setHeader("Content-Type", "application/octet-stream").setBody(Buffer().write(firmware))
                // Any PUT, which here is only the firmware report, gets an empty 200.
                request.method == "PUT" -> MockResponse()
                else -> json("[]")
            }
        }
        val connected = connect()
        // With update_version true the connection ends in FirmwareUpdateRequired instead of
        // success.
        assertTrue("$connected", (connected as OpenPayResult.Failure).error is OpenPayError.FirmwareUpdateRequired)
        // Drops the calls made by connect(), so the next takeCall returns the firmware download.
        RestJobsServer.apiCalls.clear()

        val result = OpenPaySdk.bluetoothController.updateFirmware()

        assertEquals(true, (result as OpenPayResult.Success).data)
        // The pad must hold exactly the bytes the server sent, byte for byte.
        assertArrayEquals(firmware, SimulatedPinPad.at(address)!!.receivedFile!!.second)
        val download = takeCall()
        assertEquals("GET $MERCHANT_PATH/terminals_with_out_ptid/firmware/${SimulatedPinPad.MODEL}", "${download.method} ${download.path}")
        val report = takeCall()
        assertEquals("PUT $MERCHANT_PATH/terminals/STANDIN0001/firmware-status-installation", "${report.method} ${report.path}")
        assertEquals("""{"firmware_version":"1.0.1"}""", report.body.readUtf8())
        // Once the update has succeeded the same call is refused, so the SDK remembers the
        // installed version.
        val again = OpenPaySdk.bluetoothController.updateFirmware()
        assertTrue("$again", (again as OpenPayResult.Failure).error is OpenPayError.FirmwareUpdateNotRequired)
    }

    @Test
    fun aRefundOffTheBancomerGatewayGoesStraightToTheServerWithTheRefundToken() = runBlocking {
        // Every request gets REFUND, so only the recorded request shows which path and token were
        // used.
        RestJobsServer.answer = { json(REFUND) }

        val result = OpenPaySdk.executeRefundCharge(paidCharge)

        val refunded = (result as OpenPayResult.Success).data
        assertEquals("tr-9", refunded.id)
        assertEquals("refund", refunded.transactionType)
        val refund = takeCall()
        assertEquals("POST $MERCHANT_PATH/terminals_with_out_ptid/charges/tr-9/refund", "${refund.method} ${refund.path}")
        // The refund uses the refund token, not the TOKEN that the other jobs send.
        assertEquals("Bearer $REFUND_TOKEN", refund.getHeader("Authorization"))
        // The order id comes from paidCharge.
        assertTrue(refund.body.readUtf8().contains("\"order_id\":\"o-9\""))
    }

    /**
     * A 1300.00 charge on the connected PIN pad through CreateChargeActivity that stops at [step]:
     * [answer] plays the cardholder on that screen, whose answer goes back to the charge screen.
     * Gives the final state published on chargeResultState and the charge the server was sent.
     */
    private fun chargeThroughStep(slot: String, plans: String, step: Class<out Activity>, answer: () -> Unit): Pair<OpenPayChargeState<*>, String> {
        // The GPS provider and the adapter are switched on before the charge screen starts.
        shadowOf(app.getSystemService(LocationManager::class.java)).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        shadowOf(adapter()).setEnabled(true)
        // A new 2048-bit public key for each charge; only its modulus is served, as upper-case
        // hex.
        val rsa = (KeyPairGenerator.getInstance("RSA").apply { initialize(2048) }.genKeyPair().public as RSAPublicKey).modulus
        RestJobsServer.answer = { request ->
            val path = request.path!!
            when {
                // Puts slot in the merchant's own slot key and adds one BANCOMER entry for it to
                // slot_keys; with slot "3" both read "slot_key":"3".
                path.endsWith("/merchant") -> json(MERCHANT.replace("\"slot_key\":\"1\"", "\"slot_key\":\"$slot\"")
                    .replace("\"slot_keys\":[]", "\"slot_keys\":[{\"key_name\":\"OPENKEY\",\"processor\":\"BANCOMER\",\"slot_key\":\"$slot\"}]"))
                path.contains("/bines") -> json(ChargeSteps.BINES)
                // The slot is written unquoted here, as a JSON number, unlike in the merchant
                // reply.
                path.endsWith("/rsa_key") -> json("""[{"key_name":"OPENKEY","rsa":"${rsa.toString(16).uppercase()}","slot_key":$slot}]""")
                path.endsWith("/keys") -> json("""{"new_key":"7FC4383CC842E371B3340A347FAFFE17","ksn":"106A8DD98C6DCB400000","crc32":"A4B41B9B","original_check_value":"C70E3D","check_value":"CD2AD7"}""")
                // The plans are wrapped in a status envelope; "[3,6]" offers 3 and 6 months and
                // "[]" offers none.
                path.contains("/allowed-payments-msi/") -> json("""{"status":"SUCCESS","data":$plans}""")
                path.endsWith("/charges") -> json(ChargeSteps.CHARGE)
                // Checked after "/charges" because the when takes the first branch that matches.
                path.contains("/transactions") -> json("[${ChargeSteps.CHARGE}]")
                else -> json("[]")
            }
        }
        // Any failure, such as a firmware update being asked for, stops the test before the charge
        // screen opens.
        assertTrue(connect() !is OpenPayResult.Failure)
        // Subscribed before the activity starts so that the final state cannot be published before
        // anyone listens.
        val published = ChargeSteps.finalResult(OpenPaySdk.chargeResultState)
        // 1300.00 for order o-13, sent with the normal token.
        val intent = CreateChargeActivity.getIntent(app, OpenPayTerminalChargeCreation(BigDecimal("1300.00"), orderId = "o-13"), TOKEN)
        // The step screens show each state when it is next drawn.
        val frame = { compose.mainClock.advanceTimeByFrame() }
        // use closes the charge screen even when a wait inside times out.
        ActivityScenario.launch<CreateChargeActivity>(intent).use { charge ->
            ChargeSteps.answerStep(charge, step, frame, answer)
            // Keeps the main looper and the frames moving until the deferred has completed,
            // failing after 30 s.
            ChargeSteps.awaitOnMain("the final result", frame) { published.takeIf { it.isCompleted } }
        }
        // The cast throws if the final result was a failure; chargeSent takes the first /charges
        // request still left in the queue.
        return (published.getCompleted() as OpenPayResult.Success).data to ChargeSteps.chargeSent()
    }

    /**
     * Finds the node by its formatted resource text; for example, the plan string with argument
     * "3" gives the label of the three-month option.
     */
    private fun click(text: Int, vararg args: Any) = compose.onNodeWithText(app.getString(text, *args)).performClick()

    @Test
    fun aChargeWhoseCardholderDeclinesThePointsCompletesWithoutThem() {
        // Slot "3" and no plans stop the charge on the points screen, where the cardholder says
        // no.
        val (state, sent) = chargeThroughStep(slot = "3", plans = "[]", step = PayWithPointsActivity::class.java) {
            click(R.string.but_no_pay_with_points)
        }

        assertEquals("tr-13", (state as OpenPayChargeState.Success).openPayCharge.id)
        // The refused points are still sent, explicitly as false.
        assertTrue(sent, sent.contains("\"use_card_points\":false"))
    }

    @Test
    fun aChargeWithThreeMonthsChosenCompletesWithThatPlan() {
        // Slot "1" with plans 3 and 6 leads to the plans screen: yes to plans, the three-month
        // option, then the confirm button.
        val (state, sent) = chargeThroughStep(slot = "1", plans = "[3,6]", step = PayWithPlansActivity::class.java) {
            click(R.string.but_yes_pay_with_points)
            click(R.string.plans_pay_plans_modal, "3")
            click(R.string.title_pay_plans_modal)
        }

        assertTrue("$state", state is OpenPayChargeState.Success)
        // Checks only the start of the plan object, with 3 payments.
        assertTrue(sent, sent.contains("\"payment_plan\":{\"payments\":3"))
    }

    @Test
    fun aChargeAskingForASignatureCompletesOnceTheCardholderSigns() {
        // No PIN with a signature asked for makes the simulated pad send the charge to the
        // signature screen.
        StandInSettings.pinEntered = false
        StandInSettings.signatureRequired = true
        val (state, sent) = chargeThroughStep(slot = "1", plans = "[]", step = DigitalSignatureActivity::class.java) {
            // A swipe across the caption draws a stroke, so there is a signature to continue with.
            compose.onNodeWithText(app.getString(R.string.digital_signature_caption)).performTouchInput { swipeRight() }
            click(R.string.digital_signature_continue)
        }

        assertTrue("$state", state is OpenPayChargeState.Success)
        // The signature goes out as a non-empty hex_sign string; its content is not checked.
        assertTrue(sent, Regex("\"hex_sign\":\"[^\"]+\"").containsMatchIn(sent))
    }

    /**
     * A completed card charge through the openpay gateway; the refund test expects its id and
     * order id on the path and in the body.
     */
    private val paidCharge = OpenPayTransaction(
        id = "tr-9", authorization = "123456", transactionType = "charge", status = "completed",
        creationDate = "2024-05-01T10:00:00", customerId = "", dueDate = "", orderId = "o-9", amount = 100.0,
        method = "card", gatewayCardPresent = "openpay", originChannelName = "", paymentMethodName = "",
        errorCode = null, description = "Venta",
    )

    private companion object {
        // The other tests rewrite this text with replace, so its spacing and quoting must stay as
        // they are or those rewrites stop matching.
        const val MERCHANT = """{"id":"m123","merchant_name":"TIENDA PRUEBA",
            "slot_key":{"key_name":"OPENKEY","processor":"BANCOMER","slot_key":"1"},
            "update_bines":false,"update_version":false,"firmware_version":null,"slot_keys":[],"product_types":[]}"""
        // Same id, order and amount as paidCharge, with transaction_type refund.
        const val REFUND = """{"id":"tr-9","authorization":"654321","operation_type":"out",
            "transaction_type":"refund","status":"completed","conciliated":false,
            "creation_date":"2024-05-01T11:00:00","order_id":"o-9","amount":100.0,"currency":"MXN",
            "method":"card","gateway_card_present":"openpay"}"""
    }
}
