/*
 * Runs the card reader controller under Robolectric against the reader that SDKDeviceScanService
 * discovers, set up for Peru and its currency. Every test goes through onReader: discover, connect
 * to the one scanned device, then run the operation on Dispatchers.Default under a 20 second
 * timeout. The use cases record each charge request and each confirmed refNumber. They answer with
 * confirmAnswer and readModes, which a test swaps to make the server side fail. setUp gives
 * Dispatchers.Main a one-thread executor, and tearDown resets it and clears the standin.approve
 * switch.
 */
package mx.lorneno.library.data.bluetooth.geopagos

import androidx.test.core.app.ApplicationProvider
import com.mpos.payments.transaction.scanService.SDKDeviceScanService
import java.lang.reflect.Proxy
import java.math.BigDecimal
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.async
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.test.resetMain
import kotlinx.coroutines.test.setMain
import kotlinx.coroutines.withTimeout
import mx.lorneno.library.domain.model.Country
import mx.lorneno.library.domain.model.Currency
import mx.lorneno.library.domain.model.Error
import mx.lorneno.library.domain.model.eglobal.Charge
import mx.lorneno.library.domain.model.geopagos.AdditionalCardData
import mx.lorneno.library.domain.model.geopagos.Address
import mx.lorneno.library.domain.model.geopagos.Confirmation
import mx.lorneno.library.domain.model.geopagos.Establishment
import mx.lorneno.library.domain.model.geopagos.GeopagosChargeRequest
import mx.lorneno.library.domain.model.geopagos.Installment
import mx.lorneno.library.domain.model.geopagos.InstallmentsData
import mx.lorneno.library.domain.model.geopagos.Money
import mx.lorneno.library.domain.model.geopagos.PaymentAttributes
import mx.lorneno.library.domain.model.geopagos.PaymentConfirmation
import mx.lorneno.library.domain.model.geopagos.PaymentCurrency
import mx.lorneno.library.domain.model.geopagos.PaymentData
import mx.lorneno.library.domain.model.geopagos.PaymentMerchant
import mx.lorneno.library.domain.model.geopagos.PresentChargeRequest
import mx.lorneno.library.domain.model.geopagos.PresentRefundRequest
import mx.lorneno.library.domain.model.geopagos.RefundConfirmation
import mx.lorneno.library.domain.model.geopagos.SaleData
import mx.lorneno.library.domain.model.geopagos.TransactionData
import mx.lorneno.library.domain.usecase.GetAuthTokenUseCase
import mx.lorneno.library.domain.usecase.geopagos.ConfirmChargeUseCase
import mx.lorneno.library.domain.usecase.geopagos.GetDeviceReadModesUseCase
import mx.lorneno.library.domain.usecase.geopagos.RequestChargeUseCase
import mx.lorneno.library.domain.usecase.geopagos.RequestRefundUseCase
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

/**
 * OptIn is required for Dispatchers.setMain and resetMain from the coroutines test library.
 */
@OptIn(ExperimentalCoroutinesApi::class)
@RunWith(RobolectricTestRunner::class)
class GeopagosControllerTest {
    // The controller handles each reader state on Dispatchers.Main: a thread of its own stands in.
    private lateinit var main: ExecutorService
    /**
     * Each charge request the controller sent, read back for the device serial and card BIN.
     */
    private val requested = mutableListOf<PresentChargeRequest>()
    /**
     * Every refNumber the controller asked to confirm, in order. A declined sale leaves it empty.
     */
    private val confirmed = mutableListOf<String>()
    /**
     * Read at each confirm call, so a test can make confirmation fail partway through.
     */
    private var confirmAnswer: Result<Boolean> = Result.Success(true)
    /**
     * The read modes reported for any serial. Replacing it with a Failure breaks the refund path.
     */
    private var readModes: Result<List<String>> = Result.Success(listOf("CHIP", "CONTACTLESS"))

    /**
     * The PEN currency code here is what the sale test expects as the charge's currency.
     */
    private val peru = Country(name = "Peru", code = "604", currency = Currency("Sol", "S/", "PEN", "604"))

    /**
     * JUnit builds a new test instance per test, so this controller and the recording lists start
     * fresh each time.
     */
    private val controller = GeopagosController(
        context = ApplicationProvider.getApplicationContext(),
        readerService = SDKDeviceScanService(),
        country = peru,
        getDeviceReadModesUseCase = object : GetDeviceReadModesUseCase {
            // Returns readModes as it stands at call time.
            override suspend fun invoke(serial: String): Result<List<String>> = readModes
        },
        requestChargeUseCase = object : RequestChargeUseCase {
            override suspend fun invoke(request: PresentChargeRequest): Result<PaymentConfirmation> {
                requested += request
                // Every charge request is answered with the same debit confirmation, refNumber
                // REF-77.
                return Result.Success(debitConfirmation())
            }
        },
        confirmChargeUseCase = object : ConfirmChargeUseCase {
            override suspend fun invoke(refNumber: String): Result<Boolean> {
                confirmed += refNumber
                // Confirmation is recorded even when the answer is a failure.
                return confirmAnswer
            }
        },
        getAuthTokenUseCase = object : GetAuthTokenUseCase {
            // A fixed token for every call.
            override suspend fun invoke(): String = "token-1"
        },
        requestRefundUseCase = object : RequestRefundUseCase {
            // Always succeeds with a refund confirmation built from the debit one.
            override suspend fun invoke(request: PresentRefundRequest): Result<RefundConfirmation> =
                Result.Success(refundConfirmation())
        },
        confirmRefundUseCase = unused()
    )

