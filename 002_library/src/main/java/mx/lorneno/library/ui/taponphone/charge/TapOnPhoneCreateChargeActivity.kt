/*
 * Runs a tap-on-phone charge. It reads the charge data from its launching intent, picks one of two
 * Compose hosts by integrator type, and hands the charge to the view model with a fresh
 * SonicController. Progress comes back through the view model's integratorUpdateState, which the
 * activity observes to emit each charge result on a background scope and to finish once the charge
 * completes. Three result launchers pass the plan, points and signature answers back to the view
 * model. The Visa and Mastercard branding views stay hidden until their methods show them.
 */
package mx.lorneno.library.ui.taponphone.charge

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.util.Log
import android.view.View

import androidx.activity.compose.setContent
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.currentComposer
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider

import com.mastercard.sonic.controller.SonicController

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

import mx.lorneno.library.core.OpenPaySdk
import mx.lorneno.library.core.model.IntegratorType
import mx.lorneno.library.core.model.OpenPayCharge
import mx.lorneno.library.core.model.OpenPayTerminalChargeCreation
import mx.lorneno.library.core.model.getIntegratorType
import mx.lorneno.library.core.util.Constants
import mx.lorneno.library.databinding.ActivityTapOnPhoneCreateChargeBinding
import mx.lorneno.library.ui.payWithPoints.PayWithPointsActivity
import mx.lorneno.library.ui.paywithplans.PayWithPlansActivity
import mx.lorneno.library.ui.paywithplans.PlanModel
import mx.lorneno.library.ui.signature.DigitalSignatureActivity
import mx.lorneno.library.ui.taponphone.charge.TapOnPhoneCreateChargeViewModel.IntegratorUpdateState
import mx.lorneno.library.ui.util.configUIForCustomers
import mx.lorneno.library.ui.util.restoreUIConfig

internal class TapOnPhoneCreateChargeActivity : AppCompatActivity() {

    internal lateinit var viewModel: TapOnPhoneCreateChargeViewModel
    internal lateinit var binding: ActivityTapOnPhoneCreateChargeBinding
    /**
     * This scope has its own Job rather than the activity lifecycle, so work launched on it keeps
     * running after finish(). onIntegratorUpdate relies on that when it emits a result and
     * finishes straight away.
     */
    private val scope: CoroutineScope = CoroutineScope(Dispatchers.IO + Job())

    internal lateinit var sonicController: SonicController

