/*
 * Hosts the pay-with-points flow. onCreate inflates the binding, gets the view model, shows the
 * customers view and hides the target view, puts SmartPaymentPointsRoot's content into it, and
 * starts UiStateCollector. The outcome goes back through the activity result: RESULT_OK with a
 * PAY_WITH_POINTS boolean, or RESULT_CANCELED with an empty intent. Either way, finish() follows.
 */
package mx.lorneno.library.ui.smart.payWithPoints

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.compose.setContent
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import mx.lorneno.library.databinding.ActivityPayWithPointsBinding

/**
 * Presentation view for paying with points.
 *
 * @property binding Data binding for smart payment points activity.
 * @property viewModel View model for smart payment points activity.
 * @property closeConfirmationState Whether the close confirmation is shown.
 */
class SmartPaymentPointsActivity : AppCompatActivity() {
    private lateinit var binding: ActivityPayWithPointsBinding

    internal lateinit var viewModel: SmartPaymentPointsViewModel

    /**
     * Compose snapshot state, so composables that read it recompose when showCloseConfirmation
     * sets it to true.
     */
    internal var closeConfirmationState = mutableStateOf(false)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityPayWithPointsBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // ViewModelProvider(this) scopes the view model to this activity, so the same instance
        // survives configuration changes.
        viewModel = ViewModelProvider(this)[SmartPaymentPointsViewModel::class.java]

        binding.customersView.visibility = View.VISIBLE
        binding.targetView.visibility = View.GONE

        // The content is set on the activity itself, from within the customers view scope.
        binding.customersView.apply {
            setContent {
                SmartPaymentPointsRoot(this@SmartPaymentPointsActivity).content()
            }
        }

        // lifecycleScope cancels this coroutine when the activity is destroyed.
        lifecycleScope.launch {
            UiStateCollector(this@SmartPaymentPointsActivity).collectUiState()
        } // lifecycleScope.launch
    } // onCreate

    fun returnResult(payWithPoints: Boolean) {
        val intent = Intent()
        intent.putExtra(PAY_WITH_POINTS, payWithPoints)
        setResult(RESULT_OK, intent)
        finish()
    }

    fun cancelResult() {
        setResult(RESULT_CANCELED, Intent())
        finish()
    }

    internal fun showCloseConfirmation() {
        closeConfirmationState.value = true
    }

    companion object {
        /**
         * Extra key under which the caller reads the boolean passed to returnResult.
         */
        const val PAY_WITH_POINTS = "PAY_WITH_POINTS"

        fun getIntent(context: Context): Intent {
            return Intent(context, SmartPaymentPointsActivity::class.java)
        }
    }
}
