/*
 * Runs SmartControllerImpl under Robolectric against the A920Sdk singleton, with terminal
 * behaviour such as serial, card, entry mode and approval set through StandInSettings. Each use
 * case the paths don't need is a proxy that throws on any call. The charge, reverse and logger use
 * cases, and the callback, instead record what they receive in lists. The tests follow the
 * controller's order: initSmart first, then readCard, then createCharge, which sends the read card
 * through the charge use case and reverses the order when the terminal declines. Terminal state is
 * reset before each test and the settings are cleared after it, because both outlive the test
 * instance.
 */
package mx.lorneno.library.data.smart

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.google.gson.Gson
import com.viergegroup.sdkAndroid.A920Printout
import com.viergegroup.sdkAndroid.A920Sdk
import java.lang.reflect.Proxy
import java.math.BigDecimal
import kotlinx.coroutines.runBlocking
import mx.lorneno.library.domain.model.CreateCharge
import mx.lorneno.library.domain.model.DeviceInfo
import mx.lorneno.library.domain.model.Error
import mx.lorneno.library.domain.model.IntegratorTags
import mx.lorneno.library.domain.model.eglobal.Charge
import mx.lorneno.library.domain.model.eglobal.ReverseRequest
import mx.lorneno.library.domain.model.log.Rapid7LoggerLog
import mx.lorneno.library.domain.model.smart.InternalSmartCallback
import mx.lorneno.library.domain.model.smart.InternalSmartCallbackStates
import mx.lorneno.library.domain.model.smart.request.CardMasking
import mx.lorneno.library.domain.model.smart.request.LineAlignment
import mx.lorneno.library.domain.model.smart.request.PrinterLineRequest
import mx.lorneno.library.domain.model.smart.request.ReadCardRequest
import mx.lorneno.library.domain.model.smart.request.SmartChargeRequest
import mx.lorneno.library.domain.model.smart.response.SmartCard
import mx.lorneno.library.domain.model.smart.response.SmartInitResult
import mx.lorneno.library.domain.model.transaction.Tip
import mx.lorneno.library.domain.repository.ApiConnectionRepository
import mx.lorneno.library.domain.usecase.eglobal.CreateChargeUseCase
import mx.lorneno.library.domain.usecase.log.Rapid7LoggerUseCase
import mx.lorneno.library.domain.usecase.transaction.ReverseChargeUseCase
import mx.lorneno.library.domain.util.AsyncExecutor
import mx.lorneno.library.domain.util.Result
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.StandInSettings

/** A stand-in whose every member fails: a test overrides the few that the path under test calls. */
private inline fun <reified T> unused(): T = Proxy.newProxyInstance(
    T::class.java.classLoader, arrayOf(T::class.java)
) { _, method, _ -> throw UnsupportedOperationException(method.name) } as T

@RunWith(RobolectricTestRunner::class)
class SmartControllerImplTest {
    /**
     * The controller is built once per test instance, with the use cases below.
     */
    private val context: Context = ApplicationProvider.getApplicationContext()
    private val terminal = A920Sdk.getSelfInstance(context)
    /**
     * Holds each serial and request the controller passes to the charge use case.
     */
    private val charged = mutableListOf<Pair<String, CreateCharge>>()
    private val reverses = mutableListOf<ReverseRequest>()
    private val logs = mutableListOf<String>()
    private val states = mutableListOf<InternalSmartCallbackStates>()

    private val controller = SmartControllerImpl(
        context = context, gson = Gson(), isProdEnv = false, initializeKeysUseCase = unused(),
        createChargeUseCase = object : CreateChargeUseCase {
            // Answers with authorization 123456, echoing the request's amount and order id.
            override suspend fun invoke(serial: String, createCharge: CreateCharge, isTop: Boolean): Result<Charge> {
                charged += serial to createCharge
                return Result.Success(
                    Charge(
                        amount = createCharge.amount.toDouble(), authorization = "123456", conciliated = false,
                        creationDate = "", currency = "MXN", description = "", id = "tr-1", method = "card",
                        operationDate = "", operationType = "", orderId = createCharge.orderId,
                        status = "completed", transactionType = "charge"
                    )
                )
            }
        },
        merchantId = "m1", currencyCode = "MXN", smartRefundChargeUseCase = unused(),
        canPayWithBbvaPointsUseCase = unused(), getBinesUseCase = unused(), insertLocalBinesUseCase = unused(),
        getRemoteSerialEncryptUseCase = unused(), getBinesCountUseCase = unused(),
        smartUpdateTerminalUseCase = unused(), getTMSCertificateUseCase = unused(),
        reverseChargeUseCase = object : ReverseChargeUseCase {
            override suspend fun invoke(reverseRequest: ReverseRequest): Result<Boolean> {
                reverses += reverseRequest
                return Result.Success(true)
            }
        },
        rapid7LoggerUseCase = object : Rapid7LoggerUseCase {
            override suspend fun invoke(rapid7LoggerLog: Rapid7LoggerLog): Result<Boolean> {
                logs += rapid7LoggerLog.message
                return Result.Success(true)
            }
        },
        integratorTags = IntegratorTags.POS_AUTONOMOUS, updateDigitalSignatureUseCase = unused(),
        deviceInfo = DeviceInfo(appVersion = "1.0", deviceSerial = "phone"),
        connectionRepository = object : ApiConnectionRepository by unused() {
            override suspend fun getMerchantId(): String = "m1"
        },
        // Runs queued work at once, so reverses and logs are recorded before the call returns.
        asyncExecutor = object : AsyncExecutor {
            override fun run(block: suspend () -> Unit) = runBlocking { block() }
        }
    )