    @Before
    fun setUp() {
        main = Executors.newSingleThreadExecutor()
        // Coroutines the controller starts on Dispatchers.Main run on this thread instead of a
        // real Android main looper.
        Dispatchers.setMain(main.asCoroutineDispatcher())
    }

    @After
    fun tearDown() {
        // Main is reset before its executor stops, so no later test dispatches to a dead thread.
        Dispatchers.resetMain()
        main.shutdownNow()
        System.clearProperty("standin.approve")
    }

    /**
     * The sale test expects the charge id to come from refNumber REF-77, the authorization from
     * ticketNumber TK-9, and the currency from Money's PEN.
     */
    private fun debitConfirmation(): PaymentConfirmation {
        val address = Address("Av. Larco 101", "", "Lima", "PE", "15074", "Lima")
        val confirmation = Confirmation(
            additionalCardData = AdditionalCardData(brand = "VISA", cardType = "DEBIT"),
            establishment = Establishment(
                address = address, businessCategoryCode = "5411", docNumber = "20100047218", docType = "RUC",
                email = "tienda@example.com", establishmentType = "END_MERCHANT", intermediary = null,
                legalName = "Tienda SAC", phoneNumber = "014000000", tradeName = "Tienda"
            ),
            merchant = PaymentMerchant(merchantId = "m1", merchantName = "Tienda", merchantType = "END_MERCHANT"),
            refNumber = "REF-77", taxes = 8.0, terminalId = "T1", ticketNumber = "TK-9"
        )
        return PaymentConfirmation(
            PaymentData(
                PaymentAttributes(
                    installmentsData = InstallmentsData(
                        brand = "VISA", imageUrl = "", name = "VISA", securityCodeLength = 3, type = "DEBIT",
                        installments = listOf(Installment(1, 0.0, 1, 11, "1 cuota", 1, 50.0, 50.0, "DEBIT"))
                    ),
                    orderId = "order-1",
                    transactionData = TransactionData(
                        confirmation = confirmation,
                        money = Money(BigDecimal("50.00"), PaymentCurrency("PEN", "604", "S/")),
                        saleData = SaleData(installments = 1, paymentPlan = "NONE"),
                        timeZone = "GMT-5:00"
                    )
                )
            )
        )
    }

    /**
     * Keeps the sale's card data, establishment, merchant and terminal, with a new refNumber
     * REF-78 and ticket TK-10.
     */
    private fun refundConfirmation() = with(debitConfirmation().data.attributes.transactionData.confirmation) {
        RefundConfirmation(additionalCardData, establishment, merchant, "REF-78", terminalId, "TK-10", "refund")
    }

    /** Finds the stand-in reader, selects it and runs [operation] on it off the test thread. */
    private fun <T> onReader(operation: suspend () -> Result<T>): Result<T> = runBlocking {
        controller.startDiscovery()
        // single() needs discovery to find exactly one reader. The cast and !! fail the test
        // unless connection succeeded with a non-null true.
        assertTrue((controller.connectDevice(controller.scannedDevices.value.single()) as Result.Success).data!!)
        // Runs off the runBlocking thread so the operation can wait on reader states that the Main
        // thread handles.
        val running = CoroutineScope(Dispatchers.Default).async { operation() }
        // Cancels the wait after 20 seconds, so a missing reader answer fails the test instead of
        // hanging it.
        withTimeout(20_000) { running.await() }
    }

    private fun sale(): Result<Charge> = onReader {
        // A 50.00 sale with 8.00 taxes, matching the confirmation's Money and taxes. No callback
        // is passed.
        controller.createCharge(GeopagosChargeRequest(amount = BigDecimal("50.00"), description = "Venta", taxes = BigDecimal("8.00")), null)
    }

    @Test
    fun saleSucceedsOnlyOnceTheProjectConfirmsIt() {
        val charge = (sale() as Result.Success).data!!

        assertEquals(listOf("REF-77"), confirmed)
        assertEquals("REF-77", charge.id)
        assertEquals("TK-9", charge.authorization)
        assertEquals("PEN", charge.currency)
        val request = requested.single()
        assertEquals(StandInSettings.terminalSerial, request.deviceSerial)
        // The BIN comes from the card the reader presents, not from anything in the request.
        assertEquals("415231", request.cardBin)

        // The reader approves again, but the project refuses to confirm.
        confirmAnswer = Result.Failure(Error.Network)
        // A confirmation Network failure surfaces as Error.Server, so the sale fails even though
        // the reader approved.
        assertTrue((sale() as Result.Failure).error is Error.Server)
        // The second sale reused REF-77 because requestChargeUseCase always answers the same
        // confirmation.
        assertEquals(listOf("REF-77", "REF-77"), confirmed)
    }

    @Test
    fun saleTheReaderDeclinesFailsAsServerErrorUnconfirmed() {
        StandInSettings.approve = false

        val result = sale()

        assertTrue((result as Result.Failure).error is Error.Server)
        // A reader decline stops the sale before confirmation.
        assertTrue(confirmed.isEmpty())
        // The pending request is cleared after a decline.
        assertEquals(null, controller.currentChargeRequest)
    }

    @Test
    fun aRefundWhoseReadModesTheServerCannotGiveFailsAsServerError() {
        // The refund transaction is built before readModes fails, so only the later read-mode
        // lookup sees the failure.
        val transaction = controller.buildRefundTransactionResult(50.0, refundConfirmation())
        readModes = Result.Failure(Error.Network)

        val result = onReader { controller.executeRefundCharge(transaction) }

        // A read-mode failure is reported as Error.Server rather than passing the Network error
        // through.
        assertTrue((result as Result.Failure).error is Error.Server)
    }
}
