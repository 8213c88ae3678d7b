/*
 * Launches the SDK's charge activities from their getIntent factories under Robolectric, with the
 * SDK initialized for a chosen integrator. For screens that end on their own, a test first
 * subscribes to the matching result flow with firstOf, then launches the activity and blocks the
 * main thread with awaitOnMain until the first value arrives. It then checks the error type of
 * that value. The Smart charge test instead freezes the Compose clock and reads the loader text
 * the activity shows when it opens.
 */
package mx.lorneno.library.ui

import android.content.Context
import android.widget.TextView
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import java.math.BigDecimal
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import mx.lorneno.library.R
import mx.lorneno.library.core.OpenPaySdk
import mx.lorneno.library.core.model.OpenPayError
import mx.lorneno.library.core.model.OpenPayIntegrator
import mx.lorneno.library.core.model.OpenPayResult
import mx.lorneno.library.core.model.OpenPayTerminalChargeCreation
import mx.lorneno.library.core.model.OpenPayTransaction
import mx.lorneno.library.core.model.backdoor.OpenPayFeatureAvailability
import mx.lorneno.library.core.model.smart.request.OpenpayReadCardRequest
import mx.lorneno.library.core.model.smart.response.OpenpaySmartCard
import mx.lorneno.library.ui.charge.CreateChargeActivity
import mx.lorneno.library.ui.smart.charge.SmartCreateChargeActivity
import mx.lorneno.library.ui.taponphone.charge.TapOnPhoneCreateChargeActivity
import mx.lorneno.library.ui.taponphone.refund.TapOnPhoneCreateRefundChargeActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The charge screens an integrating app (or a controller) starts: each opens from its getIntent,
 * and those that end on their own publish the result on the SDK flow the app collects.
 */
@RunWith(RobolectricTestRunner::class)
class ChargeScreensTest : ScreenTestBase() {
    private val context: Context = ApplicationProvider.getApplicationContext()
    /**
     * Both CreateChargeActivity and TapOnPhoneCreateChargeActivity are launched with this same
     * charge of 10.00 for order-1.
     */
    private val charge = OpenPayTerminalChargeCreation(BigDecimal("10.00"), orderId = "order-1")

    /** Subscribes before the screen starts: the result flows have no replay. */
    @OptIn(DelicateCoroutinesApi::class)
    private fun <T> firstOf(flow: Flow<T>): Deferred<T> =
        GlobalScope.async(Dispatchers.Unconfined, start = CoroutineStart.UNDISPATCHED) { flow.first() }

    /**
     * This calls the two-argument awaitOnMain with a label and the isCompleted condition, and
     * returns once that condition holds. After that, getCompleted returns the value, or rethrows
     * the exception the flow collection failed with.
     */
    private fun <T> Deferred<T>.awaitOnMain(): T {
        awaitOnMain("the published result") { isCompleted }
        return getCompleted()
    }

    /**
     * This test changes feature availability held by the SDK's back-door controller, so it reads
     * the current value before changing anything.
     */
    @Test
    fun createChargeWithoutTheMposProductPublishesProductTypeNotAvailable() {
        initSdk(OpenPayIntegrator.TERCEROS_1)
        val before = runBlocking { OpenPaySdk.backDoorController.getFeatureAvailability() }
        // All three availability flags are switched off, so CreateChargeActivity should reject the
        // charge for lack of the product.
        runBlocking { OpenPaySdk.backDoorController.updateFeatureAvailability(OpenPayFeatureAvailability(false, false, false)) }
        try {
            // The collector is attached before the launch because the flow has no replay;
            // subscribing after the launch could miss the one published failure.
            val result = firstOf(OpenPaySdk.chargeResultState)
            ActivityScenario.launch<CreateChargeActivity>(CreateChargeActivity.getIntent(context, charge, "jwt-1")).use {
                val published = result.awaitOnMain()
                assertTrue("$published", (published as OpenPayResult.Failure).error is OpenPayError.ProductTypeNotAvailable)
                // The JWT passed to getIntent is expected back from authToken even though the
                // charge itself fails.
                assertEquals("jwt-1", runBlocking { OpenPaySdk.authToken() })
            }
        } finally {
            // The saved availability is restored in finally, so a failed assertion does not leave
            // every feature switched off for later tests.
            runBlocking { OpenPaySdk.backDoorController.updateFeatureAvailability(before) }
        }
    }

