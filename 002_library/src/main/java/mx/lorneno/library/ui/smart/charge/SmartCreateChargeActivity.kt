/*
 * Runs a card charge screen. onCreate reads the read-card request and the smart card from the
 * launching Intent, gives them to the view model, starts validation and shows Compose content. Two
 * result launchers pass the user's choices from the points and MSI plan screens back to the view
 * model. A cancel, or the view model's completion state, emits a result on a background scope and
 * finishes the activity.
 */
package mx.lorneno.library.ui.smart.charge

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import androidx.activity.compose.setContent
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.currentComposer
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import mx.lorneno.library.core.model.OpenPayError
import mx.lorneno.library.core.model.OpenPayResult
import mx.lorneno.library.core.model.smart.request.OpenpayReadCardRequest
import mx.lorneno.library.core.model.smart.response.OpenpaySmartCard
import mx.lorneno.library.databinding.ActivitySmartCreateChargeBinding
import mx.lorneno.library.ui.smart.charge.msi.MSIPlanModel

class SmartCreateChargeActivity : AppCompatActivity() {

    internal lateinit var viewModel: SmartCreateChargeViewModel
    /**
     * This scope has its own Job and is not tied to the activity lifecycle, so a result launched
     * just before finish() still runs.
     */
    private val scope = CoroutineScope(Dispatchers.IO + Job())

    private lateinit var binding: ActivitySmartCreateChargeBinding

    /**
     * With RESULT_OK, PAY_WITH_POINTS set to true accepts points. If that extra is false, absent,
     * or there is no data at all, the flow moves on to the MSI check. Result codes other than OK
     * and CANCELED are ignored.
     */
    internal val pointsLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()) {
        when (it.resultCode) {
            Activity.RESULT_OK -> {
                val payWithPoints = it.data?.getBooleanExtra(PAY_WITH_POINTS, false) ?: false
                if (payWithPoints) {
                    viewModel.onPointsModalResponse(true)
                } else {
                    viewModel.checkIfCanPayMSI()
                }
            }
            // The view model is cancelled first. CancelFromUser is then emitted asynchronously
            // while the activity finishes.
            Activity.RESULT_CANCELED -> {
                viewModel.cancelProcess()
                val result = OpenPayResult.Failure(OpenPayError.CancelFromUser)
                scope.launch {
                    emitSmartChargeResult(result)
                }
                finish()
            }
        }
    }

    internal val msiPlanLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) {
        when (it.resultCode) {
            Activity.RESULT_OK -> {
                // The chosen plan arrives as a parcelable under SELECTED_PLAN, and only its
                // monthlyFrequency is passed to the view model.
                val selectedPlan = it.data?.getParcelableExtra<MSIPlanModel>(SELECTED_PLAN)
                viewModel.onMSIPlanSelected(selectedPlan!!.monthlyFrequency)
            }

            Activity.RESULT_CANCELED -> {
                viewModel.cancelProcess()
                val result = OpenPayResult.Failure(OpenPayError.CancelFromUser)
                scope.launch {
                    emitSmartChargeResult(result)
                }
                finish()
            }

            else -> finish()
        }
    }

    /**
     * Only CompleteChargeStatus is handled here. Its result is forwarded unchanged and the
     * activity closes.
     */
    private fun handleIntegratorUpdate(state: SmartCreateChargeViewModel.IntegratorUpdateState) {
        when (state) {
            is SmartCreateChargeViewModel.IntegratorUpdateState.CompleteChargeStatus -> {
                val result = state.result
                scope.launch {
                    emitSmartChargeResult(result)
                }
                finish()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySmartCreateChargeBinding.inflate(layoutInflater)
        setContentView(binding.root)
        viewModel = ViewModelProvider(this)[SmartCreateChargeViewModel::class.java]

        // Both extras are mandatory. A missing or wrongly typed extra makes error() throw
        // IllegalStateException, and onCreate fails.
        val readCard = intent.getParcelableExtraWithApi("READ_CARD")
            ?: error("Missing required parcelable extra for key: READ_CARD")
        val smartCard = intent.getOpenpaySmartCardWithApi("SMART_CARD")
            ?: error("Missing required parcelable extra for key: SMART_CARD")

        // initializeTransactionData is called before validatePaymentFlow, so validation works with
        // the extras read above.
        viewModel.initializeTransactionData(readCard, smartCard)
        viewModel.validatePaymentFlow()

        binding.smartView.visibility = View.VISIBLE
        binding.smartView.apply {
            setContent {
                // The Compose content receives the activity itself rather than just a Context; the
                // Function2 is invoked with the current composer so that it renders.
                SmartChargeCustomerContent(this@SmartCreateChargeActivity).invoke(currentComposer, 0)
            }
        }

        // The observer is bound to this activity's lifecycle, so updates arrive only while it is
        // at least started.
        viewModel.integratorUpdateState.observe(this) { handleIntegratorUpdate(it) }
    }

    // Uses the typed overload on API 33+, otherwise falls back to a checked cast.
    private fun Intent.getParcelableExtraWithApi(key: String):  OpenpayReadCardRequest? = when {
        // On API 32 and below, the untyped getter is used and as? turns a value of another type
        // into null.
        Build.VERSION.SDK_INT <= 32 -> getParcelableExtra<Parcelable>(key) as? OpenpayReadCardRequest
        else -> getParcelableExtra(key, OpenpayReadCardRequest::class.java)
    }

    private fun Intent.getOpenpaySmartCardWithApi(key: String):  OpenpaySmartCard? = when {
        Build.VERSION.SDK_INT <= 32 -> getParcelableExtra<Parcelable>(key) as? OpenpaySmartCard
        else -> getParcelableExtra(key, OpenpaySmartCard::class.java)
    }

    companion object {
        /**
         * Builds the launch Intent with the same READ_CARD and SMART_CARD keys that onCreate
         * reads.
         */
        fun getIntent(context: Context, readCard: OpenpayReadCardRequest, smartCard: OpenpaySmartCard ): Intent =
            Intent(context, SmartCreateChargeActivity::class.java).apply {
                putExtra("READ_CARD", readCard)
                putExtra("SMART_CARD", smartCard)
            }
    }
}
