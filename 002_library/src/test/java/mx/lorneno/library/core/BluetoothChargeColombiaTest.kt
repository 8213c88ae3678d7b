package mx.lorneno.library.core

import android.app.Application
import android.view.View
import android.widget.RadioButton
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import java.math.BigDecimal
import kotlinx.coroutines.runBlocking
import mx.lorneno.library.R
import mx.lorneno.library.core.RestJobsServer.TOKEN
import mx.lorneno.library.core.model.OpenPayCharge
import mx.lorneno.library.core.model.OpenPayChargeState
import mx.lorneno.library.core.model.OpenPayCountryFactory
import mx.lorneno.library.core.model.OpenPayError
import mx.lorneno.library.core.model.OpenPayResult
import mx.lorneno.library.core.model.OpenPayTerminalChargeCreation
import mx.lorneno.library.ui.charge.CreateChargeActivity
import mx.lorneno.library.ui.selector.SelectorFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * A Bluetooth card charge in Colombia, through the charge screen as an app starts it: the
 * reader asks the account type of a debit card or the installments of a credit card, and the user
 * answers on the charge screen's selector. The SDK builds its reader once, for the country of the
 * init before it, so this class has a sandbox of its own.
 */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = [RestJobsServer.COLOMBIA_SANDBOX])
class BluetoothChargeColombiaTest {
    private val app: Application = ApplicationProvider.getApplicationContext()

    @Before
    fun connectReader() {
        runBlocking { BluetoothChargeAbroadTest.connectReader(OpenPayCountryFactory.createColombia(), "STANDIN0170") }
    }

    @After
    fun stop() {
        RestJobsServer.reset()
        System.clearProperty("standin.terminalSerial")
    }

    @Test
    fun aDebitCardsAccountTypeIsChosenOnTheSelector() {
        val result = charge(DEBIT_PAYMENT, "SELECT_ACCOUNT_TYPE_TAG", ::chooseSecondRow)

        assertEquals("274200726168", ((result as OpenPayResult.Success).data as OpenPayChargeState.Success).openPayCharge.id)
    }

    @Test
    fun aCreditCardsInstallmentsAreChosenOnTheSelector() {
        val result = charge(DEBIT_PAYMENT.replace("\"DEBIT\"", "\"CREDIT\""), "SELECT_INSTALLMENT_TAG", ::chooseSecondRow)

        assertEquals("274200726168", ((result as OpenPayResult.Success).data as OpenPayChargeState.Success).openPayCharge.id)
    }

    @Test
    fun theSelectorIsShownAgainAndAnsweredAfterTheScreenIsRecreated() {
        val result = charge(DEBIT_PAYMENT, "SELECT_ACCOUNT_TYPE_TAG", ::chooseSecondRow, recreate = true)

        assertEquals("274200726168", ((result as OpenPayResult.Success).data as OpenPayChargeState.Success).openPayCharge.id)
    }

    @Test
    fun closingTheSelectorEndsTheChargeWithAFailure() {
        val result = charge(DEBIT_PAYMENT, "SELECT_ACCOUNT_TYPE_TAG", answer = { rows ->
            rows.rootView.findViewById<View>(R.id.close_button)!!.performClick()
        })

        assertSame(OpenPayError.CancelFromUser, (result as OpenPayResult.Failure).error)
    }

    /**
     * Charges 25,000.00 through the charge screen, whose reader gets [payment], and lets [answer]
     * play the user on the selector; with [recreate], the screen is made again (as on a rotation)
     * once the selector shows.
     */
    private fun charge(
        payment: String,
        selectorTag: String,
        answer: (RecyclerView) -> Unit,
        recreate: Boolean = false,
    ): OpenPayResult<OpenPayChargeState<OpenPayCharge>> {
        RestJobsServer.answer = BluetoothChargeAbroadTest.readerAnswering(payment)
        val published = ChargeSteps.finalResult(OpenPaySdk.chargeResultState)
        val data = OpenPayTerminalChargeCreation(BigDecimal("25000.00"), description = "Almuerzo")
        ActivityScenario.launch<CreateChargeActivity>(CreateChargeActivity.getIntent(app, data, TOKEN)).use { screen ->
            val selector = {
                ChargeSteps.awaitOnMain("the selector", frame = {}) {
                    var shown: RecyclerView? = null
                    screen.onActivity {
                        shown = it.supportFragmentManager.findFragmentByTag(selectorTag)?.view
                            ?.findViewById<RecyclerView>(R.id.recycler_content)?.takeIf { list -> list.childCount == 2 }
                    }
                    shown
                }
            }
            var rows = selector()
            if (recreate) {
                screen.recreate()
                rows = selector()
                // The copy the framework made again has closed, so one selector is left.
                screen.onActivity { assertEquals(1, it.supportFragmentManager.fragments.count { shown -> shown is SelectorFragment }) }
            }
            answer(rows)
            ChargeSteps.awaitOnMain("the final result", frame = {}) { published.takeIf { it.isCompleted } }
        }
        return published.getCompleted()
    }

    /** Checks the second option, then presses continue once the selector has enabled it. */
    private fun chooseSecondRow(rows: RecyclerView) {
        rows.getChildAt(1).findViewById<RadioButton>(R.id.option_radio_button)!!.performClick()
        val next = ChargeSteps.awaitOnMain("continue", frame = {}) {
            rows.rootView.findViewById<View>(R.id.continue_button)!!.takeIf { it.isEnabled }
        }
        next.performClick()
    }

    private companion object {
        /** Peru's debit card payment with a second installment, so each selector offers two rows. */
        val DEBIT_PAYMENT = BluetoothChargeAbroadTest.PERU_PAYMENT.replace(
            "\"type\":\"WITHOUT_INTEREST\"}]",
            """"type":"WITHOUT_INTEREST"},{"code":3,"financial_rate":0.0,"installment":3,"installment_id":3,"name":"3 cuotas",
            "quantity":3,"received_amount":25000.0,"total":25000.0,"type":"WITHOUT_INTEREST"}]""",
        )
    }
}
