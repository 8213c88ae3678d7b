/*
 * Hosts the plan-picking screen. It reads a plan list and a flag from the launching Intent, seeds
 * PayWithPlansViewModel with the plans, and shows one of two Compose views depending on the
 * integrator type. Callers build the Intent with getIntent and read the PlanModel stored under
 * SELECTED_PLAN when RESULT_OK comes back. configUIForCustomers and restoreUIConfig bracket the
 * activity's lifetime, running in onCreate and onDestroy.
 */
package mx.lorneno.library.ui.paywithplans

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.compose.setContent
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.runtime.currentComposer
import androidx.lifecycle.ViewModelProvider
import mx.lorneno.library.core.OpenPaySdk
import mx.lorneno.library.core.model.IntegratorType
import mx.lorneno.library.core.model.getIntegratorType
import mx.lorneno.library.databinding.ActivityPayWithPlansBinding
import mx.lorneno.library.ui.util.configUIForCustomers
import mx.lorneno.library.ui.util.restoreUIConfig

class PayWithPlansActivity : AppCompatActivity() {

    private lateinit var binding: ActivityPayWithPlansBinding
    internal lateinit var viewModel: PayWithPlansViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        // Called ahead of super.onCreate, so whatever it configures is in place before the base
        // class initialises.
        configUIForCustomers()
        super.onCreate(savedInstanceState)
        binding = ActivityPayWithPlansBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // The provider keeps one view model per activity across configuration changes, but init
        // below still runs on every onCreate and reassigns plans from the intent.
        viewModel = ViewModelProvider(this)[PayWithPlansViewModel::class.java]
        // A missing extra becomes an empty list, so init always receives a non-null list and the
        // view model's lateinit plans is set.
        val plans = intent.getIntegerArrayListExtra(PLAN_OPTIONS) ?: arrayListOf()
        viewModel.init(plans)

        // Only SDK_CUSTOMERS gets customersView; every other value falls through to targetView. In
        // both branches exactly one of the two views is left visible.
        if (OpenPaySdk.integrator.getIntegratorType() == IntegratorType.SDK_CUSTOMERS) {
            binding.customersView.visibility = View.VISIBLE
            binding.targetView.visibility = View.GONE
            binding.customersView.apply {
                setContent {
                    PayWithPlansCustomerContent(
                        this@PayWithPlansActivity
                    ).invoke(currentComposer, 0)
                }
            }
        } else {
            binding.customersView.visibility = View.GONE
            binding.targetView.visibility = View.VISIBLE
            binding.targetView.apply {
                setContent {
                    PayWithPlansTargetContent(
                        this@PayWithPlansActivity
                    ).invoke(currentComposer, 0)
                }
            }
        }

    }

    /**
     * Defaults to false when the extra is absent, which matches getIntent's default.
     */
    internal fun isWappEnabled(): Boolean = intent.getBooleanExtra(IS_WAPP_ENABLED, false)

    // Returns the chosen plan to the caller and closes the screen
    internal fun onFinishProcess(selectedPlan: PlanModel) {
        val resultIntent = Intent()
        // PlanModel is Parcelable, which lets putExtra store it directly in the result.
        resultIntent.putExtra(SELECTED_PLAN, selectedPlan)
        setResult(RESULT_OK, resultIntent)
        finish()
    }

    override fun onDestroy() {
        super.onDestroy()
        restoreUIConfig()
    }

    companion object {
        /**
         * The key constants are private, so this is the way for callers to build an Intent whose
         * extras onCreate and isWappEnabled can read back.
         */
        fun getIntent(context: Context, plans: ArrayList<Int>, amount: String,
                      isWappEnabled: Boolean = false): Intent {
            return Intent(context, PayWithPlansActivity::class.java).apply {
                putExtra(PLAN_OPTIONS, plans)
                putExtra(AMOUNT, amount)
                putExtra(IS_WAPP_ENABLED, isWappEnabled)
            }
        }

        private const val PLAN_OPTIONS = "PLAN_OPTIONS"
        private const val AMOUNT = "AMOUNT"
        private const val IS_WAPP_ENABLED = "IS_WAPP_ENABLED"
        /**
         * Public so the calling screen can read the PlanModel out of the result Intent.
         */
        const val SELECTED_PLAN = "SELECTED_PLAN"
    }

}