    internal val planLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result: ActivityResult ->
        if (result.resultCode == Activity.RESULT_OK) {
            val selectedPlan = result.data?.getParcelableExtra<PlanModel>(PayWithPlansActivity.SELECTED_PLAN)
            // A cancelled result never reaches the view model. An OK result without a plan is
            // reported as frequency 0.
            viewModel.onPlansModalResponse(selectedPlan?.monthlyFrequency ?: 0)
        }
    }

    internal val pointsLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result: ActivityResult ->
        if (result.resultCode == Activity.RESULT_OK) {
            // An OK result with no data or no extra counts as not paying with points.
            val payWithPoints = result.data?.getBooleanExtra(PayWithPointsActivity.PAY_WITH_POINTS, false) ?: false
            viewModel.onPointsModalResponse(payWithPoints)
        }
    }

    internal val signatureLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result: ActivityResult ->
        if (result.resultCode == Activity.RESULT_OK) {
            // A missing image is passed on as an empty string, not null.
            val encodedImage = result.data?.getStringExtra(DigitalSignatureActivity.ENCODED_IMAGE) ?: ""
            viewModel.onSignatureRecorded(encodedImage)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // This runs before super.onCreate, so whatever it applies is in place before the base
        // activity sets itself up. onDestroy undoes it with restoreUIConfig.
        configUIForCustomers()

        super.onCreate(savedInstanceState)

        binding = ActivityTapOnPhoneCreateChargeBinding.inflate(layoutInflater)
        setContentView(binding.root)

        viewModel = ViewModelProvider(this)[TapOnPhoneCreateChargeViewModel::class.java]
        sonicController = SonicController()

        // Both branding views start hidden. Only configureMastercardBrandingComposable and
        // playVisaBranding make them visible.
        binding.visaBrandingView.visibility = View.GONE
        binding.mastercardBrandingView.visibility = View.GONE

        // Exactly one of the two Compose hosts is shown, and each host gets its own themed
        // content.
        if (OpenPaySdk.integrator.getIntegratorType() == IntegratorType.SDK_CUSTOMERS) {
            binding.targetView.visibility = View.GONE
            binding.customersView.visibility = View.VISIBLE
            // The frame layout has no setContent of its own, so this sets the activity's content.
            binding.customersView.apply {
                setContent {
                    TapOnPhoneCustomerContent(this@TapOnPhoneCreateChargeActivity).invoke(currentComposer, 0)
                }
            }
        } else {
            binding.customersView.visibility = View.GONE
            binding.targetView.visibility = View.VISIBLE
            // The transparent window background is set only for the non-customer host.
            window.setBackgroundDrawable((ColorDrawable(Color.TRANSPARENT)))
            binding.targetView.apply {
                setContent {
                    TapOnPhoneChargeThemeContent(activity = this@TapOnPhoneCreateChargeActivity).content()
                }
            }
        }

        // The observer uses the activity as lifecycle owner, so updates arrive only while the
        // activity is started. It is registered before the charge is started.
        viewModel.integratorUpdateState
            .observe(this) { integratorUpdate: IntegratorUpdateState ->
                onIntegratorUpdate(activity = this, state = integratorUpdate)
            }

        // The key must match the one written in getIntent. If the extra is absent, the charge is
        // null and is passed on as is. The charge is started only on the first creation, not on
        // recreation.
        val charge = intent.getParcelableExtra<OpenPayTerminalChargeCreation>("CHARGE_DATA")
        if (savedInstanceState == null) {
            viewModel.executeCharge(this, charge, sonicController)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        restoreUIConfig()
    }

    /**
     * Reads the flag written by getIntent and defaults to false when it is absent.
     */
    internal fun isWappEnabled(): Boolean {
        return intent.getBooleanExtra(Constants.IS_WAPP_ENABLED, false)
    }

    internal fun payWithPointsFlow() {
        pointsLauncher.launch(PayWithPointsActivity.getIntent(this))
    }

    internal fun configureMastercardBrandingComposable(charge: OpenPayCharge) {
        binding.mastercardBrandingView.visibility = View.VISIBLE
        binding.mastercardBrandingView.apply {
            setContent {
                MastercardBrandingContent(activity = this@TapOnPhoneCreateChargeActivity, charge = charge).content()
            }
        }
    }

    /**
     * This is internal so the charge composables can trigger it. The onEnded callback captures the
     * charge, so the view model resumes with the same charge once the animation ends.
     */
    internal fun playVisaBranding(charge: OpenPayCharge) {
        val onEnded: (Error?) -> Unit = { error -> onVisaBrandingEnded(activity = this, charge, error) }

        binding.visaBrandingView.visibility = View.VISIBLE
        // As above, this replaces the activity's content.
        binding.visaBrandingView.apply {
            setContent {
                TapOnPhoneVisaBranding(onEnded).invoke(currentComposer, 0)
            }
        }
    }

    companion object {
        /**
         * This is the only place that writes the extras onCreate and isWappEnabled read, so the
         * keys on both sides must stay identical.
         */
        fun getIntent(
            context: Context,
            chargeData: OpenPayTerminalChargeCreation,
            isWappEnabled: Boolean = false
        ): Intent {
            val intent = Intent(context, TapOnPhoneCreateChargeActivity::class.java)

            intent.putExtra("CHARGE_DATA", chargeData)
            intent.putExtra(Constants.IS_WAPP_ENABLED, isWappEnabled)

            return intent
        }

        private fun onIntegratorUpdate(activity: TapOnPhoneCreateChargeActivity, state: IntegratorUpdateState) {
            // An UpdateChargeStatus emits its result and keeps the screen open. A
            // CompleteChargeStatus emits and then finishes the activity at once. The emission is
            // not cancelled, because it runs on the activity's independent IO scope.
            when (state) {
                is IntegratorUpdateState.UpdateChargeStatus -> {
                    activity.scope.launch {
                        emitChargeResult(result = state.result)
                    }
                }
                is IntegratorUpdateState.CompleteChargeStatus -> {
                    activity.scope.launch {
                        emitChargeResult(result = state.result)
                    }
                    activity.finish()
                }
            }
        }

        private fun onVisaBrandingEnded(
            activity: TapOnPhoneCreateChargeActivity,
            charge: OpenPayCharge,
            error: Error?
        ) {
            // The error only decides which log line is written. In both cases the flow continues
            // through postProcessedStep with the captured charge.
            if (error == null) {
                Log.d("VisaBrandingView", "VisaBrandingView is played successfully")
            } else {
                Log.d("VisaBrandingView", "VisaBrandingView is played with error, error=$error")
            }
            activity.viewModel.postProcessedStep(charge)
        }
    }
}