    /**
     * Keeps every state the controller reports, in order.
     */
    private val callback = object : InternalSmartCallback {
        override fun execute(state: InternalSmartCallbackStates) { states += state }
    }

    @Before
    fun resetTerminal() {
        // The terminal is a singleton: drop the open read, the printout and the APN an earlier test left.
        terminal.clearAll()
        terminal.printed.clear()
        terminal.keys.clear()
        terminal.insertApn(name = "default", apn = "internet", mcc = "", mnc = "")
    }

    @After
    fun clearSettings() {
        // Clearing the standin.* system properties puts every setting back to its default for the
        // next test.
        listOf("terminalSerial", "cardPan", "entryMode", "cardPresented", "approve")
            .forEach { System.clearProperty("standin.$it") }
    }

    /**
     * Masking shows the first six and last four digits with "*".
     */
    private fun readRequest() = ReadCardRequest(
        amount = BigDecimal("100.00"), description = "Venta", orderId = "order-1", iva = null, tip = null,
        timeOut = 30, maskCard = CardMasking.SHOW_FIRST_SIX_LAST_FOUR, maskCardSymbol = "*", forcedOnline = false
    )

    /**
     * A Failure fails the cast, so a test that needs a card stops here.
     */
    private fun readCard(): SmartCard = runBlocking {
        val read = controller.readCard(readRequest(), isRefundRequest = false)
        (read as Result.Success).data!!
    }

    /**
     * The request holds a 15.5 tip on a 100.00 amount, and the approved test checks the sum.
     */
    private fun charge(card: SmartCard) = runBlocking {
        controller.createCharge(
            SmartChargeRequest(
                amount = BigDecimal("100.00"), description = "Venta", tip = Tip(amount = 15.5),
                orderId = "order-1", smartCard = card, plan = 0, hotelTokens = null
            ),
            callback
        )
    }

    @Test
    fun initReadsTheTerminalSerialAndSetsTheApn() = runBlocking {
        // The serial is set before init, which reads it from the terminal.
        StandInSettings.terminalSerial = "A920T4"

        val init = controller.initSmart()

        assertEquals(SmartInitResult(deviceSerial = "A920T4"), (init as Result.Success).data)
        assertEquals("A920T4", controller.deviceSerial)
        // Init replaces the "internet" APN that resetTerminal inserts.
        assertEquals("apn.example", terminal.getApn().value)
    }

    @Test
    fun readCardGivesTheMaskedCardOrTimesOutWithoutACard() = runBlocking {
        controller.initSmart()
        StandInSettings.cardPan = "5204731600014792"
        StandInSettings.entryMode = "contactless"

        val card = readCard()
        // For a 16-digit PAN, six digits are shown, six are masked and four are shown: 520473 +
        // ****** + 4792.
        assertEquals("520473******4792", card.pan)
        assertEquals("520473", card.cardBin)
        // The contactless entry mode set above is read as "07".
        assertEquals("07", card.readMode)

        StandInSettings.cardPresented = false
        val read = controller.readCard(readRequest(), isRefundRequest = false)
        // With no card presented, the read fails with the terminal time-out error and returns no
        // card.
        assertTrue((read as Result.Failure).error is Error.TimeOutTerminal)
    }

    @Test
    fun approvedChargeSucceedsWithTheTipIncluded() {
        StandInSettings.terminalSerial = "A920T4"
        runBlocking { controller.initSmart() }

        val result = charge(readCard())

        val charge = (result as Result.Success).data!!
        assertEquals("123456", charge.authorization)
        assertEquals("I@1", charge.formatTransaction)
        val (serial, sent) = charged.single()
        assertEquals("A920T4", serial)
        // The charged amount is the request amount plus the tip: 100.00 + 15.5 = 115.50.
        assertEquals(BigDecimal("115.50"), sent.amount)
        // This test sets no entry mode, and the read mode sent is "05".
        assertEquals("05", sent.encryptedCard.readMode)
        // After an approved charge, the last state reported is PayWithPoints.
        assertTrue(states.last() is InternalSmartCallbackStates.InternalSmartChargeCallbackStates.PayWithPoints)
        assertTrue(reverses.isEmpty())
    }

    @Test
    fun chargeTheCardDeclinesIsReversedAndFails() {
        runBlocking { controller.initSmart() }
        // The decline is set after init and applies to the charge below.
        StandInSettings.approve = false

        val result = charge(readCard())

        val error = (result as Result.Failure).error
        assertTrue(error is Error.SmartChargeError)
        assertEquals("5001", error.code)
        // Exactly one reversal is requested, for the same order, with capture true and reason 40.
        assertEquals(listOf(ReverseRequest(orderId = "order-1", capture = true, reasonReverse = 40)), reverses)
        assertTrue(states.none { it is InternalSmartCallbackStates.InternalSmartChargeCallbackStates.PayWithPoints })
        // The decline's code also heads a log message.
        assertTrue(logs.any { it.startsWith("E2_VALIDATION--5001") })
    }

    @Test
    fun printerLineReachesThePrinter() = runBlocking {
        controller.initSmart()

        val result = controller.printerLine(PrinterLineRequest(text = "TOTAL 115.50", textSize = 24, alignment = LineAlignment.CENTER))

        assertTrue(result is Result.Success)
        // The alignment reaches the printer as the enum's name, "CENTER".
        assertEquals(listOf(A920Printout.Line(text = "TOTAL 115.50", textSize = 24, alignment = "CENTER")), terminal.printed.toList())
    }
}
