/*
 * Hosts a signature-capture screen and hands its result back to the caller as an activity result.
 * onCreate chooses one of two Compose hosts in the inflated layout based on the integrator type.
 * It wires the screen's cancel and bitmap callbacks to the view model and collects the view
 * model's state. When encoding finishes, the encoded string is returned under ENCODED_IMAGE and
 * the activity finishes. Cancel and back both return RESULT_OK with an empty string, so callers
 * must check the string rather than the result code.
 */
package mx.lorneno.library.ui.signature

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.View
import androidx.activity.addCallback
import androidx.activity.compose.setContent
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import mx.lorneno.library.core.OpenPaySdk
import mx.lorneno.library.core.model.IntegratorType
import mx.lorneno.library.core.model.OpenPayTerminalChargeCreation
import mx.lorneno.library.core.model.getIntegratorType
import mx.lorneno.library.core.util.Constants
import mx.lorneno.library.databinding.ActivityDigitalSignatureBinding
import mx.lorneno.library.ui.util.configUIForCustomers
import mx.lorneno.library.ui.util.restoreUIConfig

internal class DigitalSignatureActivity : AppCompatActivity() {

    /**
     * This is assigned in onCreate before anything else reads it, and both Compose hosts come from
     * this layout.
     */
    private lateinit var binding: ActivityDigitalSignatureBinding

    /**
     * Obtained through ViewModelProvider, so the same instance and its state outlive configuration
     * changes such as rotation.
     */
    internal lateinit var viewModel: DigitalSignatureViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The extra is read here only to set the orientation. isWappEnabled() reads the same extra
        // again for the target screen, and both reads default to false when the extra is absent.
        val isWappEnabled = intent.getBooleanExtra(Constants.IS_WAPP_ENABLED, false)
        if (isWappEnabled) {
            // When WAPP is active, lock to portrait
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
        binding = ActivityDigitalSignatureBinding.inflate(layoutInflater)
        setContentView(binding.root)

        viewModel = ViewModelProvider(this)[DigitalSignatureViewModel::class.java]

        // Only SDK_CUSTOMERS integrators get the customer screen and configUIForCustomers; every
        // other integrator type falls through to the target screen.
        if (OpenPaySdk.integrator.getIntegratorType() == IntegratorType.SDK_CUSTOMERS) {
            // onDestroy calls restoreUIConfig for every integrator type, not only after this
            // branch.
            configUIForCustomers()
            // Only one host is made visible, and only that host is given content.
            binding.targetView.visibility = View.GONE
            binding.customersView.visibility = View.VISIBLE
            binding.customersView.apply {
                // Resolves to the activity's setContent
                setContent {
                    CustomerDigitalSignatureScreen(
                        intent.getParcelableExtra<OpenPayTerminalChargeCreation>("CHARGE_DATA")?.amount,
                        { onCancelProcess() },
                        { bitmap -> viewModel.generateImage(bitmap) }
                    )
                }
            }
            // Collection runs in lifecycleScope, so it ends when the activity is destroyed. As a
            // StateFlow, uiState first delivers its current value (Intro at start), which is
            // ignored here.
            lifecycleScope.launch {
                viewModel.uiState.collect { state ->
                    if (state is DigitalSignatureViewModel.SignatureUiState.DrawingFinished) {
                        // Only DrawingFinished acts; Intro and Drawing values pass through with no
                        // effect.
                        drawingSignatureFinished(state.encodedImage)
                    }
                }
            }
        } else {
            binding.customersView.visibility = View.GONE
            binding.targetView.visibility = View.VISIBLE
            binding.targetView.apply {
                // Resolves to the activity's setContent
                setContent {
                    // The target screen also receives the WAPP flag as its third argument, which
                    // the customer screen does not take.
                    TargetDigitalSignatureScreen(
                        { onCancelProcess() },
                        { bitmap -> viewModel.generateImage(bitmap) },
                        isWappEnabled()
                    )
                }
            }
            // This collector is the same as the one in the customer branch.
            lifecycleScope.launch {
                viewModel.uiState.collect { state ->
                    if (state is DigitalSignatureViewModel.SignatureUiState.DrawingFinished) {
                        drawingSignatureFinished(state.encodedImage)
                    }
                }
            }
        }

        // Back press finishes with an empty encoded image.
        onBackPressedDispatcher.addCallback {
            // Registering this callback replaces the default back behavior, and the result it
            // produces is identical to onCancelProcess.
            Intent().also { intentToDispatch ->
                intentToDispatch.putExtra(ENCODED_IMAGE, "")
                setResult(Activity.RESULT_OK, intentToDispatch)
                finish()
            }
        }
    }

    internal fun isWappEnabled(): Boolean = intent.getBooleanExtra(Constants.IS_WAPP_ENABLED, false)

    /**
     * Called by the state collector once encoding is done, and returns the encoded string under
     * ENCODED_IMAGE.
     */
    fun drawingSignatureFinished(encodedImage: String) {
        Intent().also { intentToDispatch ->
            intentToDispatch.putExtra(ENCODED_IMAGE, encodedImage)
            // setResult is called before finish so the result reaches the caller.
            setResult(Activity.RESULT_OK, intentToDispatch)
            finish()
        }
    }

    /**
     * Bound to the screen's cancel callback; the caller cannot tell this result apart from a back
     * press.
     */
    internal fun onCancelProcess() {
        Intent().also { intentToDispatch ->
            intentToDispatch.putExtra(ENCODED_IMAGE, "")
            setResult(Activity.RESULT_OK, intentToDispatch)
            finish()
        }
    }

    /**
     * Restores default system UI configuration when the Activity is destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        restoreUIConfig()
    }

    companion object {
        /**
         * This key carries the encoded signature, or an empty string after cancel or back.
         */
        const val ENCODED_IMAGE = "ENCODED_IMAGE"
        /**
         * chargeData may be null. isWappEnabled defaults to false, matching the default used when
         * the extra is read.
         */
        fun getIntent(context: Context, chargeData: OpenPayTerminalChargeCreation?, isWappEnabled: Boolean = false): Intent {
            return Intent(context, DigitalSignatureActivity::class.java).apply {
                putExtra("CHARGE_DATA", chargeData)
                putExtra(Constants.IS_WAPP_ENABLED, isWappEnabled)
            }
        }
    }
}
