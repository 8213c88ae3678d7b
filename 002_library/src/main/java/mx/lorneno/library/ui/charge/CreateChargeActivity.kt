/*
 * Runs a terminal charge. It passes the charge data and JWT from its Intent to
 * CreateChargeViewModel, then follows two streams. UI states open the plans, points or signature
 * screens or the selector, and each result goes back to the view model. Integrator updates
 * publish the charge result on a background coroutine, and the completion update also closes the
 * activity.
 */
package mx.lorneno.library.ui.charge

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle

import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.RequiresPermission
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.runtime.internal.StabilityInferred
import androidx.lifecycle.ViewModelProvider

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

import mx.lorneno.library.core.model.OpenPayTerminalChargeCreation
import mx.lorneno.library.core.util.Constants
import mx.lorneno.library.databinding.ActivityCreateChargeBinding
import mx.lorneno.library.ui.charge.CreateChargeViewModel.ChargeUiState
import mx.lorneno.library.ui.charge.CreateChargeViewModel.ChargeUiState.Idle
import mx.lorneno.library.ui.charge.CreateChargeViewModel.ChargeUiState.PayWithPlans
import mx.lorneno.library.ui.charge.CreateChargeViewModel.ChargeUiState.PayWithPoints
import mx.lorneno.library.ui.charge.CreateChargeViewModel.ChargeUiState.RequestDigitalSignature
import mx.lorneno.library.ui.charge.CreateChargeViewModel.ChargeUiState.ShowSelectorFragment
import mx.lorneno.library.ui.charge.CreateChargeViewModel.IntegratorUpdateState
import mx.lorneno.library.ui.payWithPoints.PayWithPointsActivity
import mx.lorneno.library.ui.paywithplans.PayWithPlansActivity
import mx.lorneno.library.ui.paywithplans.PlanModel
import mx.lorneno.library.ui.selector.SelectorFragment
import mx.lorneno.library.ui.signature.DigitalSignatureActivity
import mx.lorneno.library.ui.util.formatToStringWithCommaAndDecimals

@StabilityInferred(parameters = 0)
class CreateChargeActivity : AppCompatActivity() {

    /**
     * Assigned in onCreate before any observer or result callback can use it.
     */
    internal lateinit var viewModel: CreateChargeViewModel

    companion object {
        @RequiresPermission(
            allOf = [
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
            ],
        )
        /**
         * Builds the launch Intent; its three extra keys must match those read in onCreate and
         * handleChargeUiState. The permission annotation only tells lint what callers should hold.
         */
        fun getIntent(
            context: Context,
            chargeData: OpenPayTerminalChargeCreation,
            jwt: String,
            isWappEnabled: Boolean = false,
        ): Intent {
            return Intent(context, CreateChargeActivity::class.java).apply {
                putExtra("CHARGE_DATA", chargeData)
                putExtra("EXTRA_JWT", jwt)
                putExtra(Constants.IS_WAPP_ENABLED, isWappEnabled)
            }
        }
    }

    /**
     * This scope is not tied to the activity lifecycle, so a publish started just before finish()
     * is not cancelled when the activity closes.
     */
    private val scope = CoroutineScope(Dispatchers.IO + Job())

    /**
     * The launchers are fields because registration must happen before the activity starts. Only
     * RESULT_OK results are forwarded, so a cancelled screen reports nothing to the view model.
     */
    private val signatureLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            // A missing image extra becomes an empty string.
            val encodedImage = result.data?.getStringExtra(DigitalSignatureActivity.ENCODED_IMAGE) ?: ""
            viewModel.onSignatureRecorded(encodedImage)
        }
    }

    private val pointsLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            // Missing result data or a missing extra counts as declining points.
            val payWithPoints = result.data?.getBooleanExtra(PayWithPointsActivity.PAY_WITH_POINTS, false) ?: false
            viewModel.onPointsModalResponse(payWithPoints)
        }
    }

    private val plansLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            // A missing plan is reported as a monthly frequency of 0.
            val selectedPlan = result.data?.getParcelableExtra<PlanModel>(PayWithPlansActivity.SELECTED_PLAN)
            viewModel.onPlansModalResponse(selectedPlan?.monthlyFrequency ?: 0)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = ActivityCreateChargeBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Scoped to this activity, so the same view model instance survives configuration changes.
        viewModel = ViewModelProvider(this)[CreateChargeViewModel::class.java]
        viewModel.uiState.observe(this, ::handleChargeUiState)
        viewModel.integratorUpdateState.observe(this, ::handleIntegratorUpdateState)

        // A missing charge extra is passed on as null, and a missing JWT becomes an empty string.
        val createChargeData = intent.getParcelableExtra<OpenPayTerminalChargeCreation>("CHARGE_DATA")
        val jwt = intent.getStringExtra("EXTRA_JWT").orEmpty()
        // The charge is started only on the first creation; a recreated activity observes the
        // charge already running in the retained view model.
        if (savedInstanceState == null) {
            viewModel.executeCharge(chargeData = createChargeData, jwt = jwt)
        }
    }

    private fun handleChargeUiState(state: ChargeUiState) {
        // Each prompt state opens one screen. The plans screen gets the formatted amount, or
        // "0.00" when the charge data or its amount is missing.
        when (state) {
            is PayWithPlans -> plansLauncher.launch(
                PayWithPlansActivity.getIntent(
                    this,
                    ArrayList(state.plans),
                    intent.getParcelableExtra<OpenPayTerminalChargeCreation>("CHARGE_DATA")?.amount?.formatToStringWithCommaAndDecimals() ?: "0.00",
                    intent.getBooleanExtra(Constants.IS_WAPP_ENABLED, false),
                ),
            )

            PayWithPoints -> pointsLauncher.launch(PayWithPointsActivity.getIntent(this))

            // The signature screen receives the charge data and the flag, read again from the
            // launching Intent.
            RequestDigitalSignature -> signatureLauncher.launch(
                DigitalSignatureActivity.getIntent(
                    this,
                    intent.getParcelableExtra<OpenPayTerminalChargeCreation>("CHARGE_DATA"),
                    intent.getBooleanExtra(Constants.IS_WAPP_ENABLED, false),
                ),
            )

            // The Geopagos reader's choice is made on the selector dialog, which hands it back
            // through SelectorResponseHandler.
            is ShowSelectorFragment -> SelectorFragment.newInstance(
                state.selectorType,
                ArrayList(state.selectorOptions),
                SelectorResponseHandler(this, state),
            ).show(supportFragmentManager, SelectorFragment.getCorrectSelectorTag(state.selectorType))

            Idle -> {}
        }
    }

    /**
     * Both updates publish state.result on the IO scope, off the main thread.
     */
    private fun handleIntegratorUpdateState(state: IntegratorUpdateState) {
        when (state) {
            is IntegratorUpdateState.UpdateChargeStatus -> {
                scope.launch {
                    PublishChargeResultLambda(state.result)()
                }
            }

            is IntegratorUpdateState.CompleteChargeStatus -> {
                scope.launch {
                    PublishChargeResultLambda(state.result)()
                }
                // finish() runs right after launch and does not wait, so the activity may close
                // before publishing completes.
                finish()
            }
        }
    }
}