    @Test
    fun smartCreateChargeOpensOnItsProcessingScreen() {
        // This test expects no result to be published; it only checks the first screen the
        // activity shows.
        initSdk(OpenPayIntegrator.SMART_MX)
        // Frames stay still, so the screen keeps the state it was first drawn in.
        compose.mainClock.autoAdvance = false
        val readCard = OpenpayReadCardRequest(amount = BigDecimal("150.00"), orderId = "order-2")
        // Besides the amount and order, the intent carries a card that has already been read,
        // built by smartCard.
        val intent = SmartCreateChargeActivity.getIntent(context, readCard, smartCard())
        ActivityScenario.launch<SmartCreateChargeActivity>(intent).use { scenario ->
            scenario.onActivity { activity ->
                val message = activity.findViewById<TextView>(R.id.loader_text_view)!!
                // The loader's TextView is found by its view id and must show the Smart processing
                // message string.
                assertEquals(context.getString(R.string.smart_payment_process_message), message.text.toString())
            }
        }
    }

    /**
     * The SDK is initialized, but tap on phone itself is never started, so the charge screen
     * should answer UninitializedTapOnPhoneSDK.
     */
    @Test
    fun tapOnPhoneChargeBeforeTapOnPhoneIsStartedPublishesUninitialized() {
        initSdk(OpenPayIntegrator.MPOS)
        // Charge and refund results come on separate flows of the tap-on-phone controller, so each
        // test subscribes to its own.
        val result = firstOf(OpenPaySdk.tapOnPhoneController.tapOnPhoneChargeResultState)
        ActivityScenario.launch<TapOnPhoneCreateChargeActivity>(TapOnPhoneCreateChargeActivity.getIntent(context, charge)).use {
            val published = result.awaitOnMain()
            assertTrue("$published", (published as OpenPayResult.Failure).error is OpenPayError.UninitializedTapOnPhoneSDK)
        }
    }

    @Test
    fun tapOnPhoneRefundBeforeTapOnPhoneIsStartedPublishesUninitialized() {
        initSdk(OpenPayIntegrator.MPOS)
        val result = firstOf(OpenPaySdk.tapOnPhoneController.tapOnPhoneRefundChargeResultState)
        val intent = TapOnPhoneCreateRefundChargeActivity.getIntent(context, transaction())
        ActivityScenario.launch<TapOnPhoneCreateRefundChargeActivity>(intent).use {
            val published = result.awaitOnMain()
            assertTrue("$published", (published as OpenPayResult.Failure).error is OpenPayError.UninitializedTapOnPhoneSDK)
        }
    }

    /**
     * In this card fixture only the cardholder, PAN, read mode, serial, model, version and BIN are
     * filled; every other field is an empty string.
     */
    private fun smartCard() = OpenpaySmartCard(
        cardholder = "ANA PEREZ", ccv = "", custEncData1 = "", custEncData2 = "", custEncData3 = "",
        e1 = "", e2 = "", pan = "4152313312345678", pinStatus = "", readMode = "05", resProc = "",
        tokenCZ = "", tokenES = "", tokenEY = "", tokenEZ = "", tokenR1 = "", track1 = "", track2 = "",
        serial = "SN-1", model = "A920", version = "1", tokenEP = "", cardBin = "415231",
    )

    /**
     * This completed charge of 10.0 for order-3 is the transaction handed to the refund screen;
     * errorCode is null.
     */
    private fun transaction() = OpenPayTransaction(
        id = "tr-1", authorization = "123456", transactionType = "charge", status = "completed",
        creationDate = "2024-01-01", customerId = "", dueDate = "", orderId = "order-3", amount = 10.0,
        method = "card", originChannelName = "", paymentMethodName = "", errorCode = null,
    )
}
