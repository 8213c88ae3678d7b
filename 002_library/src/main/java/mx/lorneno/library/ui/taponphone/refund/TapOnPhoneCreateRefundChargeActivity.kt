/*
 * Runs a tap-on-phone refund screen. The companion builds the launching intent with the
 * transaction and a boolean flag as extras, and onCreate reads the transaction back and hands it
 * to the view model to run the refund. The layout shown depends on the integrator type: customers
 * integrators get one container, all others get the other container over a transparent window. UI
 * settings are applied at the start of onCreate and restored in onDestroy, so the two calls
 * bracket the activity's life.
 */
package mx.lorneno.library.ui.taponphone.refund

import android.content.Context
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import androidx.activity.compose.setContent
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.runtime.currentComposer
import androidx.lifecycle.ViewModelProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import mx.lorneno.library.core.OpenPaySdk
import mx.lorneno.library.core.model.IntegratorType
import mx.lorneno.library.core.model.OpenPayResult
import mx.lorneno.library.core.model.OpenPayTransaction
import mx.lorneno.library.core.model.getIntegratorType
import mx.lorneno.library.core.model.taponphone.OpenPayTapOnPhoneRefundChargeState
import mx.lorneno.library.core.util.Constants
import mx.lorneno.library.databinding.ActivityTapOnPhoneCreateRefundChargeBinding
import mx.lorneno.library.ui.util.configUIForCustomers
import mx.lorneno.library.ui.util.restoreUIConfig

class TapOnPhoneCreateRefundChargeActivity : AppCompatActivity() {

    /**
     * Coroutine scope on the IO dispatcher with its own Job; updateRefundChargeStatus launches
     * into it.
     */
    private val scope: CoroutineScope = CoroutineScope(Dispatchers.IO + Job())
    internal lateinit var viewModel: TapOnPhoneCreateRefundChargeViewModel
    private lateinit var binding: ActivityTapOnPhoneCreateRefundChargeBinding

    override fun onCreate(savedInstanceState: Bundle?) {

        // Runs before super.onCreate and is paired with restoreUIConfig in onDestroy.
        configUIForCustomers()

        super.onCreate(savedInstanceState)
        binding = ActivityTapOnPhoneCreateRefundChargeBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Provided through the activity, so the same view model instance is returned across
        // configuration changes.
        viewModel = ViewModelProvider(this)[TapOnPhoneCreateRefundChargeViewModel::class.java]

        // Only one of the two containers is visible at a time; each branch hides the other.
        if (OpenPaySdk.integrator.getIntegratorType() == IntegratorType.SDK_CUSTOMERS) {
            binding.targetView.visibility = View.GONE
            binding.customersView.visibility = View.VISIBLE
            // setContent resolves to the activity's extension, not the FrameLayout
            binding.customersView.apply {
                setContent {
                    CustomersThemeContent(this@TapOnPhoneCreateRefundChargeActivity).invoke(currentComposer, 0)
                }
            }
        } else {
            binding.customersView.visibility = View.GONE
            binding.targetView.visibility = View.VISIBLE
            window.setBackgroundDrawable(ColorDrawable(android.graphics.Color.TRANSPARENT))
            binding.targetView.apply {
                setContent {
                    TargetThemeContent(this@TapOnPhoneCreateRefundChargeActivity).invoke(currentComposer, 0)
                }
            }
        }

        // The key must match the one written in getIntent; if the extra is absent, null is passed
        // on. The refund is started only on the first creation, not on recreation.
        if (savedInstanceState == null) {
            viewModel.executeRefundCharge(this, intent.getParcelableExtra("TRANSACTION_DATA"))
        }

    }

    internal fun isWappEnabled(): Boolean = intent.getBooleanExtra(Constants.IS_WAPP_ENABLED, false)

    internal fun updateRefundChargeStatus(result: OpenPayResult<OpenPayTapOnPhoneRefundChargeState<OpenPayTransaction>>) {
        scope.launch {
            publishRefundChargeResult(result)
        }
        finish()
    }

    override fun onDestroy() {
        super.onDestroy()
        restoreUIConfig()
    }

    companion object {
        /**
         * The flag defaults to false, which is also the fallback isWappEnabled uses when the extra
         * is missing.
         */
        fun getIntent(context: Context,
                      transactionData: OpenPayTransaction,
                      isWappEnabled: Boolean = false): Intent {
            return Intent(context, TapOnPhoneCreateRefundChargeActivity::class.java).apply {
                putExtra("TRANSACTION_DATA", transactionData)
                putExtra(Constants.IS_WAPP_ENABLED, isWappEnabled)
            }
        }
    }
}
