/*
 * Each test launches one step screen for a result, drives its Compose UI by finding nodes through
 * their string-resource text, and then reads the ActivityScenario result. Every test checks that
 * the result code is RESULT_OK and that the extra stored under the activity's public key holds the
 * expected answer. Before each test, the SDK is initialized for the MPOS integrator. Because
 * lookups go through resources, a text change in strings.xml is followed automatically, but a
 * format change to a resource that takes arguments needs the same arguments here.
 */
package mx.lorneno.library.ui

import android.app.Activity
import android.content.Context
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipeRight
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import java.math.BigDecimal
import mx.lorneno.library.R
import mx.lorneno.library.core.model.OpenPayIntegrator
import mx.lorneno.library.core.model.OpenPayTerminalChargeCreation
import mx.lorneno.library.ui.payWithPoints.PayWithPointsActivity
import mx.lorneno.library.ui.paywithplans.PayWithPlansActivity
import mx.lorneno.library.ui.paywithplans.PlanModel
import mx.lorneno.library.ui.signature.DigitalSignatureActivity
import mx.lorneno.library.ui.smart.charge.msi.MSIPlanModel
import mx.lorneno.library.ui.smart.charge.msi.MSIPlansActivity
import mx.lorneno.library.ui.smart.payWithPoints.SmartPaymentPointsActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The step screens a charge opens: each starts from its getIntent, shows its first screen and hands
 * the user's answer back as an activity result under the key its caller reads.
 */
@RunWith(RobolectricTestRunner::class)
class ScreenResultsTest : ScreenTestBase() {
    private val context: Context = ApplicationProvider.getApplicationContext()
    /**
     * Format arguments are passed through to getString. For example,
     * text(R.string.plans_pay_plans_modal, "6") builds the same label the screen renders for the
     * 6-month option, so onNodeWithText matches it exactly.
     */
    private fun text(id: Int, vararg args: Any): String = context.getString(id, *args)

    @Before
    fun start() = initSdk(OpenPayIntegrator.MPOS)

    @Test
    fun payWithPlansReturnsTheChosenMonths() {
        // The screen is offered the months 3, 6, 9 and 12 and an amount string that is already
        // formatted.
        val intent = PayWithPlansActivity.getIntent(context, arrayListOf(3, 6, 9, 12), "1,123.55")
        ActivityScenario.launchActivityForResult<PayWithPlansActivity>(intent).use { scenario ->
            compose.onNodeWithText(text(R.string.title_pay_plans_alert)).assertExists()
            compose.onNodeWithText(text(R.string.but_yes_pay_with_points)).performClick()
            compose.onNodeWithText(text(R.string.plans_pay_plans_modal, "6")).performClick()
            // The third click is on the node showing the modal title text. Only after this click
            // is a result expected, with 6 months from the option picked just before.
            compose.onNodeWithText(text(R.string.title_pay_plans_modal)).performClick()
            // The finished state hands the plan back when it is composed.
            compose.waitForIdle()

            // waitForIdle runs before the result is read, because the result is set only once the
            // finished state has been composed.
            assertEquals(Activity.RESULT_OK, scenario.result.resultCode)
            val plan = scenario.result.resultData.getParcelableExtra<PlanModel>(PayWithPlansActivity.SELECTED_PLAN)
            // The double-bang fails the test with a NullPointerException if no PlanModel came back
            // under SELECTED_PLAN.
            assertEquals(6, plan!!.monthlyFrequency)
        }
    }

    @Test
    fun msiPlansReturnsTheChosenMonths() {
        // The MSI screen gets only 3 and 6 as choices and the amount 150.00.
        val intent = MSIPlansActivity.getIntent(context, arrayListOf(3, 6), "150.00")
        ActivityScenario.launchActivityForResult<MSIPlansActivity>(intent).use { scenario ->
            compose.onNodeWithText(text(R.string.pay_with_plans_intro_title)).assertExists()
            compose.onNodeWithText(text(R.string.pay_with_plans_intro_with_msi_card_title)).performClick()
            compose.onNodeWithText(text(R.string.pay_with_plans_plan_selection_option, "6")).performClick()
            compose.onNodeWithText(text(R.string.button_continue)).performClick()
            compose.waitForIdle()

            assertEquals(Activity.RESULT_OK, scenario.result.resultCode)
            val plan = scenario.result.resultData.getParcelableExtra<MSIPlanModel>(MSIPlansActivity.SELECTED_PLAN)
            // MSIPlanModel is compared with equals, so this passes only if a plan of 6 months
            // equals a freshly built MSIPlanModel(6).
            assertEquals(MSIPlanModel(6), plan)
        }
    }

    @Test
    fun payWithPointsReturnsYes() {
        ActivityScenario.launchActivityForResult<PayWithPointsActivity>(PayWithPointsActivity.getIntent(context)).use { scenario ->
            compose.onNodeWithText(text(R.string.title_pay_with_points_modal)).assertExists()
            // Here the result is read straight after the click, with no waitForIdle between them.
            compose.onNodeWithText(text(R.string.but_yes_pay_with_points)).performClick()

            assertEquals(Activity.RESULT_OK, scenario.result.resultCode)
            assertTrue(scenario.result.resultData.getBooleanExtra(PayWithPointsActivity.PAY_WITH_POINTS, false))
        }
    }

    @Test
    fun smartPaymentPointsReturnsNo() {
        val intent = SmartPaymentPointsActivity.getIntent(context)
        ActivityScenario.launchActivityForResult<SmartPaymentPointsActivity>(intent).use { scenario ->
            compose.onNodeWithText(text(R.string.payment_points_body)).assertExists()
            compose.onNodeWithText(text(R.string.payment_points_actions_negative)).performClick()

            assertEquals(Activity.RESULT_OK, scenario.result.resultCode)
            val data = scenario.result.resultData
            // hasExtra is checked first, and the default passed to getBooleanExtra is true.
            // Together they prove the false below came from the extra itself and not from a
            // missing key.
            assertTrue(data.hasExtra(SmartPaymentPointsActivity.PAY_WITH_POINTS))
            assertEquals(false, data.getBooleanExtra(SmartPaymentPointsActivity.PAY_WITH_POINTS, true))
        }
    }

    @Test
    fun digitalSignatureReturnsTheEncodedSignature() {
        val intent = DigitalSignatureActivity.getIntent(context, OpenPayTerminalChargeCreation(BigDecimal("10.00")))
        ActivityScenario.launchActivityForResult<DigitalSignatureActivity>(intent).use { scenario ->
            compose.onNodeWithText(text(R.string.digital_signature_title)).assertExists()
            // A rightward swipe over the caption node serves as the drawn signature before
            // continuing.
            compose.onNodeWithText(text(R.string.digital_signature_caption)).performTouchInput { swipeRight() }
            compose.onNodeWithText(text(R.string.digital_signature_continue)).performClick()

            assertEquals(Activity.RESULT_OK, scenario.result.resultCode)
            val image = scenario.result.resultData.getStringExtra(DigitalSignatureActivity.ENCODED_IMAGE)
            // The test checks only that some encoded image string came back under ENCODED_IMAGE;
            // its content is not checked.
            assertTrue("encoded image: $image", !image.isNullOrEmpty())
        }
    }
}
